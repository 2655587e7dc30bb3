/*
 * Wraps an AnyThink interstitial ad: load creates the ad and starts caching it, and show displays
 * it only after the SDK says it is ready. Both methods store their listener in mIECAdListener, so
 * SDK events go to whichever listener was passed last. While the interstitial is on screen, it
 * hides the shared banner and every visible Feed in Entry.adFeeds and flags each one as hidden
 * from outside. On close it shows again only the ads it flagged, and leaves ads hidden for other
 * reasons as they are.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class FullVideo  implements IECAd {

    /**
     * Null until the first load; each load replaces it with a new instance.
     */
    private ATInterstitial interstitial;

    private IECAdListener mIECAdListener;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject param, IECAdListener adListener) {
        // Replaces the listener from load, so later events from the interstitial loaded earlier
        // reach this caller.
        mIECAdListener = adListener;
        try {
            // There are three outcomes: the ad is shown, the caller is told it is not ready yet,
            // or the caller is told load was never called.
            if(null != interstitial){
                if(interstitial.isAdReady()){
                    interstitial.show(activity);
                } else{
                    if(null != mIECAdListener){
                        mIECAdListener.onAdFailed(new ECAdError("ad is not ready"));
                    }
                }
            } else if (null != adListener) {
                adListener.onAdFailed(new ECAdError("null == interstitial"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(null != mIECAdListener){
                mIECAdListener.onAdFailed(new ECAdError("full video show failed. " + e.getMessage()));
            }
        }
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject param, IECAdListener adListener) {
        mIECAdListener = adListener;
        try {
            // A new instance each call; any earlier instance is simply replaced.
            interstitial = new ATInterstitial(activity, posId);
            interstitial.setAdListener(new ATInterstitialListener() {
                @Override
                //广告缓存成功
                public void onInterstitialAdLoaded() {
                    if(null != mIECAdListener){
                        mIECAdListener.onAdReady();
                    }
                }
                @Override
                //广告加载失败回调
                public void onInterstitialAdLoadFail(AdError adError) {
                    if(null != mIECAdListener){
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                    }
                }

                @Override
                //广告点击回调
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    if(null != mIECAdListener){
                        mIECAdListener.onAdClick();
                    }
                }

                @Override
                //广告展示回调
                public void onInterstitialAdShow(ATAdInfo entity) {
                    if(null != mIECAdListener){
                        mIECAdListener.onAdShow();
                    }

                    // Only a banner that is visible now is hidden and flagged, so close does not
                    // show one that was already hidden.
                    if(Entry.adBanner != null && Entry.adBanner.mVisibility){
                        Entry.adBanner.isHiddenBannerExternal = true;
                        Entry.adBanner.setVisibility(false);
                    }

                    if(Entry.adFeeds.size() >0){
                        // Each visible feed is flagged and hidden, which empties its container.
                        for (Feed feed: Entry.adFeeds){
                            if(feed.mVisibility){
                                feed.isHiddenFeedExternal = true;
                                feed.setVisibility(false);
                            }
                        }
                    }

                }

                @Override
                //广告关闭回调
                public void onInterstitialAdClose(ATAdInfo entity) {
                    if(null != mIECAdListener){
                        mIECAdListener.onAdDismissed();
                    }
                    // Only ads flagged above are restored. For a feed, setVisibility(true) runs
                    // showAd, which takes a fresh ad from its request.
                    if(Entry.adBanner != null && Entry.adBanner.isHiddenBannerExternal){
                        Entry.adBanner.isHiddenBannerExternal = false;
                        Entry.adBanner.setVisibility(true);
                    }
                    if(Entry.adFeeds.size() >0){
                        for (Feed feed: Entry.adFeeds){
                            if(feed.isHiddenFeedExternal){
                                feed.isHiddenFeedExternal = false;
                                feed.setVisibility(true);
                            }
                        }
                    }
                }

                @Override
                //视频播放开始
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }


                @Override
                //视频播放结束
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                //视频播放错误回调
                public void onInterstitialAdVideoError(AdError adError) {
                    // A playback error goes to the listener as a failure, just like a failed load.
                    if(null != mIECAdListener){
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                    }
                }
            });

            //进行广告缓存
            interstitial.load();
        } catch (Exception e) {
            e.printStackTrace();
            if(null != mIECAdListener){
                mIECAdListener.onAdFailed(new ECAdError("full video load failed. " + e.getMessage()));
            }
        }
    }

    @Override
    public boolean isReady() {
        // False before any load, and also while the current instance is still caching.
        return null != interstitial && interstitial.isAdReady();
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
