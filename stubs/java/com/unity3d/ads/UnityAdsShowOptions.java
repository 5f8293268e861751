// Part of the Unity Ads stand-in (see UnityAds): the options of a show call; none are read.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
