/*
 * Login screen. start() wipes stored users and resets the shared repositories before launching it.
 * onCreate then wires its views to listeners defined in separate classes. Those listeners read and
 * write the package-visible fields directly. LoginClickListener checks the input and starts the
 * request, the two watchers clear errors as the user types, and LoginCallback dismisses
 * loadingDialog and then either moves on or shows the error.
 */
package com.ixlenex.adam.insight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.ixlenex.adam.insight.usertag.UserTagStatsManager;
import com.ixlenex.adam.insight.follow.FollowRepository;
import com.ixlenex.adam.unfollow.FollowListManager;
import com.yy.adam.unfollowgh.R;

public class LoginActivity extends AppCompatActivity {
    /**
     * Package-visible so the listener and callback classes in this package can read the inputs and
     * set errors on the layouts.
     */
    EditText loginIdInput;
    EditText passwordInput;
    TextView loginButton;
    TextInputLayout loginIdLayout;
    TextInputLayout passwordLayout;
    private TextView faqButton;
    /**
     * Created by LoginClickListener for each attempt and dismissed by LoginCallback; it is null
     * until the first attempt.
     */
    ProgressDialog loadingDialog;

    /**
     * Clearing users and resetting every manager before the screen appears means the next login
     * starts without data left from the previous account. The cleanup still runs when activity is
     * null; only the launch is skipped.
     */
    public static void start(Activity activity){
        // Clean
        InsightDbManager.instance.clearUsers();
        // reset manager
        FollowListManager.instance.reset();
        InsightRepository.instance.reset();
        FollowRepository.instance.reset();
        UserTagStatsManager.instance.reset();
        if (activity != null) activity.startActivity(new Intent(activity, LoginActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AdView adView = findViewById(R.id.id_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        loginIdLayout = findViewById(R.id.id_layout_loginid);
        passwordLayout = findViewById(R.id.id_layout_passwd);
        loginIdInput = findViewById(R.id.id_login_id);
        passwordInput = findViewById(R.id.id_login_passwd);
        loginButton = findViewById(R.id.id_btn_login);

        faqButton = findViewById(R.id.id_faq);

        // Listeners are attached only after every field above is assigned, because they
        // dereference those fields when they fire.
        loginButton.setOnClickListener(new LoginClickListener(this));
        loginIdInput.addTextChangedListener(new LoginIdWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        faqButton.setOnClickListener(new FaqClickListener(this));

    }


}
