// Stand-in for the ad SDK, which no registry serves: called members only. No ad ever loads and
// nothing is sent.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
