/*
 * Connects a Unity game to an ad wrapper SDK and also supplies text localization. init reads
 * localization rules from the string.txt asset and then calls the native setApp on a background
 * thread. onInitSuccess caches the SDK config, copies each ad id it finds in the config JSON into
 * a static field, and starts loading that ad. The show methods throttle callers with shared
 * timestamps and then hand off to SDKWrapper or HelperCallBack. When 233 mode is on, a Timer polls
 * and, through a Handler, asks HelperCallBack for a timed ad. Most show paths depend on the config
 * and ids that onInitSuccess sets, so it has to run before them.
 */
package com.brabedex.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.changwansk.sdkwrapper.SDKWrapper;
import com.changwansk.sdkwrapper.SDKWrapperConfig;
import com.changwansk.sdkwrapper.WrapperApplicationManager;
import com.unity3d.player.UnityPlayer;
import com.ydtx.ad.ydadlib.PolySDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is static, so every caller shares one set of ids, throttle timestamps and timer
 * fields.
 */
public class Helper {

    public static boolean isTimerRv2Loading = false;
    public static long bannerShowTime = 0;
    /**
     * Read by showBannerAd as the time the banner was last closed, in epoch milliseconds, and
     * checked against a 60 s window.
     */
    public static long bannerColseTime = 0;
    /**
     * Set in onInitSuccess from the interval reported for the bn id when 233 mode is on.
     * showBannerAd applies its close-gap and show-count limits only when this value is exactly 60.
     */
    public static long bannerInterTime = 0;
    /**
     * Checked by showBannerAd in 233 mode, where a count of 6 or more blocks the banner.
     */
    public static int bannerShowNum = 0;
    public static boolean isfisrtnative = false;
    public static boolean issecondnative = false;
    public static String ntd = "";//信息流插屏按id
    public static String ntd2 = "";
    /**
     * Shown by showInterstitialAd in quick mode. While it is empty, that path shows nothing.
     */
    public static String fv4 = "";
    public static boolean istiepianshowing = false;
    public static long lasttiepianshowtime = 0;

        public static native void setApp(Context context);

        public static native void onCompleted();

        public static native void onAdFailed();

        /**
         * Cached SDK config. It stays null until onInitSuccess, onFailure, showInterstitialAd or
         * showRewardedAd fetches it, and hasValue returns false while it is null.
         */
        static SDKWrapperConfig config=null;
        /**
         * Shared by showInterstitialAd233out and showInterstitialAd233in for their 500 ms guard.
         */
        static long lastInterstitial233Time=0;
        /**
         * Time of the last rewarded request that passed the 1.5 s guard in showRewardedAd.
         */
        static long lastRewardTime=0;
        static int full=0;
        /**
         * Set to true by showRewardedAd in 233 mode and cleared by showRV3.
         */
        static boolean jili233lai = false;
        static boolean zdcallbackfail = false;

        /**
         * The ad id fields stay empty until onInitSuccess copies the matching key from the config
         * JSON. An empty id means that slot was never loaded.
         */
        static String guanrv1 = "";
        static String rv = "";
        static String rv3 = "";
        static String fv = "";
        static String guanin3 = "";
        static String in233in = "";
        static String guanrv4= "";
        static String guanfv5 = "";
        static String timingrv1 = "";
        static String timingfv2 = "";
        static String timingrv3 = "";
        static String timingfv4 = "";
        static String retryfv1 = "";
        static String retry233in = "";
        static String retryfv2 = "";
        /**
         * Splash id. showSplashAd does nothing while it is empty.
         */
        private static String sp2="";

        static boolean rewardshown  = false;
        static boolean fullscreenshown = false;
        /**
         * Lun and retry do nothing within 3 s of this timestamp.
         */
        static long videoovertime = 0;
        /**
         * Time of the last timed ad sent by the Lun timer. Resetting it to 0 makes the next
         * eligible tick fire at once.
         */
        public static long timerVideoOverTime = 0;

        static boolean isGuanrv4Loading = false;
        static boolean isGuanfv5Loading = false;

        static int AfterUsFv = 0;
        static int AfterUsRv = 0;
        static int After233In = 0;

        static boolean isRetryfv2Loading = false;

        public static boolean isUse233 = false;
        /**
         * Starts as true, so until onInitSuccess reads the real flag, showRewardedAd grants the
         * reward without showing an ad.
         */
        private static boolean isNoAds = true;

