/*
 * Shows the user's name, phone, coin balance and its cash value, and offers a withdrawal request
 * and a recharge-card dialog. onCreate reads three preference files: UserData for the profile,
 * AppPrefs for notice texts, the coin rate and two "true" switches, and UserAllData for the coin
 * total. It stores the cash value in total_Tk, which the payment dialog later reads to gate and
 * cap the amount. A valid request goes to sendPaymentRequest, and a success there saves the new
 * total and recreates the screen so onCreate recomputes everything.
 */
package com.norlenex.adscornmart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {
    TextView CoinBalance;
    TextView total_ear;
    TextView Name;
    TextView Phone;
    /**
     * Cash value of the coin balance, computed once per onCreate and read by showFullScreenDialog
     * to enable its submit button and to cap the requested amount.
     */
    public double total_Tk;
    ImageView home;
    Button req_pay;
    Button Claim_card_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        int id = sharedPreferences.getInt("id", -1); // Default value if not found
        String name = sharedPreferences.getString("name", null); // Default value if not found
        String phone = sharedPreferences.getString("phone", null);
        String email = sharedPreferences.getString("email", null);
        String age = sharedPreferences.getString("age", null);
        String address = sharedPreferences.getString("address", null);
        String username = sharedPreferences.getString("username", null);
        String password = sharedPreferences.getString("pass", null);

        Name= findViewById(R.id.userName);
        Name.setText(name);
        Phone = findViewById(R.id.userPhone);
        Phone.setText(phone);
        CoinBalance= findViewById(R.id.balanceAmount);

        total_ear= findViewById(R.id.total_earnings);

        // AppPrefs supplies the three notice texts, the coin rate and the "req_pay" and "rec_card"
        // switches that decide which buttons work.
        SharedPreferences sharedPreferencesApp = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        String payment_notice = sharedPreferencesApp.getString("payment_note", null);
        String coin_rate = sharedPreferencesApp.getString("coin_rate", null);
        String req_pay_state = sharedPreferencesApp.getString("req_pay", null);
        String req_pay_msg = sharedPreferencesApp.getString("req_pay_msg", null);
        String rec_card_msg = sharedPreferencesApp.getString("rec_card_msg", null);
        String rec_card = sharedPreferencesApp.getString("rec_card", null);


        // Each of the three notices falls back to the same welcome text only when its key is
        // absent (null); an empty stored string is shown as is.
        TextView paymentTextView = findViewById(R.id.payment_notice);
        if(payment_notice!=null){ paymentTextView.setText(payment_notice);}else {
            paymentTextView.setText("Welcome To AdsCon Mart.. Thanks For Using Our Service");}
        TextView paymentDescTextView = findViewById(R.id.payment_notice_desc);
        if(req_pay_msg!=null){ paymentDescTextView.setText(req_pay_msg);}else {
            paymentDescTextView.setText("Welcome To AdsCon Mart.. Thanks For Using Our Service");}
        TextView rec_card_noticeTextView = findViewById(R.id.recharge_card_notice);
        if(rec_card_msg!=null){ rec_card_noticeTextView.setText(rec_card_msg);}else {
            rec_card_noticeTextView.setText("Welcome To AdsCon Mart.. Thanks For Using Our Service");}


        Claim_card_button = findViewById(R.id.claim_card_button);
        // Objects.equals handles null, so a missing key or any value other than exactly "true"
        // (for example "True") disables the button and swaps in the inactive background.
        if(Objects.equals(rec_card, "true"))
        { Claim_card_button.setEnabled(true); }
        else {
            Claim_card_button.setEnabled(false);
            Claim_card_button.setBackgroundResource(R.drawable.dashbtninactive);
        }


        req_pay = findViewById(R.id.request_payment_button);

        // Same rule as the claim button: only the exact string "true" leaves the withdrawal button
        // usable.
        if(Objects.equals(req_pay_state, "true"))
            { req_pay.setEnabled(true); req_pay.setClickable(true);}
        else {
            req_pay.setEnabled(false);
            req_pay.setBackgroundResource(R.drawable.dashbtninactive);
        }

        home = findViewById(R.id.homeicon);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the dashboard on top without finishing this activity.
                Intent intent = new Intent(PaymentActivity.this, Dashboard.class);
                startActivity(intent);
            }
        });
        req_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullScreenDialog();
            }
        });
        Claim_card_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullScreenDialogMinute();
            }
        });


        // sendPaymentRequest rewrites this "total_coin" value after a successful withdrawal, and
        // the recreated screen reads it here again.
        SharedPreferences sharedPreferencesuser = getSharedPreferences("UserAllData", Context.MODE_PRIVATE);
        String  Total_coin = sharedPreferencesuser.getString("total_coin", null);

        // A null or empty total is shown as "00 Coin" and replaced by "0", so the parse below gets
        // a number.
        if (Total_coin != null && !Total_coin.isEmpty())
        { CoinBalance.setText(Total_coin + " Coin"); }
        else {CoinBalance.setText("00 Coin");
        Total_coin = "0";}
        double coins = Double.parseDouble(Total_coin);
        double rate = Double.parseDouble(coin_rate);
        // Example: 250 coins at a rate of "0.05" gives 12.5, which is shown as "12.50 Tk".
        double BDT = coins * rate;
        total_Tk = BDT;
        // "0.00" always prints two decimals and a leading zero, so 0 becomes "0.00" and 0.5
        // becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formattedBal = decimalFormat.format(BDT)+ " Tk";
        // The trailing newline puts the amount on its own line under the label.
        String staticText = "Total Earning: \n";
        setStyledText(total_ear, staticText, formattedBal);


    }

    /**
     * Splits the styling at staticText.length(). With "Total Earning: \n" (16 chars) and "12.50
     * Tk" (8 chars), the label takes chars 0 to 16 and the amount takes 16 to 24.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    private void setStyledText(TextView textView, String staticText, String amountText) {
        SpannableString spannableString = new SpannableString(staticText + amountText);

        // Make the label part bold and black with a larger size
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, staticText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, staticText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(30, true), 0, staticText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Size 30sp

        // The amount part is grey and at 25sp, slightly smaller than the 30sp label.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), staticText.length(), staticText.length() + amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), staticText.length(), staticText.length() + amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Size 25sp

        textView.setText(spannableString);
    }

    /**
     * Builds a new dialog on every tap of the withdrawal button, so the fields start empty each
     * time.
     */
    private void showFullScreenDialog() {
        // Create a Dialog object
        Dialog dialog = new Dialog(this);

        // Set the dialog to be full-screen
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content is added.
        dialog.setContentView(R.layout.req_payment); // Use a custom layout

        Window window = dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT in both directions stretches the dialog over the screen. getWindow can
            // return null, hence the guard.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        }

        // The method label is filled only by tapping one of the three images, and its text is sent
        // as the payment method.
        TextView method = dialog.findViewById(R.id.paymentMethodEditText);
        ImageView bkashImageView = dialog.findViewById(R.id.bkash);
        ImageView rocketImageView = dialog.findViewById(R.id.rocket);
        ImageView nogodImageView = dialog.findViewById(R.id.nogod);

// Set click listeners for each ImageView
        bkashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("Bkash");
            }
        });

        rocketImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("Rocket");
            }
        });

        nogodImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("Nagad");
            }
        });
        EditText pay_am= dialog.findViewById(R.id.paymentAmountEditText);
        EditText pay_num= dialog.findViewById(R.id.accountNoEditText);
        Button pay_but= dialog.findViewById(R.id.PaysubmitButton);
        // The submit button works only when total_Tk is above 99. A value of 99.50 enables it but
        // 99.00 does not, and the amount itself must still be at least 100.
        if(total_Tk>99){ pay_but.setEnabled(true);
            pay_but.setBackgroundColor(Color.parseColor("#FF311B92"));}
        else {pay_but.setEnabled(false);
            pay_but.setBackgroundColor(Color.parseColor("#CE8E8787"));
            }

        pay_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks amount, then method, then number. Only the first empty field gets an
                // error, and nothing is sent until all three are filled.
                String paymentMethod= method.getText().toString();
                String amount= pay_am.getText().toString();
                String paymentNumber= pay_num.getText().toString();
                 if (TextUtils.isEmpty(pay_am.getText().toString())) {
                     pay_am.setError("Amount is Required!");
                }
                 else if (TextUtils.isEmpty(method.getText().toString())) {
                     method.setError("Payment Method is required!");
                } else if (TextUtils.isEmpty(pay_num.getText().toString())) {
                     pay_num.setError("Payment Number is required!");

                } else {
                    double numberValue;
                    // The raw text, not the parsed double, is what sendPaymentRequest sends.
                    try {
                        // Parse the amount as a double
                        numberValue = Double.parseDouble(amount);
                        // The balance is checked first, so an amount over the balance reports that
                        // even if it is also over 5000. Amounts from 100 to 5000 fall in range,
                        // so 99.5 and 5000.5 are refused.
                        if(numberValue > total_Tk){ pay_am.setError("Amount Bigger then balance");}
                        else if (numberValue >= 100 && numberValue <= 5000){
                            // Amount is within the allowed range
                            sendPaymentRequest(amount, paymentMethod, paymentNumber, dialog);
                        }else if(numberValue < 100){ pay_am.setError("Minimum Pay 100");}
                        else if(numberValue > 5000){ pay_am.setError("Maximum Pay 5000");}
                        else { pay_am.setError("Contact To Help Center");}
                    } catch (NumberFormatException e) {

                        // Text that does not parse as a number, such as "abc", ends up here.
                        pay_am.setError("Invalid Number Format");
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Sends a checked withdrawal request. On success the new total is saved, the dialog closes and
     * the screen reloads to show it; the server's message is shown either way.
     */
    private void sendPaymentRequest(String amount, String method, String number, Dialog dialog) {
        // Reads the username and password from UserData on each call. A missing key puts null into
        // the body.
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("username", prefs.getString("username", null));
        requestBody.put("password", prefs.getString("pass", null));
        requestBody.put("amount", amount);
        requestBody.put("method", method);
        requestBody.put("number", number);

        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views and show toasts.
        Call<TotalCoinResponse> call = RetrofitClient.getApiService().requestPayment(requestBody);
        call.enqueue(new Callback<TotalCoinResponse>() {
            @Override
            public void onResponse(Call<TotalCoinResponse> call, Response<TotalCoinResponse> response) {
                // A non-2xx status or an empty body only shows the HTTP status message, and the
                // dialog stays open.
                if (response.isSuccessful() && response.body() != null) {
                    TotalCoinResponse data = response.body();

                    // Only the exact status "success" saves and reloads. Any other status keeps
                    // the dialog open, but its message is still shown below.
                    if ("success".equals(data.getStatus())) {
                        SharedPreferences.Editor editor = getSharedPreferences("UserAllData", MODE_PRIVATE).edit();
                        editor.putString("total_coin", data.getTotal_coin());
                        editor.apply();
                        // The dialog is closed before recreate() so it does not outlive the
                        // activity instance being replaced.
                        dialog.dismiss();
                        // recreate() runs onCreate again, which rereads total_coin, recomputes
                        // total_Tk and redraws the balance.
                        recreate();
                    }
                    Toast.makeText(PaymentActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentActivity.this, "Response Error: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TotalCoinResponse> call, Throwable t) {
                // Reached when the request could not complete, for example with no connection.
                // Only the exception message is shown.
                Toast.makeText(PaymentActivity.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a full-screen dialog built the same way as the payment dialog but from req_minute. Its
     * only behaviour is setting the operator label from three image taps.
     */
    private void showFullScreenDialogMinute() {
        // Create a Dialog object
        Dialog dialog = new Dialog(this);

        // Set the dialog to be full-screen
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.req_minute);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        }

        // Shows the name of the chosen operator, and each tap replaces the previous choice.
        TextView method = dialog.findViewById(R.id.operator);
        ImageView grameenImageView= dialog.findViewById(R.id.grameen);
        ImageView banglalinkImageView = dialog.findViewById(R.id.banglalink);
        ImageView robiImageView = dialog.findViewById(R.id.robi);

// Set click listeners for each ImageView
        grameenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("GrameenPhone");
            }
        });

        banglalinkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("Banglalink");
            }
        });

        robiImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.setText("Robi");
            }
        });

        dialog.show();
    }
}
