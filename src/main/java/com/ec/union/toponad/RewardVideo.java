/*
 * Wraps an AnyThink SDK rewarded video behind IECAd, optionally preceded by a splash ad, and
 * reports events to an IECAdListener. Both load and show first copy options from showParam into
 * fields. When direct reward is on and its version code equals the app's, load reports ready and
 * show grants the reward with no ad at all. Otherwise load creates the video ad and, if asked, a
 * splash ad that uses mATSplashAdListener. Show then displays the splash when it is ready, and the
 * splash dismiss callback starts the video; show, click and reward events also go to optional
 * tracking classes by reflection.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class RewardVideo implements IECAd {

    private ATRewardVideoAd rewardVideoAd;
    private ViewGroup mContainer;
    private Activity mActivity;
    private IECAdListener mIECAdListener;
    private boolean isReady;
    /**
     * When false, isReady posts a toast whenever no ad is ready. It is read from showParam with a
     * default of false.
     */
    private boolean isCloseNoRewardVideoTip;
    /**
     * Shared by all instances and reset to false when a video starts playing.
     */
    public static boolean isClicked;
    private boolean isShowSplashBeforeReward;
    private ATSplashAd splashAd;
    /**
     * True only between a successful splash load and its timeout, failure, click or dismiss. Show
     * requires it before using the splash, and load skips creating a new splash while it holds.
     */
    private boolean isSplashReady;
    // 是否直接发放奖励，跳过广告加载流程。
    private boolean isDirectReward;
    // 版本号等于该值时直接发放奖励。
    private String directRewardVersionCode;
    /**
     * Refreshed on every load or show and compared with directRewardVersionCode.
     */
    private String appVersionCode;

    /**
     * This one listener serves every splash ad this object creates, so all of their callbacks
     * update the same fields.
     */
    private ATSplashAdListener mATSplashAdListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            Ut.logI("激励视频的开屏 加载成功");
            isSplashReady = true;
        }

        @Override
        public void onAdLoadTimeout() {
            Ut.logI("激励视频的开屏 加载超时，");
            isSplashReady = false;
            // Empties the container from the last show or load, and is skipped while no container
            // has been given.
            if (null != mContainer) mContainer.removeAllViews();
        }

        @Override
        public void onNoAdError(AdError adError) {
            Ut.logI("激励视频的开屏 加载失败，" + adError.toString());
            isSplashReady = false;
            if (null != mContainer) mContainer.removeAllViews();
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Ut.logI("激励视频的开屏 展示");
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Ut.logI("激励视频的开屏 点击");
            // A click also clears the flag, so this splash is not shown again and the next load
            // creates a new one.
            isSplashReady = false;
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
            Ut.logI("激励视频的开屏 关闭");
            isSplashReady = false;
            if (null != mContainer) mContainer.removeAllViews();
            // 关闭开屏之后， 展示激励视频，
            if (isReady()) {
                rewardVideoAd.show(mActivity);
            }
        }
    };

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        this.mActivity = activity;
        this.mContainer = containner;
        mIECAdListener = adListener;
        // showParam is read outside the try, so both show and load need it to be non-null.
        isCloseNoRewardVideoTip = showParam.optBoolean(Config.IS_CLOSE_NO_REWARD_VIDEO_TIP, false);
        // 激励视频前是否先展示开屏广告
        isShowSplashBeforeReward = showParam.optBoolean(Config.IS_SHOW_SPLASH_BEFORE_REWARD);
        // 直接发放奖励
        isDirectReward = showParam.optBoolean(Config.IS_DIRECT_REWARD);
        directRewardVersionCode = showParam.optString(Config.DIRECT_REWARD_VERSION_CODE);
        appVersionCode = Ut.getAppVersionCode(activity);
        // Direct reward needs the flag on and a non-empty code equal to the app's. For example,
        // code 105 with app version code 105 fires onAdReward at once and returns before any ad is
        // touched, while 104 falls through to the normal path.
        if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode)
                && directRewardVersionCode.equals(appVersionCode)) {
            if (null != mIECAdListener) mIECAdListener.onAdReward();
            return;
        }
        try {
            // rewardVideoAd is still null if load never ran or took the direct-reward exit, and
            // that case is reported as a failure.
            if (null != rewardVideoAd) {
                // The splash is used only when it was requested, loaded and is still marked ready,
                // and its dismiss callback then shows the video. Otherwise the video is shown
                // directly.
                if (isShowSplashBeforeReward && isSplashReady && null != splashAd) {
                    splashAd.show(activity, containner);
                } else {
                    rewardVideoAd.show(activity);
                }
            } else {
                if (null != mIECAdListener)
                    mIECAdListener.onAdFailed(new ECAdError("null == rewardVideoAd"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mIECAdListener)
                mIECAdListener.onAdFailed(new ECAdError("reward video show failed.." + e.getMessage()));
        }
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, String posId, JSONObject showParam, IECAdListener adListener) {
        this.mActivity = activity;
        this.mContainer = containner;
        mIECAdListener = adListener;
        isCloseNoRewardVideoTip = showParam.optBoolean(Config.IS_CLOSE_NO_REWARD_VIDEO_TIP, false);
        // 激励视频前是否先展示开屏广告
        isShowSplashBeforeReward = showParam.optBoolean(Config.IS_SHOW_SPLASH_BEFORE_REWARD);
        // 直接发放奖励
        isDirectReward = showParam.optBoolean(Config.IS_DIRECT_REWARD);
        directRewardVersionCode = showParam.optString(Config.DIRECT_REWARD_VERSION_CODE);
        appVersionCode = Ut.getAppVersionCode(activity);
        if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode)
                && directRewardVersionCode.equals(appVersionCode)) {
            // In direct-reward mode, load reports ready without creating rewardVideoAd. Show and
            // isReady take the same exit, so neither touches the null ad.
            if (null != mIECAdListener) mIECAdListener.onAdReady();
            return;
        }
        try {
            // Each load builds a new ad object with a new listener, replacing the previous one.
            rewardVideoAd = new ATRewardVideoAd(activity, posId);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    isReady = true;
                    if (null != mIECAdListener) mIECAdListener.onAdReady();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    isReady = false;
                    if (null != mIECAdListener)
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    // The trackers are notified before the listener's onAdShow.
                    isClicked = false;
                    onRewardVideoShow();
                    if (null != mIECAdListener) mIECAdListener.onAdShow();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    isReady = false;
                    if (null != mIECAdListener)
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    isReady = false;
                    if (null != mIECAdListener) mIECAdListener.onAdDismissed();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    onRewardVideoClick();
                    if (null != mIECAdListener) mIECAdListener.onAdClick();
                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                    // Both stat calls swallow their own errors, so onAdReward is still reached
                    // when those classes are absent.
                    reyunStatAdReward();
                    aiqiyiStatAdReward();
                    if (null != mIECAdListener) mIECAdListener.onAdReward();
                }
            });
            rewardVideoAd.load();
            // The splash is loaded after the video request, only when requested, and only with a
            // non-empty Splash.mPosId. A splash that is already ready is kept instead of replaced.
            if (isShowSplashBeforeReward) {
                if (TextUtils.isEmpty(Splash.mPosId)) {
                    Ut.logI("激励视频同时加载开屏失败，开屏广告位id为空");
                } else {
                    if (isSplashReady) {
                        Ut.logI("激励视频的开屏已经加载成功了。");
                    } else {
                        // Each new splash uses the shared listener, which is what updates
                        // isSplashReady.
                        splashAd = new ATSplashAd(activity, Splash.mPosId, mATSplashAdListener);
                        splashAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mIECAdListener)
                mIECAdListener.onAdFailed(new ECAdError("reward video load failed.." + e.getMessage()));
        }
    }

    /**
     * Reports the reward to an optional class looked up by name, passing mActivity as the Context.
     * Any exception, such as the class being absent, is dropped without a log.
     */
    private void reyunStatAdReward() {
        try {
            Class clazz = Class.forName("com.ec.union.reyun.Entry");
            Ut.invokeStaticMethod(clazz, "firstAdReward", new Class[]{Context.class}, mActivity);
            Ut.logI("topon ad reyun setEvent reward.");
        } catch (Exception e) {}
    }

    /**
     * Uses the same pattern as reyunStatAdReward for another optional class.
     */
    private void aiqiyiStatAdReward() {
        try {
            Class clazz = Class.forName("com.ec.union.qilintransmonitor.Entry");
            Ut.invokeStaticMethod(clazz, "statAdReward", new Class[]{Context.class}, mActivity);
            Ut.logI("topon ad qilintransmonitor setEvent reward.");
        } catch (Exception e) {}
    }

    @Override
    public boolean isReady() {
        // Applies the same direct-reward check as show and load, so this reports ready even though
        // no ad object exists.
        if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode)
                && directRewardVersionCode.equals(appVersionCode)) {
            return true;
        }
        try {
            boolean finalReady = null != rewardVideoAd && rewardVideoAd.isAdReady();
            Ut.logI("rewardVideoAd.isReady=" + finalReady);
            // Posting to the main looper lets isReady be called from any thread while the toast is
            // still made on the main thread. The toast uses the latest mActivity and is skipped if
            // none has been set.
            if (!isCloseNoRewardVideoTip && !finalReady) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mActivity)
                            Toast.makeText(mActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return finalReady;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the SDK check counts as not ready.
            return false;
        }
    }

    /**
     * Sends a reward video click to up to three optional tracking classes looked up by name. Each
     * call has its own try, so one absent class does not block the rest.
     */
    public static void onRewardVideoClick() {
        try {
            Class clazz = Class.forName("com.ec.union.rangersapplogcn.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("巨量 onRewardVideoClick fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onRewardVideoClick fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.umeng.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoClick", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onRewardVideoClick fail." + e.getMessage());
        }
    }

    /**
     * Uses the same three-target pattern as onRewardVideoClick for the show event.
     */
    public static void onRewardVideoShow() {
        try {
            Class clazz = Class.forName("com.ec.union.rangersapplogcn.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("巨量 onRewardVideoShow fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onRewardVideoShow fail." + e.getMessage());
        }
        try {
            Class clazz = Class.forName("com.ec.union.umeng.Entry");
            Ut.invokeStaticMethod(clazz, "onRewardVideoShow", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onRewardVideoShow fail." + e.getMessage());
        }
    }

    /**
     * This method and the remaining interface callbacks below are left empty for this ad type.
     */
    @Override
    public void entryAdScenario(String scenario) {

    }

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
