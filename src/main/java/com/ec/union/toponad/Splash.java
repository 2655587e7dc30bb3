/*
 * Bridges the ad network's splash callbacks to the union SDK's IECAdListener. A load timeout or no
 * fill becomes onAdFailed, show and click pass straight through, and dismissal empties the
 * container before reporting onAdDismissed. mPosId is static, so all instances share the id from
 * the most recent show or load, and AdTestBase resets it before each test. Every lifecycle hook,
 * setVisibility and entryAdScenario are empty, so the ad does not react to Activity state changes.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * Splash ad backed by ATSplashAd: show loads it and, once loaded, shows it in the container. The
 * placement id is kept in mPosId, where RewardVideo reads it for the splash before the video.
 */
public class Splash implements IECAd {

    /**
     * Set by show and load alike and never cleared in this class; it stays null until one of them
     * runs.
     */
    public static String mPosId;

    private ATSplashAd splashAd;
    private ViewGroup mContainer;
    private IECAdListener mIECAdListener;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        mPosId = posId;
        mContainer = containner;
        mIECAdListener = adListener;
        // The listener reads mContainer, mIECAdListener and splashAd when each callback fires, not
        // as they were at this call.
        splashAd = new ATSplashAd(activity, posId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // The ad is shown even when isTimeout is true; onAdLoadTimeout is the separate
                // path that reports failure.
                splashAd.show(activity, mContainer);
            }

            @Override
            public void onAdLoadTimeout() {
                if (null != mIECAdListener) mIECAdListener.onAdFailed(new ECAdError("splash load timeout"));
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The String returned by AdError.printStackTrace() becomes the ECAdError message.
                if (null != mIECAdListener) mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                if (null != mIECAdListener) mIECAdListener.onAdShow();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (null != mIECAdListener) mIECAdListener.onAdClick();
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                // The container is emptied before onAdDismissed, so the listener already sees it
                // empty; SplashTest expects no children after skip.
                if (null != mContainer) mContainer.removeAllViews();
                if (null != mIECAdListener) mIECAdListener.onAdDismissed();
            }
        });
        splashAd.loadAd();
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        // Nothing is preloaded here, so isReady stays false until a show creates the ad.
        mPosId = posId;
    }

    @Override
    public boolean isReady() {
        return null != splashAd && splashAd.isAdReady();
    }

    @Override
    public void entryAdScenario(String scenario) {

    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
