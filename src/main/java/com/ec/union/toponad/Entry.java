/*
 * Connects this ad platform to the host framework's lifecycle. The constructor publishes the name,
 * version and permissions from Config. onActivityCreate is the only hook that does work: it
 * confirms the ad SDK class is present, gives secondary processes their own WebView data,
 * initializes KsAdSDK and then ATSDK from the host's init parameters, and reports the outcome
 * through mInitListener. The static fields hold ad objects for the whole process, and Banner.show
 * stores itself in adBanner; every other lifecycle hook is empty.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.HashSet;

public class Entry extends BaseEntry {
    /**
     * Static, so these fields are shared by every Entry instance rather than held per object.
     */
    public static HashSet<Feed> adFeeds = new HashSet<>();
    public static Banner adBanner;
    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        //sdk申请的权限
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        // do nothing
    }
    @Override
    public void onApplicationConfigurationChanged(Context appContext, Configuration configuration) {
        // do nothing
    }

    @Override
    public void onApplicationTerminate(Context appContext) {
        // do nothing
    }

    @Override
    public void onApplicationLowMemory(Context appContext) {
        // do nothing
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Fails with code 112 and returns before any SDK call when the class named by
        // Config.CLS_NM cannot be loaded.
        if (Ut.getCls(mContext.getClassLoader(), Config.CLS_NM) == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }
        try {
            // 多进程时为非主进程的 WebView 设置独立的数据目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Application.getProcessName needs API 28. Android does not let two processes of
                // one app share a WebView data directory, so each secondary process uses its own
                // name as the suffix. This call must run before any WebView is created in the
                // process.
                String processName = Application.getProcessName();
                String packageName = mContext.getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            SdkConfig config = new SdkConfig.Builder().appId(mInitParams.optString(Config.KS_APP_ID)).appName("脑洞擦擦擦").showNotification(true).debug(mInitParams.optBoolean(Config.IS_DEBUG_KEY, false)).build();
            // The result is only logged; a false return neither stops ATSDK from being initialized
            // nor prevents success from being reported.
            boolean result = KsAdSDK.init(mContext, config);
            Ut.logI("KsAdSDK.init result=" + result);

            // Reads the same key as the debug flag passed to the Kuaishou config, so both SDKs get
            // the same debug setting.
            final boolean isDebug =  mInitParams.optBoolean(Config.IS_DEBUG_KEY, false);
            ATSDK.setNetworkLogDebug(isDebug);

            String appId = mInitParams.optString(Config.APP_ID);
            String appKey = mInitParams.optString(Config.APP_KEY);
            Ut.logI("topon appId:" + appId);
            Ut.logI("topon sdk version:" + ATSDK.getSDKVersionName());
            ATSDK.init(mContext, appId , appKey);
            // Success is reported as soon as ATSDK.init returns; an exception anywhere in this
            // block is reported through onFail.
            if (mInitListener != null) {
                mInitListener.onSuccess();
            }
        } catch (Exception e) {
            // Any exception, including one thrown by either SDK's init, is reported through onFail
            // instead of onSuccess.
            e.printStackTrace();
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(e.getMessage()));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // do nothing
    }

    @Override
    public void onStart(Activity activity) {
        // do nothing
    }

    @Override
    public void onRestart(Activity activity) {
        // do nothing
    }

    @Override
    public void onResume(Activity activity) {
        // do nothing
    }

    @Override
    public void onPause(Activity activity) {
        // do nothing
    }

    @Override
    public void onStop(Activity activity) {
        // do nothing
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        // do nothing
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // do nothing
    }
}
