package com.myapplication.clockvault;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service (banner and interstitial ads): it shows no ad.
 * The banner space stays empty and an interstitial goes straight on to its callback.
 */
public class FbGeneral {

    private static final FbGeneral INSTANCE = new FbGeneral();

    public interface FbCallback {
        void callbackCall();
    }

    public static FbGeneral getInstance() {
        return INSTANCE;
    }

    public void loadFbbannerWithLoader(Activity activity, LinearLayout banner) {
    }

    public void displayFBInterstitial(Activity activity, FbCallback callback) {
        callback.callbackCall();
    }
}
