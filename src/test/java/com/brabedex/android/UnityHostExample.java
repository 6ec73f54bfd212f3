/*
 * Replays a sample game session in order. A heading line marks each game call, and every log line
 * is echoed to standard output, so the wrapper's calls and reports read alongside the calls that
 * caused them. Real-clock sleeps let Helper's guards run out between steps that share one, and
 * idleFor runs the posts each step queued.
 */
package com.brabedex.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * An example host doing the game's part: Robolectric has created BrabeDexApp from the manifest,
 * and this calls Helper's public methods as the Unity game would, printing the log as it goes.
 * Run it with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void game(String call) {
        System.out.println("\n== game: " + call);
    }

    @Test
    public void run() throws Exception {
        // Prints the lines logged during start-up, since the stream set below only echoes lines
        // logged after it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        // Runs the reports queued at start-up before the activity is created.
        idleFor(0);
        Robolectric.buildActivity(Activity.class).setup();

        for (String text : new String[] {"Start Game", "Got 5 Coins", "Level 12", "LV3 - 2 stars", "Quit"}) {
            game("getText(\"" + text + "\")");
            Helper.getText(text);
        }

        // Helper's guards run on the real clock; its posts on the main looper's.
        Thread.sleep(3000);
        game("showBannerAd");
        Helper.showBannerAd();
        idleFor(0);
        game("hideBannerAd");
        Helper.hideBannerAd();

        game("showSplashAd");
        Helper.showSplashAd();

        game("Lun");
        Helper.Lun();
        idleFor(100);
        // Without this sleep, retry would be dropped by the guard it shares with Lun.
        Thread.sleep(3000);
        game("retry");
        Helper.retry();
        idleFor(100);

        game("showInterstitialAd");
        Helper.showInterstitialAd();
        idleFor(0);

        game("isRewardedVideoAdReady");
        Helper.isRewardedVideoAdReady();
        idleFor(1000);
        game("showRewardedAd");
        Helper.showRewardedAd();
        idleFor(0);

        game("showNative01");
        Helper.showNative01();
        idleFor(0);
        // Sleeps so showNative02 is not refused by the guard it shares with showNative01.
        Thread.sleep(3000);
        game("showNative02");
        Helper.showNative02();
        idleFor(0);
        game("hideCenterNativeAd");
        Helper.hideCenterNativeAd();
        idleFor(0);

        game("showInterstitialAd233out");
        Helper.showInterstitialAd233out();
        idleFor(200);
        // Waits so showInterstitialAd233in is not held back by the guard it shares with
        // showInterstitialAd233out.
        Thread.sleep(500);
        game("showInterstitialAd233in");
        Helper.showInterstitialAd233in();
        idleFor(200);

        game("canShowLunAd(true)");
        // Counts the lines so far so the loop looks only at newer ones; it polls up to 500 × 10 ms
        // = 5 s for a line ending in showTimingRv1.
        int shown = ShadowLog.getLogsForTag("BrabeDex").size();
        Helper.canShowLunAd(true);
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("BrabeDex").stream().skip(shown)
                .noneMatch(l -> l.msg.endsWith("showTimingRv1")); i++) {
            Thread.sleep(10);
            idleFor(0);
        }
        game("canShowLunAd(false), timerCancel");
        // Turns the timed ads off and stops the timer so nothing fires after the run.
        Helper.canShowLunAd(false);
        Helper.timerCancel();

        game("test");
        Helper.test();
    }
}
