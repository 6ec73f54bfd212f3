/*
 * Robolectric tests that drive Helper's public methods and read the outcome back from the log
 * through ShadowLog, so each assertion is on a logged line such as onAdShown(id). The application
 * is created from the manifest, so BrabeDexApp's start-up has run before any test. Main-looper
 * posts, which carry every wrapper report, run only when a test idles the looper, while
 * Thread.sleep moves the real clock that Helper's guards use. The tests change the shared config
 * object in place, so later tests can see those changes.
 */
package com.brabedex.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.changwansk.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

// Helper's statics and its guards, on the real clock, live across these tests.
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * Tag under which SDKWrapper logs each call and each listener report.
     */
    static final String SDK = "SDKWrapper";

    @Before
    public void setUp() {
        // Runs reports still queued from start-up or an earlier test, so they cannot land inside
        // this test's checks.
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Matches the whole message exactly; messages with extra text, such as isBannerClosed: true,
     * need a prefix filter instead.
     */
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the main looper's clock by the given time and runs the posts that fall due, such as
     * delayed shows or the rewarded fallback.
     */
    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads an id from the loaded configuration; optString gives "" when the key is absent.
     */
    static String id(String key) {
        return SDKWrapperConfig.getInstance().getJsonObject().optString(key);
    }

    @Test
    public void startLoadsEverySlotAndReachesTheNativeSide() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrabeDexApp);
        assertTrue(BrabeDexApp.issdked);
        JSONObject config = SDKWrapperConfig.getInstance().getJsonObject();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Checks every String value except sp2 and bn, and skips values that are not Strings.
            if (!key.equals("sp2") && !key.equals("bn") && config.get(key) instanceof String) {
                assertTrue(key, logged(SDK, "onAdLoaded(" + config.getString(key) + ")"));
            }
        }
        // setApp from the native side arrives without a looper idle, so it is polled for up to 50
        // × 20 ms = 1 s.
        for (int i = 0; i < 50 && !logged("native", "setApp"); i++) {
            Thread.sleep(20);
        }
        assertTrue(logged("native", "setApp"));
    }

    @Test
    public void bannerShowsThenDisplaysWhenOpen() throws Exception {
        // Lets any real-clock guard left by an earlier banner show run out.
        Thread.sleep(3000);
        Helper.showBannerAd();
        // The back-to-back second call is stopped before it checks whether the banner is closed,
        // so only one isBannerClosed line is logged.
        Helper.showBannerAd();
        idle();
        assertTrue(logged(SDK, "onAdShown(banner)"));
        assertEquals(1, ShadowLog.getLogsForTag(SDK).stream().filter(l -> l.msg.startsWith("isBannerClosed")).count());
        Helper.hideBannerAd();
        // Hiding leaves the banner open, so the later show only redisplays it (visible true)
        // instead of showing a new one.
        assertTrue(logged(SDK, "hideBannerAd: closed false"));
        Thread.sleep(3000);
        Helper.showBannerAd();
        assertTrue(logged(SDK, "displayBannerAd: visible true"));
    }

    @Test
    public void banner233CooldownAfterCloseAndCapAboveFiveShows() throws Exception {
        // The shared counter and close time are restored at the end, so later tests start from the
        // values they had.
        int shows = Helper.bannerShowNum;
        Thread.sleep(3000);
        // Calling the listener directly stamps bannerColseTime with now, so the next show falls
        // inside the cooldown.
        HelperCallBack.bannerAdListener.onAdClosed("banner");
        Helper.showBannerAd();
        assertTrue(logged("BrabeDex", "----233 banner 距离上次关闭未满60s----"));
        // Worked case: a close time 60 s back clears the cooldown, and a count of 6 trips the cap
        // above five, so neither showBannerAd nor a redisplay reaches the wrapper.
        Helper.bannerColseTime = System.currentTimeMillis() - 60 * 1000;
        Helper.bannerShowNum = 6;
        Thread.sleep(3000);
        Helper.showBannerAd();
        assertTrue(logged("BrabeDex", "----233 banner 显示次数大于5----"));
        assertFalse(logged(SDK, "showBannerAd") || logged(SDK, "displayBannerAd: visible true"));
        Helper.bannerShowNum = shows;
        Helper.bannerColseTime = 0;
    }

    @Test
    public void splashShowsTheConfiguredId() {
        Helper.showSplashAd();
        assertTrue(logged(SDK, "showSplashAd(" + id("sp2") + ")"));
    }

    @Test
    public void lunShowsFvAfter100Ms() throws Exception {
        Thread.sleep(3000);
        Helper.Lun();
        // The show is posted with a delay, so the looper is advanced 100 ms before the report is
        // checked.
        idleFor(100);
        assertTrue(logged(SDK, "onAdShown(" + Helper.fv + ")"));
    }

    @Test
    public void retryShowsRetryfv1AndSharesTheGuardWithLun() throws Exception {
        Thread.sleep(3000);
        Helper.retry();
        Helper.Lun();
        Helper.retry();
        idleFor(100);
        // retry, Lun and retry within one guard window give a single onAdShown, for retryfv1: the
        // first call wins and the other two are dropped.
        assertEquals(1, ShadowLog.getLogsForTag(SDK).stream().filter(l -> l.msg.startsWith("onAdShown")).count());
        assertTrue(logged(SDK, "onAdShown(" + Helper.retryfv1 + ")"));
    }

    @Test
    public void interstitialShowsTheDefaultId() {
        Helper.showInterstitialAd();
        idle();
        assertTrue(logged(SDK, "onAdShown(" + id("interstitialId") + ")"));
    }

    @Test
    public void interstitialInQuickModeShowsFv4() throws Exception {
        // Stays true for the tests that run after this one, since the shared config is changed in
        // place.
        SDKWrapperConfig.getInstance().getJsonObject().put("useQuick", true);
        Helper.showInterstitialAd();
        idle();
        assertTrue(logged(SDK, "onAdShown(" + Helper.fv4 + ")"));
        assertFalse(logged(SDK, "showInterstitialAd(" + id("interstitialId") + ")"));
    }

    @Test
    public void rewardedShowsRvWithToastAndDialogThenRewards() throws Exception {
        // Creates and resumes an activity to host the toast and the loading dialog.
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(1500);
        Helper.isRewardedVideoAdReady();
        idleFor(1000);
        assertTrue(logged(SDK, "isRewardedVideoAdReady: true"));
        Helper.showRewardedAd();
        assertEquals("获取中…………", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is up before any report runs; idling delivers onAdShown, and
        // rewardedVideoListener_rv dismisses the dialog.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(logged("Unity", "AdManager.HideBanner()"));
    }

    @Test
    public void rewardedThrottleFailureAndRv3FollowUp() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(1500);
        // Two calls in quick succession: the second is throttled and only shows a toast.
        Helper.showRewardedAd();
        Helper.showRewardedAd();
        assertEquals("点击频繁，加载中，请重新尝试……", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1500);
        // After 1.5 s the call gets through, but the reload after the first show is still queued,
        // so this show fails and the failure path closes the dialog.
        Helper.showRewardedAd();
        idle();
        assertTrue(logged(SDK, "onAdFailed(" + Helper.rv + ")"));
        assertTrue(logged("native", "onAdFailed"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logged(SDK, "onAdShown(" + Helper.rv3 + ")"));
    }

    @Test
    public void rewardedFallbackAfter10sAndNoAds() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        String rv = Helper.rv;
        // No listener is registered for this id, so no failure report comes and only the fallback
        // can close the dialog.
        Helper.rv = "never-calls-back";
        Thread.sleep(1500);
        Helper.showRewardedAd();
        // Worked timing: at 9.9 s the dialog is still up and 0.1 s later it is gone, so the
        // fallback fires 10 s after showRewardedAd.
        idleFor(9900);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logged("native", "onAdFailed"));
        Helper.rv = rv;

        // noAds is set on the shared config and onInitSuccess runs again, so Helper starts with
        // it; showRewardedAd must then skip the wrapper but still send HideBanner to Unity.
        SDKWrapperConfig.getInstance().getJsonObject().put("noAds", true);
        Helper.onInitSuccess(RuntimeEnvironment.getApplication());
        Helper.showRewardedAd();
        assertTrue(logged("Unity", "AdManager.HideBanner()"));
        assertFalse(logged(SDK, "showRewardedAd(" + rv + ")"));
    }

    @Test
    public void nativesShareTheirGuardAndHideReloads() {
        // showNative02 straight after showNative01 is refused by their shared guard, so only ntd
        // is shown.
        Helper.showNative01();
        Helper.showNative02();
        idle();
        assertTrue(logged(SDK, "onAdShown(" + Helper.ntd + ")"));
        assertFalse(logged(SDK, "showNativeAd(" + Helper.ntd2 + ")"));
        // Clears the log so the checks below see only reports caused by the hide.
        ShadowLog.clear();
        Helper.hideCenterNativeAd();
        idle();
        // Hiding the shown native reports a close, and its listener has Helper load it again.
        assertTrue(logged(SDK, "onAdClosed(" + Helper.ntd + ")"));
        assertTrue(logged(SDK, "onAdLoaded(" + Helper.ntd + ")"));
    }

    @Test
    public void interstitials233ShowTheirIds() throws Exception {
        // Real-time gaps of 500 ms separate the calls, and idling 200 ms runs each posted show.
        Thread.sleep(500);
        Helper.showInterstitialAd233out();
        idleFor(200);
        assertTrue(logged(SDK, "onAdShown(" + Helper.guanin3 + ")"));
        Thread.sleep(500);
        Helper.showInterstitialAd233in();
        idleFor(200);
        assertTrue(logged(SDK, "onAdShown(" + Helper.in233in + ")"));
    }

    @Test
    public void interstitials233GuardAndNoAds() throws Exception {
        Thread.sleep(500);
        Helper.showInterstitialAd233out();
        Helper.showInterstitialAd233in();
        idleFor(200);
        assertFalse(logged(SDK, "showInterstitialAd(" + Helper.in233in + ")"));
        SDKWrapperConfig.getInstance().getJsonObject().put("noAds", true);
        Thread.sleep(500);
        // Clears the log so the earlier 233in show cannot satisfy the check.
        ShadowLog.clear();
        Helper.showInterstitialAd233in();
        idleFor(200);
        assertFalse(logged(SDK, "showInterstitialAd(" + Helper.in233in + ")"));
    }

    @Test
    public void getTextTranslatesByTheFirstMatchingEntry() {
        // Worked cases: START GAME matches a whole entry regardless of case, and a known word
        // inside longer text is replaced while the rest is lower-cased. Numbers carry into the
        // translated pattern, and text with no entry comes back unchanged.
        assertEquals("开始游戏", Helper.getText("START GAME"));
        assertEquals("got 5 金币", Helper.getText("Got 5 Coins"));
        assertEquals("level up 金币", Helper.getText("Level Up Coins"));
        assertEquals("第12关", Helper.getText("Level 12"));
        assertEquals("第3关 2星", Helper.getText("LV3 - 2 stars"));
        assertEquals("Quit", Helper.getText("Quit"));
    }

    @Test
    public void textHelpersMatchWholeTextAndFillPlaceholders() {
        // isMatch needs the whole text to match, so a trailing ! makes it false.
        assertTrue(Helper.isMatch("abc123", "[a-z]+\\d+"));
        assertFalse(Helper.isMatch("abc123!", "[a-z]+\\d+"));
        // Each \d+ match fills the next numbered placeholder: 10 goes to {0}, 20 to {1}, and {2}
        // stays because there is no third number.
        assertEquals("10/20 {2}", Helper.getLanguageText("10 of 20", "", "{0}/{1} {2}", "\\d+"));
    }

    @Test
    public void timedAdShowsTimingrv1OnceAllowed() throws Exception {
        // Start-up logged a timed-ad interval of 2000.
        assertTrue(logged("BrabeDex", "-------- startLunAd LunInterval :--------2000"));
        String show = "showRewardedAd(" + Helper.timingrv1 + ")";
        // Once the interval passes, nothing is shown while canShowLunAd is still false.
        Thread.sleep(2100);
        idle();
        assertFalse(logged(SDK, show));
        // Once allowed, the test polls up to 50 × 20 ms for the timed show. The finally block
        // stops the timer even if the check fails, so it cannot fire into later tests.
        Helper.canShowLunAd(true);
        try {
            for (int i = 0; i < 50 && !logged(SDK, show); i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            Helper.canShowLunAd(false);
            Helper.timerCancel();
        }
        assertTrue(logged(SDK, show));
    }

    @Test
    public void testCallsTheNativeOnCompleted() {
        // Helper.test reaches the native side, which logs onCompleted.
        Helper.test();
        assertTrue(logged("native", "onCompleted"));
    }
}
