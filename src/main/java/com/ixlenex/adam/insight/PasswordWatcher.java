/*
 * Text watcher on the password field. It hides the password layout's error on any change,
 * including a server message that LoginCallback put there after a failed login.
 */
package com.ixlenex.adam.insight;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {

    private LoginActivity activity;

    PasswordWatcher(LoginActivity activity){
        this.activity = activity;

    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback acts; the other two are empty.
        activity.passwordLayout.setErrorEnabled(false);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
