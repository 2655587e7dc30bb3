/*
 * Wraps an AnyThink SDK interstitial ad behind the IECAd interface and reports its events to an
 * IECAdListener. The interface load sets isFirstLoad, so the loaded callback then reports
 * onAdReady and show displays the cached ad. Calling show without that load starts a load instead,
 * and the loaded callback shows the ad one second later. While the ad is on screen, the shared
 * banner and visible feeds in Entry are hidden and flagged, and the close callback restores only
 * the flagged ones. Show and click events are also passed by reflection to optional tracking entry
 * classes.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Interstitial implements IECAd {

    /**
     * Each two-argument load call replaces this object, and isReady and the delayed show read
     * whichever instance is current.
     */
    private ATInterstitial interstitial;
    /**
     * Holds the latest listener given to show or load, so a later call also receives the events of
     * an ad loaded earlier.
     */
    private IECAdListener mIECAdListener;
    /**
     * Shared by all instances and reset to false each time an interstitial is shown.
     */
    public static boolean isClicked;
    /**
     * Only the interface load sets this, and nothing clears it. Once true, every later show
     * expects a preloaded ad, and the loaded callback reports readiness instead of showing the ad
     * itself.
     */
    private boolean isFirstLoad;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        mIECAdListener = adListener;
        try {
            // True means the interface load already ran, so the ad should be cached. False means
            // show loads the ad here, and the loaded callback displays it one second later without
            // calling onAdReady.
            if (isFirstLoad) {
                // 已经加载过了, 直接显示
                if (isReady()) {
                    interstitial.show(activity);
                } else {
                    // A preload that is still running or has failed ends up here, and no new load
                    // is started.
                    adListener.onAdFailed(new ECAdError("插屏还没准备好。"));
                }
            } else {
                // 没有加载过的话， 先加载，再显示
                load(activity, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the SDK calls, including any thrown while building the ad in load,
            // become onAdFailed instead of propagating to the caller.
            if (null != mIECAdListener) mIECAdListener.onAdFailed(new ECAdError("插屏 show failed. " + e.getMessage()));
        }
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        mIECAdListener = adListener;
        // Set before loading so that the loaded callback reports onAdReady instead of showing the
        // ad.
        isFirstLoad = true;
        try {
            load(activity, posId);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mIECAdListener) mIECAdListener.onAdFailed(new ECAdError("full video load failed. " + e.getMessage()));
        }
    }

    /**
     * Creates a fresh ATInterstitial for posId, attaches the listener, sets the size extras and
     * starts loading. It leaves isFirstLoad alone, so the caller decides between preload and
     * load-then-show.
     */
    public void load(Activity activity, String posId) {
        interstitial = new ATInterstitial(activity, posId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Ut.logD("onInterstitialAdLoaded posId=" + posId);
                if (isFirstLoad) {
                    if (null != mIECAdListener) mIECAdListener.onAdReady();
                } else {
                    // The delay runs on the main looper. The runnable reads the field when it
                    // runs, so it shows whichever interstitial is current and returns if none
                    // exists.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null == interstitial)
                                return;
                            interstitial.show(activity);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The string from adError.printStackTrace() becomes the failure message.
                if (null != mIECAdListener)
                    mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (null != mIECAdListener) mIECAdListener.onAdClick();
                onInterstitialClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // Resets the shared click flag and notifies the trackers before telling the
                // listener.
                isClicked = false;
                onInterstitialShow();
                if (null != mIECAdListener) mIECAdListener.onAdShow();
                // Only a visible banner is hidden, and it is flagged isHiddenBannerExternal so the
                // close callback can bring it back. A banner the app had already hidden stays
                // hidden after close.
                if (null != Entry.adBanner && Entry.adBanner.mVisibility) {
                    Entry.adBanner.isHiddenBannerExternal = true;
                    Entry.adBanner.setVisibility(false);
                }
                // Each visible feed is hidden and flagged the same way as the banner.
                if (Entry.adFeeds.size() > 0) {
                    for (Feed feed : Entry.adFeeds) {
                        if (feed.mVisibility) {
                            feed.isHiddenFeedExternal = true;
                            feed.setVisibility(false);
                        }
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                if (null != mIECAdListener) mIECAdListener.onAdDismissed();
                // Restores only the views flagged at show time and clears their flags, so a second
                // close, or a close without a show, changes nothing.
                if (null != Entry.adBanner && Entry.adBanner.isHiddenBannerExternal) {
                    Entry.adBanner.isHiddenBannerExternal = false;
                    Entry.adBanner.setVisibility(true);
                }
                if (Entry.adFeeds.size() > 0) {
                    for (Feed feed : Entry.adFeeds) {
                        if (feed.isHiddenFeedExternal) {
                            feed.isHiddenFeedExternal = false;
                            feed.setVisibility(true);
                        }
                    }
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A video error is reported through the same onAdFailed path as a load failure.
                if (null != mIECAdListener)
                    mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
            }
        });
        // Builds a size hint from the screen and passes it to the SDK as local extras. Landscape
        // on a 2340x1080 screen gives 2340-120=2220 by 1080-60=1020. Portrait on 1080x2340 gives
        // 1080-60=1020 by 2340/2=1170.
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width;
        int height;
        if (Ut.isScreenOriatationLandscape(activity)) {
            width = dm.widthPixels - 60 * 2;
            height = dm.heightPixels - 60;
        } else {
            width = dm.widthPixels - 60;
            height = dm.heightPixels / 2;
        }
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        // The extras are set before load() starts the request.
        interstitial.setLocalExtra(localMap);
        interstitial.load();
    }

    /**
     * Sends an interstitial click to up to three optional tracking classes looked up by name. Each
     * lookup and call has its own try, so an absent class throws, is logged, and does not stop the
     * others.
     */
    public static void onInterstitialClick() {
        try {
            Class clazz = Class.forName("com.ec.union.rangersapplogcn.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("巨量 onInterstitialClick fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onInterstitialClick fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.umeng.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onInterstitialClick fail." + e.getMessage());
        }
    }

    /**
     * Uses the same three-target pattern as onInterstitialClick, calling onInterstitialShow on
     * each class that is present.
     */
    public static void onInterstitialShow() {
        try {
            Class clazz = Class.forName("com.ec.union.rangersapplogcn.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("巨量 onInterstitialShow fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onInterstitialShow fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.umeng.Entry");
            Ut.invokeStaticMethod(clazz, "onInterstitialShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onInterstitialShow fail." + e.getMessage());
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before any load, because interstitial is still null.
        return null != interstitial && interstitial.isAdReady();
    }

    @Override
    public void entryAdScenario(String scenario) {
    }

    /**
     * This method and the activity lifecycle callbacks below are left empty for this ad type.
     */
    @Override
    public void setVisibility(boolean bShow) {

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
