/*
 * Screen that only shows the activity_referral layout, with no behaviour of its own.
 */
package com.norlenex.adscornmart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReferralActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

    }
}
