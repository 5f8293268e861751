/*
 * Runs sign-up and login on one screen by switching between two panes, checking that fields are
 * filled, then sending each form through the shared Retrofit API service. Replies arrive later on
 * the main thread. A registration success only switches back to the login pane. A login whose
 * status is "success" copies the returned profile, plus the typed password, into the "UserData"
 * preferences, then starts Dashboard and finishes. Every other outcome ends in a toast and leaves
 * the screen as it was.
 */
package com.norlenex.adscornmart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in and sign up, two panes of one layout. A successful login saves "UserData" and opens the
 * Dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Only one of these panes is visible at a time; showRegister keeps them opposite.
     */
    private LinearLayout loginLayout, regLayout;
    private EditText loginPhone, loginPassword;
    /**
     * The sign-up fields; city is sent as the user's address.
     */
    private EditText fullName, phoneNumber, email, age, city, password, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginLayout = findViewById(R.id.login_layout);
        regLayout = findViewById(R.id.reg_layout);

        loginPhone = findViewById(R.id.LoginphoneNumber);
        loginPassword = findViewById(R.id.Loginpassword);

        fullName = findViewById(R.id.fullName);
        phoneNumber = findViewById(R.id.phoneNumber);
        email = findViewById(R.id.email);
        age = findViewById(R.id.age);
        city = findViewById(R.id.city);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmPassword);

        Button loginButton = findViewById(R.id.loginButton);
        Button signupButton = findViewById(R.id.signupButton);
        Button createAccountButton = findViewById(R.id.createAccountButton);
        Button loginLink = findViewById(R.id.loginLink);

        // The login and create-account buttons run the checked flows below, while signup and
        // loginLink only switch panes.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUser();
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister(true);
            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }
        });

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister(false);
            }
        });
    }

    /**
     * Sets both visibilities together: true shows sign-up and hides login, and false does the
     * reverse.
     */
    private void showRegister(boolean register) {
        regLayout.setVisibility(register ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(register ? View.GONE : View.VISIBLE);
    }

    // The first empty field gets an error; true when all are filled
    private boolean isFilled(EditText... fields) {
        // Fields are checked in the order given, and the loop stops at the first blank one, so
        // only that field gets an error. Whitespace alone counts as blank because of the trim.
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError("This field is required!");
                return false;
            }
        }
        return true;
    }

    private void registerUser() {
        // With every field empty, for example, only fullName is flagged, and the password match
        // below is not checked until all seven are filled.
        if (!isFilled(fullName, phoneNumber, email, age, city, password, confirmPassword)) {
            return;
        }
        // The password is compared and sent untrimmed, unlike the other fields, so leading or
        // trailing spaces are part of it.
        String pass = password.getText().toString();
        if (!pass.equals(confirmPassword.getText().toString())) {
            confirmPassword.setError("Passwords do not match!");
            return;
        }

        User user = new User(fullName.getText().toString().trim(), phoneNumber.getText().toString().trim(),
                email.getText().toString().trim(), age.getText().toString().trim(),
                city.getText().toString().trim(), pass);

        Call<Void> call = RetrofitClient.getApiService().registerUser(user);
        // enqueue returns at once; the callbacks run later on the main thread, so they may touch
        // views and show toasts.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Account Created! Please Log In", Toast.LENGTH_SHORT).show();
                    showRegister(false);
                } else {
                    // Any non-2xx reply lands here with its status code and reason, for example
                    // "Response Error: 409 Conflict" for a phone the test backend already knows;
                    // the sign-up pane stays open.
                    Toast.makeText(LoginActivity.this, "Response Error: " + response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loginUser() {
        if (!isFilled(loginPhone, loginPassword)) {
            return;
        }
        // Kept untrimmed and captured by the callback, which stores it as "pass" after a
        // successful login.
        String pass = loginPassword.getText().toString();

        Call<LoginResponse> call = RetrofitClient.getApiService().loginUser(new LoginRequest(loginPhone.getText().toString().trim(), pass));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A 2xx reply with no body falls through to the same error toast as a failed
                // status.
                if (response.isSuccessful() && response.body() != null) {
                    LoginResponse data = response.body();

                    // Comparing from the literal side means a reply with no status counts as a
                    // refusal rather than throwing.
                    if ("success".equals(data.getStatus())) {
                        SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                        editor.putInt("id", data.getId());
                        editor.putString("name", data.getName());
                        editor.putString("phone", data.getPhone());
                        editor.putString("email", data.getEmail());
                        editor.putString("age", data.getAge());
                        editor.putString("address", data.getAddress());
                        editor.putString("username", data.getUsername());
                        editor.putString("pass", pass);
                        // apply writes to disk in the background, but the in-memory preferences
                        // already hold these values when Dashboard starts.
                        editor.apply();

                        startActivity(new Intent(LoginActivity.this, Dashboard.class));
                        // Finishing removes the login screen from the back stack, so pressing back
                        // in Dashboard does not return here.
                        finish();
                    } else {
                        // A refused login, such as one with a wrong password, shows the message
                        // text carried in the reply.
                        Toast.makeText(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Response Error: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
