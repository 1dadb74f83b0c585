/*
 * Text watcher on the login id field. It hides any error set on the field's layout as soon as the
 * text changes, so a "Please input login id" message clears once the user starts typing.
 */
package com.ixlenex.adam.insight;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginIdWatcher implements TextWatcher{

    private LoginActivity activity;

    LoginIdWatcher(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback acts; the before and after callbacks are left empty.
        activity.loginIdLayout.setErrorEnabled(false);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
