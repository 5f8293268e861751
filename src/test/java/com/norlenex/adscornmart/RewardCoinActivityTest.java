package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Watching ads for coins, with the Unity Ads stand-in and the backend stand-in. */
public class RewardCoinActivityTest extends AppTest {

    @Test
    public void completedAdEarnsACoinAndHomeAndBackReturnToDashboard() throws Exception {
        loggedInUser();
        RewardCoinActivity reward = Robolectric.buildActivity(RewardCoinActivity.class).setup().get();
        View button = reward.findViewById(R.id.showAdButton2);
        waitFor(button::isEnabled);

        click(button);
        waitFor(() -> "1".equals(prefs("UserAllData").getString("total_coin", null)));
        assertEquals("1 Coin", ((TextView) reward.findViewById(R.id.balanceAmount)).getText().toString());
        assertTrue(button.isEnabled());
        click(button);
        waitFor(() -> "2".equals(prefs("UserAllData").getString("total_coin", null)));

        click(reward.findViewById(R.id.homeicon));
        assertEquals(Dashboard.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reward.isFinishing());
        reward.onBackPressed();
        assertEquals(Dashboard.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
    }
}
