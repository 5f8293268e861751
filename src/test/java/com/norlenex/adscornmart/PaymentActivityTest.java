/*
 * Tests PaymentActivity with the fetched settings or preset AppPrefs: the balance and earnings
 * display, the withdrawal dialog's checks and request, the flags that enable its two buttons, and
 * the recharge-card dialog's operator picker. Withdrawals go through requestDialog, which always
 * picks the bkash method before typing and submitting.
 */
package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The payment screen, its withdrawal request and its recharge-card dialog. */
public class PaymentActivityTest extends AppTest {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Clicks go through click, so the dialog's posted actions run before the fields are read.
     */
    private static Dialog requestDialog(PaymentActivity payment, String amount, String number) {
        click(payment.findViewById(R.id.request_payment_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.bkash));
        ((TextView) dialog.findViewById(R.id.paymentAmountEditText)).setText(amount);
        ((TextView) dialog.findViewById(R.id.accountNoEditText)).setText(number);
        click(dialog.findViewById(R.id.PaysubmitButton));
        return dialog;
    }

    /**
     * Uses a number that passes the checks, so any error read back concerns the amount;
     * String.valueOf turns a missing error into "null".
     */
    private static String amountError(PaymentActivity payment, String amount) {
        Dialog dialog = requestDialog(payment, amount, "01711000000");
        return String.valueOf(((TextView) dialog.findViewById(R.id.paymentAmountEditText)).getError());
    }

    @Test
    public void showsBalanceAndSendsAValidWithdrawal() throws Exception {
        String phone = loggedInUser();
        earn(2500, "2500");
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity payment = screen.get();
        assertEquals(phone, text(payment.findViewById(R.id.userPhone)));
        assertEquals("2500 Coin", text(payment.findViewById(R.id.balanceAmount)));
        // The displayed earning for 2500 coins is 125.00 Tk, which is 0.05 Tk per coin under the
        // fetched rate.
        assertEquals("Total Earning: \n125.00 Tk", text(payment.findViewById(R.id.total_earnings)));
        assertEquals(prefs("AppPrefs").getString("payment_note", null), text(payment.findViewById(R.id.payment_notice)));

        Dialog dialog = requestDialog(payment, "100", "01711000000");
        assertEquals("Bkash", text(dialog.findViewById(R.id.paymentMethodEditText)));
        // Withdrawing 100 Tk costs 2000 coins at that rate, leaving 500, which is cached and shown
        // as 25.00 Tk.
        waitFor(() -> "500".equals(prefs("UserAllData").getString("total_coin", null)));
        assertEquals("Payment request received", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Total Earning: \n25.00 Tk", text(screen.get().findViewById(R.id.total_earnings)));

        HashMap<String, String> body = new HashMap<>();
        body.put("username", prefs("UserData").getString("username", null));
        body.put("password", "secret");
        // The backend's own total must agree with the cached one.
        assertEquals("500", RetrofitClient.getApiService().getTotalCoin(body).execute().body().getTotal_coin());
    }

    @Test
    public void amountRules() throws Exception {
        loggedInUser();
        // At 0.05 Tk per coin, 200000 coins are 10000 Tk, so each amount check below can be hit on
        // its own.
        earn(200000, "200000");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals("Amount is Required!", amountError(payment, ""));
        assertEquals("Minimum Pay 100", amountError(payment, "99"));
        // 5001 is under the balance but over the per-request cap. 10001 exceeds both, yet reports
        // the balance error, so the balance check runs first.
        assertEquals("Maximum Pay 5000", amountError(payment, "5001"));
        assertEquals("Amount Bigger then balance", amountError(payment, "10001"));
        assertEquals("Invalid Number Format", amountError(payment, "12a"));

        // A valid amount with an empty number fails on the number, sends nothing, and leaves the
        // cached balance untouched.
        Dialog dialog = requestDialog(payment, "100", "");
        assertEquals("Payment Number is required!", String.valueOf(((TextView) dialog.findViewById(R.id.accountNoEditText)).getError()));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("200000", prefs("UserAllData").getString("total_coin", null));
    }

    @Test
    public void buttonsFollowTheirFlagsAndSubmitNeedsABalanceOver99Tk() {
        // Presets only a rate and a "true" request flag; the card button has no flag and stays
        // disabled.
        prefs("AppPrefs").edit().putString("coin_rate", "0.05").putString("req_pay", "true").apply();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertTrue(payment.findViewById(R.id.request_payment_button).isEnabled());
        assertFalse(payment.findViewById(R.id.claim_card_button).isEnabled());
        assertEquals("00 Coin", text(payment.findViewById(R.id.balanceAmount)));
        click(payment.findViewById(R.id.request_payment_button));
        // With no coins, the balance is below 100 Tk, so the dialog opens with submit disabled.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.PaysubmitButton).isEnabled());
    }

    @Test
    public void operatorLogoNamesTheOperator() {
        prefs("AppPrefs").edit().putString("coin_rate", "0.05").putString("rec_card", "true").apply();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        click(payment.findViewById(R.id.claim_card_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each operator logo writes its name into the operator field, and a later pick replaces
        // the earlier one.
        click(dialog.findViewById(R.id.banglalink));
        assertEquals("Banglalink", text(dialog.findViewById(R.id.operator)));
        click(dialog.findViewById(R.id.robi));
        assertEquals("Robi", text(dialog.findViewById(R.id.operator)));
    }
}
