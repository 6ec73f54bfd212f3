/*
 * Tracks which ad ids are loaded and passes the ad SDK wrapper's callbacks on to Helper. Each
 * Listener carries an ad kind. It adds an id to readyIds when that id loads and drops it when the
 * ad shows. On close it reloads the same id or asks Helper to reload. Banner, rewarded and
 * fullscreen events also stamp times on Helper's static fields. The show methods ask CheckToShow
 * first and fall back to another id or a reload. showLoadingDialog, rewardedVideoListener_rv and
 * runnable share the dialog and the handler. Whichever comes first, a show, a failure or the
 * runnable, closes the dialog, and the listener's paths also remove the pending runnable.
 */
package com.brabedex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.changwansk.sdkwrapper.AdListener;
import com.changwansk.sdkwrapper.SDKWrapper;
import com.changwansk.sdkwrapper.SDKWrapperConfig;

import java.util.HashSet;
import java.util.Set;

public class HelperCallBack {

    /**
     * Kind codes given to Listener. Only onAdShown and onAdClosed branch on them, so listeners
     * with the same code behave alike.
     */
    private static final int BANNER = 0;
    private static final int INTERSTITIAL = 1;
    private static final int REWARDED = 2;
    private static final int FULLSCREEN = 3;
    private static final int NATIVE_01 = 4;
    private static final int NATIVE_02 = 5;

    /**
     * Main-looper handler. rewardedVideoListener_rv removes the fallback runnable from this
     * handler, so the runnable has to be posted here for that removal to take effect.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one dialog and is null when none is up, so extra dismiss calls do nothing.
     */
    private static ProgressDialog loadingDialog;
    // The ids whose ad is loaded and not yet shown, as the listeners report them.
    private static final Set<String> readyIds = new HashSet<String>();

