/*
 * Runs LoginActivity's two forms against the test backend: a full sign-up and login that reaches
 * Dashboard, a refused password, the local field checks, and a duplicate phone.
 */
package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign up and log in, on LoginActivity against the backend stand-in. */
public class LoginActivityTest extends AppTest {

    /**
     * Opens the sign-up pane and fills all seven fields, so only the password pair decides whether
     * the form passes the local checks.
     */
    private LoginActivity signUpForm(String phone, String password, String confirmation) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signupButton).performClick();
        type(login, R.id.fullName, "Karim");
        type(login, R.id.phoneNumber, phone);
        type(login, R.id.email, "karim@mail.example");
        type(login, R.id.age, "30");
        type(login, R.id.city, "Khulna");
        type(login, R.id.password, password);
        type(login, R.id.confirmPassword, confirmation);
        return login;
    }

    @Test
    public void newUserSignsUpLogsInAndReachesDashboard() throws Exception {
        String phone = newPhone();
        LoginActivity login = signUpForm(phone, "pass1", "pass1");
        login.findViewById(R.id.createAccountButton).performClick();
        // The login pane reappearing is the only visible sign that registration succeeded.
        waitFor(() -> login.findViewById(R.id.login_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.reg_layout).getVisibility());

        type(login, R.id.LoginphoneNumber, phone);
        type(login, R.id.Loginpassword, "pass1");
        login.findViewById(R.id.loginButton).performClick();
        // Waiting on isFinishing covers the async login reply, by which point Dashboard has been
        // started.
        waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("Karim", prefs("UserData").getString("name", null));
        // address holds what was typed as the city, and pass holds the typed password.
        assertEquals("Khulna", prefs("UserData").getString("address", null));
        assertEquals("pass1", prefs("UserData").getString("pass", null));
        assertNotNull(prefs("UserData").getString("username", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = registerUser();
        logIn(phone, "not-secret");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        // A refused login saves nothing.
        assertNull(prefs("UserData").getString("username", null));
    }

    @Test
    public void formRefusesEmptyFieldsAndMismatchedPasswords() throws Exception {
        LoginActivity login = signUpForm(newPhone(), "pass1", "pass2");
        // All fields are filled, so the mismatch check is the one that fires.
        login.findViewById(R.id.createAccountButton).performClick();
        assertEquals("Passwords do not match!", ((EditText) login.findViewById(R.id.confirmPassword)).getError());

        type(login, R.id.email, "");
        // With email blank, the fill check stops on it before the password comparison.
        login.findViewById(R.id.createAccountButton).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.email)).getError());

        login.findViewById(R.id.loginLink).performClick();
        login.findViewById(R.id.loginButton).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.LoginphoneNumber)).getError());
        // The login form is empty after switching panes, so a field error appears and no request
        // is sent, hence no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAlreadyRegisteredIsRefused() throws Exception {
        LoginActivity login = signUpForm(registerUser(), "pass1", "pass1");
        login.findViewById(R.id.createAccountButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The backend's 409 status and reason phrase reach the toast, and the sign-up pane stays
        // open for correction.
        assertEquals("Response Error: 409 Conflict", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.reg_layout).getVisibility());
    }
}
