/*
 * Holds the settings reply of getAppSystemFunction. Gson fills each private field from the JSON
 * key named in its annotation, so Java names can differ from keys. Every value, including rate and
 * version, is kept as a String, and any key missing from the reply leaves its field null.
 */
package com.norlenex.adscornmart;

import com.google.gson.annotations.SerializedName;

public class AppSystemFunctionResponse {
    @SerializedName("id")
    private String id;

    /**
     * The rate arrives as text, so a caller needing a number must parse it and handle null.
     */
    @SerializedName("coin_rate")
    private String coinRate;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("last_edit_time")
    private String lastEditTime;

    @SerializedName("edit_by")
    private String editBy;

    @SerializedName("ip_add")
    private String ipAdd;

    @SerializedName("notice")
    private String notice;

    /**
     * The server key is spelled referal; changing the annotation value would leave this field
     * unfilled.
     */
    @SerializedName("referal")
    private String referral;

    @SerializedName("watch_ads")
    private String watchAds;

    @SerializedName("micro_task")
    private String microTask;

    @SerializedName("rec_card")
    private String recCard;

    @SerializedName("rec_card_msg")
    private String recCardMsg;

    /**
     * Same key spelling as referal above.
     */
    @SerializedName("referal_claim")
    private String referralClaim;

    @SerializedName("req_pay")
    private String reqPay;

    @SerializedName("payment_note")
    private String paymentNote;

    @SerializedName("req_pay_msg")
    private String reqPayMsg;

    @SerializedName("play_game")
    private String playGame;

    // Getter methods
    public String getId() { return id; }
    /**
     * Getters only: nothing sets these fields after Gson builds the object.
     */
    public String getCoinRate() { return coinRate; }
    public String getAppVersion() { return appVersion; }
    public String getLastEditTime() { return lastEditTime; }
    public String getEditBy() { return editBy; }
    public String getIpAdd() { return ipAdd; }
    public String getNotice() { return notice; }
    public String getReferral() { return referral; }
    public String getWatchAds() { return watchAds; }
    public String getMicroTask() { return microTask; }
    public String getRecCard() { return recCard; }
    public String getRecCardMsg() { return recCardMsg; }
    public String getReferralClaim() { return referralClaim; }
    public String getReqPay() { return reqPay; }
    public String getPaymentNote() { return paymentNote; }
    public String getReqPayMsg() { return reqPayMsg; }
    /**
     * Returns play_game exactly as the server sent it, or null if that key was absent.
     */
    public String getPlayGame() { return playGame; }
}
