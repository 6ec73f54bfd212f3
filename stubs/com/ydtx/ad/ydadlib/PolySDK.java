package com.ydtx.ad.ydadlib;

import android.util.Log;

import com.changwansk.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

/**
 * Stand-in for the second ad SDK, which no registry serves: an ad id's interval in seconds, read
 * from the "intervals" object of the ad SDK wrapper's configuration, 0 when absent.
 */
public class PolySDK {
    private static final PolySDK instance = new PolySDK();

    public static PolySDK instance() {
        return instance;
    }

    public int getInterval(String id) {
        int interval = 0;
        JSONObject intervals = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("intervals");
        if (intervals != null) {
            interval = intervals.optInt(id, 0);
        }
        Log.i("PolySDK", "getInterval(" + id + ") = " + interval);
        return interval;
    }
}
