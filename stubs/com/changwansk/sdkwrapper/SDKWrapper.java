package com.changwansk.sdkwrapper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK wrapper, which no registry serves; it shows no ads. It reads the
 * configuration, keeps which ids are loaded and of which kind, reports each load and show to the
 * ad's listener on the main looper, and logs every call and report.
 */
public class SDKWrapper {
    public interface InitListener {
        void onSuccess();

        void onFailure(String error);
    }

    private static final String TAG = "SDKWrapper";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, AdListener> listeners = new HashMap<>();
    private static final Map<String, String> loaded = new HashMap<>();
    private static final Set<String> shownNatives = new HashSet<>();
    private static boolean bannerClosed = true;
    private static boolean bannerVisible = false;

    public static void init(Application application, InitListener listener) {
        Log.i(TAG, "init");
        WrapperApplicationManager.getInstance().init(application);
        try (InputStream in = application.getAssets().open("sdk_config.json")) {
            SDKWrapperConfig.getInstance().json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            SDKWrapperConfig.getInstance().json = new JSONObject();
            listener.onFailure(e.toString());
            return;
        }
        listener.onSuccess();
    }

    public static void loadInterstitialAd(String id, AdListener listener) {
        load("Interstitial", id, listener);
    }

    public static void loadRewardedAd(String id, AdListener listener) {
        load("Rewarded", id, listener);
    }

    public static void loadFullscreenAd(String id, AdListener listener) {
        load("Fullscreen", id, listener);
    }

    public static void loadNativeAd(String id, boolean flag, int type, int width, int height,
                                    int left, int top, int right, int bottom, AdListener listener) {
        Log.i(TAG, "loadNativeAd layout(" + flag + ", " + type + ", " + width + ", " + height + ", "
                + left + ", " + top + ", " + right + ", " + bottom + ")");
        load("Native", id, listener);
    }

    public static void showInterstitialAd(String id) {
        show("Interstitial", id);
    }

    public static void showRewardedAd(String id) {
        show("Rewarded", id);
    }

    public static void showFullscreenAd(String id) {
        show("Fullscreen", id);
    }

    public static void showNativeAd(String id) {
        if (show("Native", id)) {
            shownNatives.add(id);
        }
    }

    public static void hideNativeAd(String id) {
        Log.i(TAG, "hideNativeAd(" + id + ")");
        if (shownNatives.remove(id)) {
            report(listeners.get(id), "onAdClosed", id);
        }
    }

    public static void showSplashAd(String id) {
        Log.i(TAG, "showSplashAd(" + id + ")");
    }

    public static boolean isBannerClosed() {
        Log.i(TAG, "isBannerClosed: " + bannerClosed);
        return bannerClosed;
    }

    public static void showBannerAd(AdListener listener) {
        bannerClosed = false;
        bannerVisible = true;
        Log.i(TAG, "showBannerAd");
        report(listener, "onAdShown", "banner");
    }

    public static void displayBannerAd() {
        bannerVisible = !bannerClosed;
        Log.i(TAG, "displayBannerAd: visible " + bannerVisible);
    }

    public static void hideBannerAd() {
        bannerVisible = false;
        Log.i(TAG, "hideBannerAd: closed " + bannerClosed);
    }

    public static boolean isRewardedVideoAdReady() {
        boolean ready = loaded.containsValue("Rewarded");
        Log.i(TAG, "isRewardedVideoAdReady: " + ready);
        return ready;
    }

    public static void reportUM() {
        Log.i(TAG, "reportUM");
    }

    private static void load(String kind, String id, AdListener listener) {
        Log.i(TAG, "load" + kind + "Ad(" + id + ")");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        listeners.put(id, listener);
        loaded.put(id, kind);
        report(listener, "onAdLoaded", id);
    }

    /** A loaded id is shown, and a native stays shown until hidden; any other id fails. */
    private static boolean show(String kind, String id) {
        Log.i(TAG, "show" + kind + "Ad(" + id + ")");
        AdListener listener = listeners.get(id);
        if (!kind.equals(loaded.get(id))) {
            if (listener != null) {
                report(listener, "onAdFailed", id);
            }
            return false;
        }
        loaded.remove(id);
        report(listener, "onAdShown", id);
        if (kind.equals("Rewarded")) {
            report(listener, "onRewarded", id);
        }
        if (!kind.equals("Native")) {
            report(listener, "onAdClosed", id);
        }
        return true;
    }

    private static void report(final AdListener listener, final String event, final String id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, event + "(" + id + ")");
                switch (event) {
                    case "onAdLoaded":
                        listener.onAdLoaded(id);
                        break;
                    case "onAdShown":
                        listener.onAdShown(id);
                        break;
                    case "onRewarded":
                        listener.onRewarded(id);
                        break;
                    case "onAdClosed":
                        listener.onAdClosed(id);
                        break;
                    default:
                        listener.onAdFailed(id, "not loaded");
                }
            }
        });
    }
}
