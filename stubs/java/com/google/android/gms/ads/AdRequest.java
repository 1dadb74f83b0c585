// Stand-in for the ad SDK, which no registry serves: called members only. No ad ever loads and
// nothing is sent.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
