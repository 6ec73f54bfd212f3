package com.changwansk.sdkwrapper;

/**
 * Stand-in for the ad SDK wrapper's listeners, which no registry serves: one interface for every
 * kind of ad, each callback carrying the ad's id.
 */
public interface AdListener {
    void onAdLoaded(String id);

    void onAdShown(String id);

    void onRewarded(String id);

    void onAdClosed(String id);

    void onAdFailed(String id, String error);
}
