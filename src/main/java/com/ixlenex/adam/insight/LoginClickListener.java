/*
 * Handles the login button. It checks that both fields are filled, then locks the button and shows
 * a non-cancelable progress dialog. Finally it hands the credentials to ApiClient.login with a
 * LoginCallback, which undoes this state.
 */
package com.ixlenex.adam.insight;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.ixlenex.adam.insta.ApiClient;

final class LoginClickListener implements View.OnClickListener {

    private LoginActivity activity;

    LoginClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String loginName = activity.loginIdInput.getText().toString();
        // An empty login id stops here with an inline error; the password is not checked until the
        // id is filled.
        if (TextUtils.isEmpty(loginName)){
            activity.loginIdLayout.setError("Please input login id");
            return;
        }

        final String password = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)){
            activity.passwordLayout.setError("Please input password");
            return;
        }

        // Disabling the button prevents a second request while one is pending; LoginCallback
        // re-enables it only on failure.
        activity.loginButton.setEnabled(false);
        activity.passwordLayout.setErrorEnabled(false);
        // Each attempt replaces the field with a new dialog; setCancelable(false) keeps it on
        // screen until the callback dismisses it.
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setMessage("Loging in..");
        activity.loadingDialog.show();

        ApiClient.login(loginName, password, new LoginCallback(activity));
    }
}
