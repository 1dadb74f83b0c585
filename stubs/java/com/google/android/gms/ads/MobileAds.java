// Stand-in for the ad SDK, which no registry serves: called members only. No ad ever loads and
// nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
