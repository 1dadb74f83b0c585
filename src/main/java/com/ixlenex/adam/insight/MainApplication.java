/*
 * Process-wide setup that runs when the application starts. It stores the context in a static
 * field and initializes the user session, the API client, Fresco image loading and the database.
 * It then starts Flurry analytics and Mobile Ads.
 */
package com.ixlenex.adam.insight;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;

public class MainApplication extends Application {

    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        UserSession.instance.init(this);

        ApiClient.init(this);
        Fresco.initialize(this);
        InsightDbManager.instance.open();

        // Flurry is built with uncaught-exception capture on and verbose logging; a session
        // continues across a gap of up to 10000 ms (10 seconds).
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    }
}
