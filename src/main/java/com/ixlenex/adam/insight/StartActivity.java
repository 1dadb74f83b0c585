/*
 * Launch router: it sends a logged-in user to UnfollowActivity and anyone else to LoginActivity,
 * then finishes itself so it does not stay in the back stack.
 */
package com.ixlenex.adam.insight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlenex.adam.insta.ApiClient;

public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = ApiClient.isLoggedIn();
        if (loggedIn){
            UnfollowActivity.start(this);
        } else {
            // This path also clears stored users and resets the repositories inside
            // LoginActivity.start.
            LoginActivity.start(this);
        }

        finish();
    }
}