    // The fallback of showRewardedAd when the ad never calls back.
    public static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses before reporting, so the player is not left behind a dialog that cannot be
            // cancelled.
            dismissLoadingDialog();
            Helper.RewardCallBackFail();
        }
    };

    // One listener serves several ids, so each callback acts on the id that it carries.
    static class Listener implements AdListener {
        private final int kind;

        Listener(int kind) {
            this.kind = kind;
        }

        @Override
        public void onAdLoaded(String id) {
            // A set keeps each id once, so a repeated load report leaves a single entry.
            readyIds.add(id);
        }

        @Override
        public void onAdShown(String id) {
            // Removing the id makes CheckToShow false for it until its next onAdLoaded.
            readyIds.remove(id);
            if (kind == BANNER) {
                // The show count and show time are read by Helper's banner guards; HelperTest
                // exercises a cap on this count.
                Helper.bannerShowNum++;
                Helper.bannerShowTime = System.currentTimeMillis();
            }
        }

        /**
         * The shared listeners grant nothing on reward; only rewardedVideoListener_rv overrides
         * this.
         */
        @Override
        public void onRewarded(String id) {
        }

        @Override
        public void onAdFailed(String id, String error) {
            // Only logs: no reload is asked for, so the id stays unready until something loads it
            // again.
            Logger.log("onAdFailed " + id + ": " + error);
        }

        @Override
        public void onAdClosed(String id) {
            // Closing is where ads are reloaded. Interstitial, rewarded and fullscreen ids are
            // reloaded with this same listener, so the kind carries over; for example, id X shows,
            // closes, loadInterstitialAd(X, this) runs and onAdLoaded puts X back in readyIds.
            // Natives reload through Helper, and a banner close only records the time.
            switch (kind) {
                case BANNER:
                    Helper.bannerColseTime = System.currentTimeMillis();
                    break;
                case INTERSTITIAL:
                    SDKWrapper.loadInterstitialAd(id, this);
                    break;
                case REWARDED:
                    Helper.videoovertime = System.currentTimeMillis();
                    SDKWrapper.loadRewardedAd(id, this);
                    break;
                case FULLSCREEN:
                    Helper.videoovertime = System.currentTimeMillis();
                    SDKWrapper.loadFullscreenAd(id, this);
                    break;
                case NATIVE_01:
                    Helper.LoadFirstNativeAd();
                    break;
                case NATIVE_02:
                    Helper.LoadSecondNativeAd();
                    break;
            }
        }
    }

    /**
     * Each field is its own instance, though several share a kind. Behaviour depends only on the
     * kind, so the fields differ only in which object is handed to the wrapper for a slot.
     */
    public static Listener bannerAdListener = new Listener(BANNER);
    public static Listener interstitialAdListener = new Listener(INTERSTITIAL);
    public static Listener interstitialAdListener_guanin3 = new Listener(INTERSTITIAL);
    public static Listener interstitialAdListener_in233in = new Listener(INTERSTITIAL);
    public static Listener rewardedVideoListener_guanrv1 = new Listener(REWARDED);
    public static Listener rewardedVideoListener_guanrv4 = new Listener(REWARDED);
    public static Listener rewardedVideoListener_timingrv1 = new Listener(REWARDED);
    public static Listener rewardedVideoListener_timingrv2 = new Listener(REWARDED);
    public static Listener rewardedVideoListener_03 = new Listener(REWARDED);
    public static Listener fullScreenVideoAdListener_guanfv2 = new Listener(FULLSCREEN);
    public static Listener fullScreenVideoAdListener_guanfv5 = new Listener(FULLSCREEN);
    public static Listener fullScreenVideoAdListener_timingfv2 = new Listener(FULLSCREEN);
    public static Listener fullScreenVideoAdListener_retryfv1 = new Listener(FULLSCREEN);
    public static Listener fullScreenVideoAdListener_retryfv2 = new Listener(FULLSCREEN);
    public static Listener nativeAdListener_01 = new Listener(NATIVE_01);
    public static Listener nativeAdListener_02 = new Listener(NATIVE_02);

    // The rewarded ad of showRewardedAd: it ends the loading dialog and the fallback.
    public static Listener rewardedVideoListener_rv = new Listener(REWARDED) {
        @Override
        public void onAdShown(String id) {
            // super keeps the readyIds bookkeeping. The fallback is then removed and the dialog
            // closed, so the runnable cannot report a failure after the ad has appeared.
            super.onAdShown(id);
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
        }

        @Override
        public void onRewarded(String id) {
            // The only listener that reports a reward to Helper.
            Helper.RewardCallBackSeccess();
        }

        @Override
        public void onAdFailed(String id, String error) {
            // The fallback is cancelled before reporting, so RewardCallBackFail runs here and not
            // a second time when the runnable would have fired.
            super.onAdFailed(id, error);
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Helper.RewardCallBackFail();
        }

        @Override
        public void onAdClosed(String id) {
            // After super reloads the id, Helper.showRV3 follows only while Helper.jili233lai is
            // set.
            super.onAdClosed(id);
            if (Helper.jili233lai) {
                Helper.showRV3();
            }
        }
    };

    /**
     * Replaces any dialog already up, so repeated calls still leave one. Users cannot cancel it,
     * so it closes through dismissLoadingDialog. Like any Android dialog it needs the UI thread
     * and a live activity.
     */
    public static void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("加载中……");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * True only for a non-empty id whose load was reported and whose show has not been. For
     * example, after onAdLoaded("a") it is true, after onAdShown("a") false, and for null or "" it
     * is false without a set lookup.
     */
    public static boolean CheckToShow(String id) {
        return !TextUtils.isEmpty(id) && readyIds.contains(id);
    }

    public static void showGuanFv2() {
        showFullscreenOrInterstitial(Helper.fv);
    }

    public static void showRetryFv1() {
        showFullscreenOrInterstitial(Helper.retryfv1);
    }

    /**
     * A ready fullscreen id is shown; otherwise the configured default interstitial id is shown
     * with no readiness check.
     */
    private static void showFullscreenOrInterstitial(String id) {
        if (CheckToShow(id)) {
            SDKWrapper.showFullscreenAd(id);
        } else {
            SDKWrapper.showInterstitialAd(SDKWrapperConfig.getInstance().getInterstitialId());
        }
    }

    /**
     * Prefers timingrv1, then timingfv2; when neither is ready nothing is shown and nothing is
     * reloaded.
     */
    public static void showTimingRv1() {
        if (CheckToShow(Helper.timingrv1)) {
            SDKWrapper.showRewardedAd(Helper.timingrv1);
        } else if (CheckToShow(Helper.timingfv2)) {
            SDKWrapper.showFullscreenAd(Helper.timingfv2);
        }
    }

    /**
     * When the id is not ready, this call only asks Helper to load it, so a later call is needed
     * to show it.
     */
    public static void showNative01() {
        if (CheckToShow(Helper.ntd)) {
            SDKWrapper.showNativeAd(Helper.ntd);
        } else {
            Helper.LoadFirstNativeAd();
        }
    }

    public static void showNative02() {
        if (CheckToShow(Helper.ntd2)) {
            SDKWrapper.showNativeAd(Helper.ntd2);
        } else {
            Helper.LoadSecondNativeAd();
        }
    }

    /**
     * Hides both native ids whichever is shown; any close the wrapper reports reaches the native
     * listeners, whose onAdClosed reloads through Helper.
     */
    public static void hideCenterNativeAd() {
        SDKWrapper.hideNativeAd(Helper.ntd);
        SDKWrapper.hideNativeAd(Helper.ntd2);
    }
}
