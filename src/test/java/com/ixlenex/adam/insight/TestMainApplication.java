package com.ixlenex.adam.insight;

import com.facebook.soloader.SoLoader;

/**
 * Host setup only: Robolectric gives no native library folder, so SoLoader runs in its test mode
 * before MainApplication starts unchanged.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
