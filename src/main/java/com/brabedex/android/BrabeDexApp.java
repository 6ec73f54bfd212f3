/*
 * Application entry point: it loads the native brabedex library once when the class loads, then on
 * creation sets up Helper and the ad SDK wrapper, handing the wrapper's success or failure on to
 * Helper.
 */
package com.brabedex.android;

import android.app.Application;

import com.changwansk.sdkwrapper.SDKWrapper;

public class BrabeDexApp extends Application {
    public static boolean issdked = false;

    static {
        System.loadLibrary("brabedex");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Helper.init runs before SDKWrapper.init, so Helper is ready before either init callback
        // reaches it.
        Helper.init(this);
        SDKWrapper.init(this, new SDKWrapper.InitListener() {
            @Override
            public void onSuccess() {
                Helper.onInitSuccess(BrabeDexApp.this);
            }

            @Override
            public void onFailure(String error) {
                Logger.log("SDK init failed: " + error);
                Helper.onFailure(BrabeDexApp.this);
            }
        });
    }
}
