package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class EntryTest extends AdTestBase {
    private final List<String> results = new ArrayList<>();
    private final IECInitListener listener = new IECInitListener() {
        public void onSuccess() { results.add("success"); }

        // Records the code, so failures compare as strings such as fail -1.
        public void onFail(ECAdError error) { results.add("fail " + error.getCode()); }
    };

    @Test
    public void initStartsTheNetworkSdkWithAppIdAndKey() throws Exception {
        Entry entry = new Entry();
        entry.init(activity.getApplicationContext(), json("{appId:'a1', appKey:'k1', isDebug:true}"), listener);
        // Results are checked only after onActivityCreate, the point by which init must have
        // reported.
        entry.onActivityCreate(activity);
        assertEquals(List.of("success"), results);
        // debug=true shows that isDebug reached setNetworkLogDebug before init.
        assertTrue(ShadowLog.getLogsForTag("ATSDK-standin").stream()
                .anyMatch(l -> l.msg.equals("init appId=a1 appKey=k1 debug=true")));
    }

    @Test
    public void secondSdkTakesItsAppIdAndDebugFromTheInitParams() throws Exception {
        Entry entry = new Entry();
        entry.init(activity.getApplicationContext(), json("{appId:'a1', appKey:'k1', ksAppId:'ks1'}"), listener);
        entry.onActivityCreate(activity);
        // Without isDebug, debug is expected to be false for the second SDK too, while its app id
        // comes from ksAppId.
        assertTrue(ShadowLog.getLogsForTag("KsAdSDK-standin").stream()
                .anyMatch(l -> l.msg.equals("init appId=ks1 debug=false")));
    }

    @Test
    public void setupErrorIsReportedAsFailure() {
        Entry entry = new Entry();
        // Null params are expected to fail with code -1 rather than throw.
        entry.init(activity.getApplicationContext(), null, listener);
        entry.onActivityCreate(activity);
        assertEquals(List.of("fail -1"), results);
    }

    @Test
    public void sdkClassNotLoadableFailsWith112() throws Exception {
        Context noSdk = new ContextWrapper(activity.getApplicationContext()) {
            @Override
            public ClassLoader getClassLoader() {
                // A loader with a null parent sees only bootstrap classes, so no app or SDK class
                // can be loaded through this Context.
                return new ClassLoader(null) { };
            }
        };
        Entry entry = new Entry();
        entry.init(noSdk, json("{appId:'a1', appKey:'k1'}"), listener);
        entry.onActivityCreate(activity);
        assertEquals(List.of("fail 112"), results);
        // No log line means the SDK's init was never reached.
        assertTrue(ShadowLog.getLogsForTag("ATSDK-standin").isEmpty());
    }
}
