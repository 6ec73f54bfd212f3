package com.changwansk.sdkwrapper;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK wrapper's configuration, which no registry serves: the JSON that
 * SDKWrapper.init read from assets/sdk_config.json, an empty object until then or when it failed.
 */
public class SDKWrapperConfig {
    private static final SDKWrapperConfig instance = new SDKWrapperConfig();
    JSONObject json = new JSONObject();

    public static SDKWrapperConfig getInstance() {
        return instance;
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public boolean isUse233() {
        return json.optBoolean("use233");
    }

    public boolean isNoAds() {
        return json.optBoolean("noAds");
    }

    public boolean isUseQuick() {
        return json.optBoolean("useQuick");
    }

    public String getInterstitialId() {
        return json.optString("interstitialId");
    }
}