        /**
         * Separate throttle timestamps for banners, for the Lun and retry pair, and for both
         * native entry points.
         */
        private static long lastBannnerTimer =0 ;
        private static long lastTimeAd = 0;
        private static long lastNativeTimer=0;

        /**
         * Kept in file order. findLocalizationText stops at the first rule that matches, so
         * earlier lines take priority.
         */
        private static List<LanguageConfig> languageConfigList = new ArrayList<LanguageConfig>();

        public static void init(final Context context) {
            // Parsing runs on the calling thread, so getText can use the rules as soon as init
            // returns.
            parseLanguageFile(context);
            // The native setApp call runs on a new thread so the caller is not blocked.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setApp(context);
                }
            }).start();
        }

        public static void test()
        {
            // Calls the native completion hook directly, the same one a finished reward would
            // trigger.
            onCompleted();
        }

    public static void isRewardedVideoAdReady(){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The readiness check runs one second later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SDKWrapper.isRewardedVideoAdReady();
            }
        }, 1000);//延迟一秒
    }

    public static String getText(String old) {
        // Returns the input unchanged when no rule matches, and logs the input with the result.
        String text = findLocalizationText(old);
        Logger.log("old:" + old + " new:" + text);
        return text;
    }

    public static boolean isMatch(String text,String orignal)
    {
        // Pattern.matches needs orignal to match the whole text, not just part of it.
        if (Pattern.matches(orignal, text)) {
            return true;
        }
        return false;
    }

    /**
     * Fills the placeholders {0}, {1} and so on in loc with successive matches of regex found in
     * text. For example, loc "Lv {0}/{1}", regex "\d+" and text "Lv 3/10" give "Lv 3/10" with 3
     * and 10 taken from the text.
     */
    public static String getLanguageText(String text, String orignal, String loc, String regex) {
        String localizationText = loc;
        final Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        final Matcher m = p.matcher(text);
        int i = 0;
        while (m.find()) {
            // A placeholder with no matching find stays as it is, and extra matches have no
            // placeholder to fill.
            localizationText = localizationText.replace("{" + i + "}", m.group(0));
            ++i;
        }
        return localizationText;
    }

        //banner
        public static void showBannerAd() {

        // Ignores calls within 3 s of the last recorded banner call. That timestamp is only
        // updated in the 233 branch below, so when isUse233 is false this check does not hold back
        // calls.
        if (System.currentTimeMillis() - lastBannnerTimer < 3000) {
            return;
        }
        if(isUse233){
            lastBannnerTimer = System.currentTimeMillis();
            // The 60 s gap and the limit of 5 shows apply only when the configured interval is
            // exactly 60. For example, closed at 100 s and called at 145 s returns early; called
            // at 170 s with bannerShowNum at 6 also returns.
            if(bannerInterTime == 60 ){
                if(lastBannnerTimer -  bannerColseTime < 60*1000 ){
                        Logger.log("----233 banner 距离上次关闭未满60s----");
                        return;
                }else {
                    if(bannerShowNum > 5){
                        Logger.log("----233 banner 显示次数大于5----");
                        return;
                    }
                }
            }
        }

        // A closed banner is created again with the listener, while one that is not closed is only
        // made visible again.
        boolean isClosed = SDKWrapper.isBannerClosed();
        if(isClosed) {
            Logger.log("----showBannerAd----");
            SDKWrapper.showBannerAd(HelperCallBack.bannerAdListener);
        }else{
            Logger.log("----displayBannerAd----");
            SDKWrapper.displayBannerAd();
        }
    }

        public static void hideBannerAd() {
            Logger.log("----hideBannerAd----");
            // Any exception from the SDK while hiding is swallowed, so callers never see a failure
            // here.
            try {
                SDKWrapper.hideBannerAd();
            } catch (Exception e) {

            }
        }

        public static void showSplashAd()
        {
            if(!TextUtils.isEmpty(sp2))
                SDKWrapper.showSplashAd(sp2);
        }

        /**
         * Lun and retry share lastTimeAd, so a call to either blocks both for 3 s. Each also waits
         * until 3 s after videoovertime.
         */
        public static void Lun()
        {
            if (System.currentTimeMillis() - videoovertime < 3000) {
                return;
            }
            if (System.currentTimeMillis() - lastTimeAd < 3000) {
                return;
            }
            lastTimeAd = System.currentTimeMillis();
            // The show is posted 100 ms later on the calling thread's Looper rather than run
            // inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HelperCallBack.showGuanFv2();
                }
            }, 100);
        }

        public static void retry()
        {
            if (System.currentTimeMillis() - videoovertime < 3000) {
                return;
            }
            if (System.currentTimeMillis() - lastTimeAd < 3000) {
                return;
            }
            lastTimeAd = System.currentTimeMillis();
            // Unlike Lun, this shows at once with no post delay.
            HelperCallBack.showRetryFv1();
        }

        public static void showInterstitialAd() {
            // Fetches the config lazily because this can be called before onInitSuccess.
            if (config == null)
            {
                config = SDKWrapperConfig.getInstance();
            }
            // Quick mode shows the fv4 full-screen id, and does nothing if it is empty. Otherwise
            // the config's default interstitial id is shown.
            if (config.isUseQuick()) {
                if(!TextUtils.isEmpty(fv4))
                    SDKWrapper.showFullscreenAd(fv4);
            }else {
                SDKWrapper.showInterstitialAd(config.getInterstitialId());
            }
        }

        public static void showFullscreenAd() {
        }

        public static void showRewardedAd() {
                if (config == null){
                    config = SDKWrapperConfig.getInstance();
                }
                  // With no-ads on, the reward callback runs at once and no ad or timeout is
                  // started.
                  if (isNoAds) {
                      RewardCallBackSeccess();
                      return;
                  }

                // Taps within 1.5 s of the last accepted one only show a toast. lastRewardTime is
                // updated only after a request passes this guard.
                if (System.currentTimeMillis() - lastRewardTime < 1500) {
                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();
                return;
                }
                lastRewardTime = System.currentTimeMillis();
                SDKWrapper.showRewardedAd(rv);
                if(config.isUse233()){
                    jili233lai = true;
                }
                // HelperCallBack.runnable acts as a 10 s fallback in case the ad never calls back.
                // The toast and loading dialog then show while the ad loads.
                HelperCallBack.handler.postDelayed(HelperCallBack.runnable, 10*1000); //延时10秒的时间，防止get不回调：
                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "获取中…………", Toast.LENGTH_LONG).show();
                HelperCallBack.showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());
        }

        public static void showNative01() {
            // Both native entry points share lastNativeTimer, so either one blocks the other for 3
            // s.
            if (System.currentTimeMillis() - lastNativeTimer < 3000) {
                return;
            }
            lastNativeTimer = System.currentTimeMillis();
            HelperCallBack.showNative01();
        }

        public static void showNative02() {
            if (System.currentTimeMillis() - lastNativeTimer < 3000) {
                return;
            }
            lastNativeTimer = System.currentTimeMillis();
            HelperCallBack.showNative02();
        }

        public static void hideCenterNativeAd() {
            HelperCallBack.hideCenterNativeAd();
        }

        /**
         * Checks the rules in file order and returns the result of the first one that matches, or
         * the text unchanged if none does.
         */
        private static String findLocalizationText(String text) {

            String localizationText = text;
            for (LanguageConfig config : languageConfigList) {
                if (null == config) {
                    continue;
                }
                switch (config.matchType) {
                    case LanguageConfig.MATCH_TYPE_FULL:
                        // A full match compares the whole text without regard to case and returns
                        // the localization as it is.
                        if (localizationText.equalsIgnoreCase(config.orignal)) {
                            localizationText = config.localization;
                            return localizationText;

                        }
                        break;
                    case LanguageConfig.MATCH_TYPE_PARTIAL:
                        // Only the text is lowercased, so a rule with uppercase letters in orignal
                        // never matches here. On a match the whole lowercased text is returned
                        // with that part replaced. For example, the rule "start"→"go" turns "Start
                        // Game" into "go game".
                        if (text.toLowerCase().contains(config.orignal)) {
                            localizationText = text.toLowerCase().replace(config.orignal, config.localization);
                            return localizationText;

                        }
                        break;
                    case LanguageConfig.MATCH_TYPE_REGX:
                        // orignal must match the whole lowercased text. The regx pattern is then
                        // applied to the text as given, and its matches fill {0}, {1} in the
                        // localization, just as in getLanguageText.
                        if (Pattern.matches(config.orignal, text.toLowerCase())) {
                            final Pattern p = Pattern.compile(config.regx, Pattern.CASE_INSENSITIVE);
                            final Matcher m = p.matcher(text);
                            localizationText = config.localization;
                            int i = 0;
                            while (m.find()) {
                                localizationText = localizationText.replace("{" + i + "}", m.group(0));
                                ++i;
                            }
                            return localizationText;

                        }
                        break;
                }
            }
            return localizationText;
        }

        /**
         * Each asset line has the form type||original||localization, with a fourth ||regex field
         * for type 2.
         */
        private static void parseLanguageFile(Context context) {
            try {
                InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("string.txt"));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                String[] contentArray = null;
                while ((line = bufReader.readLine()) != null) {
                    // The split pattern escapes the pipes, so the separator is the literal
                    // two-character sequence "||".
                    contentArray = line.split("\\|\\|");
                    // Lines with fewer than three fields, or with an empty localization field, are
                    // skipped.
                    if (contentArray.length >= 3) {
                        if (!TextUtils.isEmpty(contentArray[2])) {
                            LanguageConfig config = new LanguageConfig();
                            // A type that is not a number throws and ends parsing, but the rules
                            // added so far are kept.
                            config.matchType = Integer.valueOf(contentArray[0]);
                            // A two-character backslash-n sequence in the file becomes a real
                            // newline.
                            config.orignal = contentArray[1].replace("\\n", "\n");
                            config.localization = contentArray[2].replace("\\n", "\n");
                            if (config.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                                // A type 2 line without a fourth field throws here and ends
                                // parsing at that line.
                                config.regx = contentArray[3];
                            }
                            languageConfigList.add(config);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static String getFromAssets(Context context, String fileName) {
            String result = "";
            try {
                // Lines are joined with nothing between them, so line breaks are lost. On any
                // failure the text read so far is returned.
                InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    result += line;
                }
                return result;
            } catch (Exception e) {
                return result;
            }
        }

        /**
         * One localization rule parsed from a line of string.txt. regx is set only for
         * MATCH_TYPE_REGX.
         */
        static class LanguageConfig {
            static final int MATCH_TYPE_FULL = 0;
            static final int MATCH_TYPE_PARTIAL = 1;
            static final int MATCH_TYPE_REGX = 2;
            int matchType;
            String orignal, localization;
            String regx;
        }

        //=================================================================

        static boolean hasValue(String key) {
            // True only when config exists and the JSON value for key is a non-empty string.
            if(config == null){
                return false;
            }
            String value = config.getJsonObject().optString(key);
            if (value != null && !value.isEmpty() && value.length() > 0) {
                return true;
            }
            return false;
        }

    public static void onFailure(final Context activity) {
        // Only config is fetched here, so hasValue works afterwards, but no ads are loaded.
        config = SDKWrapperConfig.getInstance();
    }

    /**
     * Order matters here. config and the flags are set first, then each id found in the config
     * JSON is loaded, then the native ads. Any exception skips the loads that follow it.
     */
    public static void onInitSuccess(final Context activity) {
            Logger.log("------------ onInitSuccess ------------");
            BrabeDexApp.issdked = true;
            try {
                config = SDKWrapperConfig.getInstance();
                BrabeDexApp.issdked = true;
                // Updates both flags that later calls rely on. isNoAds changes from its default of
                // true to the configured value.
                isUse233 = config.isUse233();
                isNoAds = config.isNoAds();

                //开屏
                if(hasValue("sp2")){
                    sp2 = config.getJsonObject().optString("sp2","");
                    Logger.log("开屏 id:" + sp2);
                }

                Logger.log("loadInterstitialAd:" + config.getInterstitialId());
                // The default interstitial is loaded whether or not the config has any extra ids.
                SDKWrapper.loadInterstitialAd(config.getInterstitialId(), HelperCallBack.interstitialAdListener);

                if (config == null) {
                    return;
                }
                //激励1
                if (hasValue("guanrv1")) {
                    guanrv1 = config.getJsonObject().optString("guanrv1","");
                    Logger.log("过关激励1加载:" + guanrv1);
                    SDKWrapper.loadRewardedAd(guanrv1, HelperCallBack.rewardedVideoListener_guanrv1);
                }

                //全屏2
                if (hasValue("fv")) {
                    fv = config.getJsonObject().optString("fv","");
                    Logger.log("过关全屏2加载:" + fv);
                    SDKWrapper.loadFullscreenAd(fv, HelperCallBack.fullScreenVideoAdListener_guanfv2);
                }

                //插屏3
                if (hasValue("guanin3")) {
                    guanin3 = config.getJsonObject().optString("guanin3", "");
                    Logger.log("过关插屏3加载:" + guanin3);
                    SDKWrapper.loadInterstitialAd(guanin3, HelperCallBack.interstitialAdListener_guanin3);
                }

                //激励4
                if (hasValue("guanrv4")) {
                    guanrv4 = config.getJsonObject().optString("guanrv4", "");
                    Logger.log("过关激励4加载:" + guanrv4);
                    SDKWrapper.loadRewardedAd(guanrv4, HelperCallBack.rewardedVideoListener_guanrv4);
                }

                if (hasValue("guanfv5")) {
                    guanfv5 = config.getJsonObject().optString("guanfv5", "");
                    Logger.log("过关全屏5加载:" + guanfv5);
                    SDKWrapper.loadFullscreenAd(guanfv5, HelperCallBack.fullScreenVideoAdListener_guanfv5);
                }

                //定时   其余定时广告id 都在定时内套着，如果timingfv2 判空 则其余id都读取不到
                if (hasValue("timingfv2")) {

                    timingfv2 = config.getJsonObject().optString("timingfv2", "");
                    Logger.log("定时全屏2加载:" + timingfv2);
                    SDKWrapper.loadFullscreenAd(timingfv2, HelperCallBack.fullScreenVideoAdListener_timingfv2);

                        if (hasValue("timingrv1")) {
                            timingrv1 = config.getJsonObject().optString("timingrv1", "");
                            Logger.log("定时激励1加载:" + timingrv1);
                            SDKWrapper.loadRewardedAd(timingrv1, HelperCallBack.rewardedVideoListener_timingrv1);
                        }
                        if (hasValue("timingrv3")) {
                            timingrv3 = config.getJsonObject().optString("timingrv3", "");
                            Logger.log("定时激励1加载:" + timingrv3);
                            SDKWrapper.loadRewardedAd(timingrv3, HelperCallBack.rewardedVideoListener_timingrv2);
                        }
                        if (hasValue("timingfv4")) {
                            timingfv4 = config.getJsonObject().optString("timingfv4", "");
                            Logger.log("定时激励1加载:" + timingfv4);
                            SDKWrapper.loadFullscreenAd(timingfv4, HelperCallBack.fullScreenVideoAdListener_guanfv5);
                        }
                }

                if (hasValue("rv")) {
                    rv = config.getJsonObject().optString("rv", "");
                    Logger.log("233激励加载:" + rv);
                    SDKWrapper.loadRewardedAd(rv , HelperCallBack.rewardedVideoListener_rv);
                }

                if (hasValue("rv3")) {
                    rv3 = config.getJsonObject().optString("rv3", "");
                    Logger.log("激励3加载:" + rv3);
                    SDKWrapper.loadRewardedAd(rv3 , HelperCallBack.rewardedVideoListener_03);
                }

                if (hasValue("in233in")) {
                    in233in = config.getJsonObject().optString("in233in", "");
                    Logger.log("暂停插屏加载:" + in233in);
                    SDKWrapper.loadInterstitialAd(in233in, HelperCallBack.interstitialAdListener_in233in);
                }

                if (hasValue("retryfv1")) {
                    retryfv1 = config.getJsonObject().optString("retryfv1", "");
                    Logger.log("重新开始233全屏加载:" + retryfv1);
                    SDKWrapper.loadFullscreenAd(retryfv1, HelperCallBack.fullScreenVideoAdListener_retryfv1);
                }

                if (hasValue("retryfv2")) {
                    retryfv2 = config.getJsonObject().optString("retryfv2", "");
                    Logger.log("重新开始我们全屏2加载:" + retryfv2);
                    SDKWrapper.loadFullscreenAd(retryfv2, HelperCallBack.fullScreenVideoAdListener_retryfv2);
                }

                if (hasValue("retry233in")) {
                    retry233in = config.getJsonObject().optString("retry233in", "");
                    Logger.log("重新开始233插屏加载:" + retry233in);
                    SDKWrapper.loadInterstitialAd(retry233in, HelperCallBack.interstitialAdListener_guanin3);
                }

                if (isUse233 && hasValue("bn")) {
                    String bn = config.getJsonObject().optString("bn", "");
                    Logger.log("233 banner:" + bn);
                    // The interval reported for the bn id becomes bannerInterTime, which
                    // showBannerAd compares against 60.
                    bannerInterTime = PolySDK.instance().getInterval(bn);
                    Logger.log("- 233 banner 时间间隔 - :" + bannerInterTime);
                }

                if (hasValue("fv4")) {
                fv4 = config.getJsonObject().optString("fv4", "");
                Logger.log("爱奇艺新半屏:" + fv4);
                SDKWrapper.loadFullscreenAd(fv4, HelperCallBack.fullScreenVideoAdListener_retryfv2);
                }
                // Both native loads run last and read config through hasValue, so an exception
                // earlier in the block skips them.
                LoadFirstNativeAd();
                LoadSecondNativeAd();

            } catch (Exception e) {

            }

            // Runs even if the try block threw. getLunIntervalTime has to run before startLunAd so
            // the timer uses the configured interval.
            if (isUse233) {

                getLunIntervalTime();
                startLunAd();
                reportUM();

            }
        }

    //广告点位启动
    static void LoadFirstNativeAd() {
            //信息流插屏按id
            if (hasValue("ntd")) {
                ntd = config.getJsonObject().optString("ntd", "");
                Logger.log("信息流插屏:" + ntd);
                // Loads the ntd native ad with nativeAdListener_01, but only when the config has a
                // non-empty ntd key.
                SDKWrapper.loadNativeAd(ntd, true, 6 , 340 , 330 ,0, 0 ,0 ,50,HelperCallBack.nativeAdListener_01);
            }
        }

    static void LoadSecondNativeAd() {
        //信息流插屏贴片
        if (hasValue("ntd2")) {
            ntd2 = config.getJsonObject().optString("ntd2", "");
            Logger.log("信息流插屏贴片:" + ntd2);
            // Same call as LoadFirstNativeAd, but for the ntd2 id and nativeAdListener_02.
            SDKWrapper.loadNativeAd(ntd2, true, 6 , 340 , 330 ,0, 0 ,0 ,50,HelperCallBack.nativeAdListener_02);
        }
    }

        static void reportUM() {
            SDKWrapper.reportUM();
        }

        static void RewardCallBackSeccess(){
        // On success it only sends HideBanner to the Unity object AdManager and does not call the
        // native onCompleted.
        UnityPlayer.UnitySendMessage("AdManager" , "HideBanner","");
        }

        static void RewardCallBackFail(){
        Logger.log("-RewardCallBackFail--onAdFailed");
        // Reports failure to the native side through onAdFailed.
        onAdFailed();
        }

    //激励3
    static void showRV3(){
        // Needs config to be set. With no-ads on it returns before clearing jili233lai.
        if(config.isNoAds()){return;}
            Logger.log("showRV3:" + rv3);
            jili233lai = false;
            //激励广告3
            if(rv3 == null || rv3.isEmpty() || rv3.length()<2){

            }else {
                // Reached only when rv3 has at least two characters. Shorter or empty ids skip the
                // show without any message.
                Logger.log("3rv3:" + rv3);
                SDKWrapper.showRewardedAd(rv3);
            }
    }

        /**
         * 贴片插屏  过关
         */
        public static void showInterstitialAd233out() {
            try{
                // If config is null the exception is caught and printed, so the call does nothing.
                if(config.isNoAds()){return;}
                // Both 233 interstitial entry points share lastInterstitial233Time, so a second call
                // within 500 ms of either one is dropped.
                if(System.currentTimeMillis() - lastInterstitial233Time < 500){return;}
                lastInterstitial233Time = System.currentTimeMillis();
                // The choice of which ad to show is made 200 ms later on the calling thread's
                // Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //检测成功
                        if(hasValue("guanin3") && HelperCallBack.CheckToShow(guanin3)){
                            // After233In is set to 2 only when guanin3 is configured and
                            // CheckToShow accepts it. Otherwise the default interstitial is shown
                            // instead.
                            After233In = 2;
                            SDKWrapper.showInterstitialAd(guanin3);
                        }else {
                            Logger.log("in233out---no exit go us");
                            SDKWrapper.showInterstitialAd(config.getInterstitialId());
                        }
                    }
                }, 200);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * 贴片插屏    入场
         */
        public static void showInterstitialAd233in() {
            try{

                if(config.isNoAds()){return;}
                if(System.currentTimeMillis() - lastInterstitial233Time < 500){return;}
                lastInterstitial233Time = System.currentTimeMillis();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //检测成功
                        if(HelperCallBack.CheckToShow(in233in)){
                            Logger.log("--showInterstitialAd233in--");
                            SDKWrapper.showInterstitialAd(in233in);
                        }else {
                            Logger.log("in233in---no exit go us");
                            SDKWrapper.showInterstitialAd(config.getInterstitialId());
                        }
                    }
                }, 200);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * 原生开屏时间隔
         */
        public static void getLunIntervalTime() {
            Logger.log("--------- 获取原生开屏时间间隔 ---------- LunInterval 3:"+LunInterval);
            // Keeps the current LunInterval, 60 s by default, when no timingfv2 id was loaded.
            if(TextUtils.isEmpty(timingfv2))
                return;
            Logger.log("定时id:"+timingfv2);
            // The SDK interval is multiplied by 1000 to get milliseconds; for example, 30 becomes
            // 30000. A result of 0 stops startLunAd from creating a timer.
            LunInterval = PolySDK.instance().getInterval(timingfv2)*1000;
            Logger.log("--------- 获取原生开屏时间间隔 ---------- LunInterval3 :"+LunInterval);
        }

        private static long LunInterval = 60 * 1000;
        /**
         * Starts as false, so the timer sends nothing until canShowLunAd(true) is called.
         */
        private static boolean canShowLunAd ;
        private static boolean isFirst;
        private static Timer timer;
        private static TimerTask timerTask;
        /**
         * what code that the timer puts on its messages for the handler.
         */
        private static final int TIMER_AD_SHOW = 1000000012;

        private static void startLunAd() {
            Logger.log("-------- startLunAd LunInterval :--------" + LunInterval);

            // Makes the first eligible tick fire without checking the interval.
            isFirst = true;
            if (LunInterval != 0) {
                timer = new Timer();
                timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        // The timer keeps ticking while showing is disabled; each tick just skips.
                        if (canShowLunAd) {
                            if (isFirst || timerVideoOverTime == 0) {
                                Message message = new Message();
                                message.what = TIMER_AD_SHOW;
                                handler.sendMessage(message);
                                isFirst = false;
                                timerVideoOverTime = System.currentTimeMillis();
                            } else {
                                // For example, with LunInterval at 60000, the next ad is sent on
                                // the first tick more than 60 s after the last one.
                                long overTimes = System.currentTimeMillis() - timerVideoOverTime;
                                // 广告间隔
                                if (overTimes > LunInterval) {
                                    Logger.log("-------- TimerTask showFullscreenAd--------  ");
                                    Message message = new Message();
                                    message.what = TIMER_AD_SHOW;
                                    handler.sendMessage(message);
                                    timerVideoOverTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                };
                // First runs LunInterval ms after start and then every 10 ms. The actual spacing
                // of ads comes from the elapsed-time check above, not from this period.
                timer.schedule(timerTask, LunInterval, 10);
            } else {
                Logger.log("-------- startLunAd LunInterval=0 ,定时未开启");
            }
        }

        public static void timerCancel() {//停止
            Logger.log("-------- timerCancel --------");
            // Cancels only when an interval is set, and clears both references after cancelling.
            if (LunInterval != 0) {
                if (timer != null) {
                    Logger.log("-------- timerCancel 2--------");
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            } else {
                Logger.log("-------- startLunAd LunInterval=0 ,定时未开启");
            }
        }

        public static void canShowLunAd(boolean isCanShow){
            // Controls whether timer ticks may send the timed ad.
            canShowLunAd = isCanShow;
        }

        /**
         * Created during class initialization, so it is bound to the Looper of the thread that
         * first uses Helper. Timer ticks are passed here so the ad is shown on that thread.
         */
        private static Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.log("-------- startLunAd 定时 " + msg.what);
                if (msg.what == TIMER_AD_SHOW) {
                    Logger.log("-------- startLunAd 定时 showTimingRv1");
                  // Only TIMER_AD_SHOW messages lead to a timed ad; any other what value is only
                  // logged.
                  HelperCallBack.showTimingRv1();
                }
            }
        };
    }
