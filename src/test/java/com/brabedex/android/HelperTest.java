package com.brabedex.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.changwansk.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Iterator;

// Helper's statics and its guards, on the real clock, live across these tests.
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Before
    public void setUp() {
        shadowOf(getMainLooper()).idle();
    }

    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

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
            if (!key.equals("sp2") && !key.equals("bn") && config.get(key) instanceof String) {
                assertTrue(key, logged("SDKWrapper", "onAdLoaded(" + config.getString(key) + ")"));
            }
        }
        for (int i = 0; i < 50 && !logged("native", "setApp"); i++) {
            Thread.sleep(20);
        }
        assertTrue(logged("native", "setApp"));
    }
}
