/*
 * Loads an AnyThink native ad and shows it inside a host container, sized from the show JSON and
 * pinned to the container's bottom. show reads the layout options, clears any earlier ad and
 * starts a request. When the ad loads, the callback reports ready and calls setVisibility with the
 * stored flag. setVisibility(true) then calls showAd, which takes the loaded ad, builds a
 * bottom-centred ATNativeAdView and renders either the template view or a layout built here.
 * mVisibility, mContainner and hbAdListener are shared by these steps and by the ad callbacks,
 * which clear the container and mark the feed hidden on click or close. show also puts the
 * instance in Entry.adFeeds so FullVideo can hide it and later restore it.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.api.NativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Feed implements IECAd {

    /**
     * Created anew by each show. onDestroy keeps it, so showAd and the impression callback can
     * still request the next ad with it.
     */
    private ATNative atNative;

    private Activity mActivity;

    /**
     * Ad taken for display. showAd replaces it and destroys the old one; onDestroy destroys it and
     * sets it to null.
     */
    private NativeAd nativeAd;

    /**
     * Host view group from show. showAd draws nothing while it has children, so it must be emptied
     * before a new ad can appear.
     */
    private ViewGroup mContainner;

    /**
     * Listener from the latest show. Load, impression, click, close and render-failure events are
     * all reported to it.
     */
    private IECAdListener hbAdListener;

    /**
     * Read from the show JSON; 0 when the key is missing. Only a positive value re-rolls
     * isOpenFeedCloseBtn.
     */
    private int probabilityOfOpenFeedCloseBtn;

    /**
     * Percent of the screen width, so 100 gives the full screen width in pixels.
     */
    private float mWidthSizePercent = 100f; //宽度占比
    private float mYOffsetPercent = 0f; //底部间距，主功能view + bottomMargin 向上偏移X个百分比屏幕高度
    private float mYOffsetPercentExpress = 0f; //底部间距，主功能view + bottomMargin 向上偏移X个百分比屏幕高度，模板自渲染

    /**
     * Width over height, so mHeight = mWidth / mAspectRatio.
     */
    private float mAspectRatio = 1.778f; //宽高比
    /**
     * Defaults only; show recomputes mWidth and mHeight before showAd uses them.
     */
    private int mWidth = 650;
    private int mHeight = 90;
    private int mBottomMargin = 0; //底部间距，view + bottomMargin 向上偏移X个像素
    private int mBottomMarginExpress = 0; //模板：底部间距像素值
    /**
     * Set and cleared by FullVideo around an interstitial, so only feeds that FullVideo hid are
     * shown again when it closes.
     */
    public boolean isHiddenFeedExternal;
    /**
     * Starts true so the first load shows the ad. Click, close and setVisibility(false) set it to
     * false, and the load callback re-applies it.
     */
    public boolean mVisibility = true;



    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showJson, IECAdListener adListener) {
        // Registers the instance so FullVideo's interstitial callbacks can reach it.
        Entry.adFeeds.add(this);
        probabilityOfOpenFeedCloseBtn = showJson.optInt(Config.PROBABILITY_OF_OPEN_FEED_CLOSE_BTN, 0);
        // With a probability of 0 the close-button flag keeps its current value, which is false on
        // a new instance.
        if(probabilityOfOpenFeedCloseBtn > 0){
            isOpenFeedCloseBtn = Config.randomSuccessRate(probabilityOfOpenFeedCloseBtn);
        }
        Ut.logD("probabilityOfOpenFeedCloseBtn=" + probabilityOfOpenFeedCloseBtn);
        Ut.logD("isOpenFeedCloseBtn=" + isOpenFeedCloseBtn);
        // The next four options are read as strings. A missing key, an empty value or text that
        // Float.parseFloat rejects leaves the field as it was: 0 offsets, 100 width percent and a
        // 1.778 ratio on the first call.
        String value = showJson.optString(Config.Y_OFFSET_PERCENT);
        if (!Ut.isStringEmpty(value)) {
            try {
                mYOffsetPercent = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        value = showJson.optString(Config.Y_OFFSET_PERCENT_EXPRESS);
        if (!Ut.isStringEmpty(value)) {
            try {
                mYOffsetPercentExpress = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        value = showJson.optString(Config.WIDTH_SIZE_PERCENT);
        if (!Ut.isStringEmpty(value)) {
            try {
                mWidthSizePercent = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        value = showJson.optString(Config.ASPECT_RATIO);
        if (!Ut.isStringEmpty(value)) {
            try {
                mAspectRatio = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        final float wP = mWidthSizePercent / 100f;
        final float highP = mYOffsetPercent / 100f;
        final float highPexpress = mYOffsetPercentExpress / 100f;

        // Example: a 1080-pixel-wide screen at 100 percent gives mWidth 1080, and 1080 / 1.778 =
        // 607.4 gives mHeight 607 after the int cast truncates.
        mWidth = (int) (dm.widthPixels * wP);
        mHeight = (int) (mWidth / mAspectRatio);
        Ut.logI(" view width:" + mWidth + "height:" + mHeight);
        // Example: a 2340-pixel-high screen with a 5 percent offset gives (int)(2340 * 0.05) = 117
        // pixels of bottom margin.
        mBottomMargin = (int) (dm.heightPixels * highP);
        Ut.logI(" bottomMargin:" + mBottomMargin);
        mBottomMarginExpress = (int) (dm.heightPixels * highPexpress);
        Ut.logI(" mBottomMarginExpress:" + mBottomMarginExpress);
        // Runs before mContainner is replaced, so it clears the earlier container and destroys the
        // earlier ad, not the new one.
        onDestroy(activity);
        mContainner = containner;
        hbAdListener = adListener;
        mActivity = activity;
        atNative = new ATNative(activity, posId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Ready is reported first. setVisibility then re-applies the stored flag: if it is
                // true, showAd draws the ad; if it is false, the container stays gone and the
                // loaded ad waits for a later setVisibility(true).
                adListener.onAdReady();
                setVisibility(mVisibility);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
            }
        });
        //此处自定义的广告大小
        Map<String, Object> extras = new HashMap<>();
        // Gives the computed pixel size to the SDK as local extras, set before makeAdRequest so
        // the request can use them. The two network-specific keys are passed with the values as
        // written.
        extras.put("key_width", mWidth);
        extras.put("key_height", mHeight);
        extras.put("tt_image_height", 0);
        extras.put("gdtad_height", -2);

        atNative.setLocalExtra(extras);

        // Asynchronous; the result arrives later in the ATNativeNetworkListener above.
        atNative.makeAdRequest();
    }

    /**
     * Draws at most one ad per container. It takes the SDK's cached ad, wires its callbacks, adds
     * the view tree and calls prepare last, once the ad view is rendered.
     */
    private void showAd() {
        // Returning while views are present keeps a second load callback from stacking another ad
        // on top of the one already shown.
        if( null != mContainner && mContainner.getChildCount() > 0){
            Ut.logI("showAd mContainner.getChildCount() =" + mContainner.getChildCount());
                return;
        }

        if (atNative != null) {
            // The previous nativeAd, no longer on screen, is destroyed before it is replaced.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = atNative.getNativeAd();
        }
        // No cached ad yet, so another request starts. Its load callback comes back here through
        // setVisibility(mVisibility).
        if (null == nativeAd) {
            //广告素材尚未就绪，重新请求
            Ut.logI("null == nativeAd");
            if (null != atNative) {
                atNative.makeAdRequest();
            }
            return;
        }
        //设置广告交互回调函数
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            // 广告被展示
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                // Asks for the next ad as soon as this one is seen, so showAd has one cached for
                // the next time the container is emptied.
                if (hbAdListener != null) {
                    hbAdListener.onAdShow();
                }
                if (atNative != null) {
                    atNative.makeAdRequest();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                // A click counts as a dismissal. The container is emptied and mVisibility set to
                // false, so the next load callback hides the container instead of calling showAd.
                if (hbAdListener != null) {
                    hbAdListener.onAdClick();
                }
                if (mContainner != null) {
                    mContainner.removeAllViews();
                }
                mVisibility = false;
                if (hbAdListener != null) {
                    hbAdListener.onAdDismissed();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        });
        //设置Dislike按钮回调
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                // Same dismissal as a click, but without the click report.
                if (mContainner != null) {
                    mContainner.removeAllViews();
                }
                mVisibility = false;
                if (hbAdListener != null) {
                    hbAdListener.onAdDismissed();
                }
            }
        });

        //Feed 模板广告需要由开发者自己控制广告尺寸
        RelativeLayout rela = new RelativeLayout(mActivity);
        mContainner.addView(rela, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(mActivity);
        // Uses the pixel size from show, such as 1080 x 607 in the example above.
        RelativeLayout.LayoutParams wrapContentParams = new RelativeLayout.LayoutParams(mWidth, mHeight); //此处由开发者自己控制尺寸

        wrapContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Raises the ad from the bottom by the pixel margin computed in show; template ads take
        // mBottomMarginExpress instead when rendered.
        wrapContentParams.bottomMargin = mBottomMargin;
        wrapContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rela.addView(anyThinkNativeAdView, wrapContentParams);

        // createView returns a full-size RelativeLayout. renderAdView then fills it according to
        // whether the ad is a template or not.
        nativeAd.renderAdView(anyThinkNativeAdView, new NativeAdRenderer<CustomNativeAd>() {
                    @Override
                    public View createView(Context context, int networkType) {
                        //开发者根据需求自己设置合适的布局
                        RelativeLayout rela = new RelativeLayout(context);
                        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        rela.setLayoutParams(rootParams);
                        return rela;
                    }

                    @Override
                    public void renderAdView(View view, CustomNativeAd ad) {
                        RelativeLayout rela = (RelativeLayout) view;
                        rela.setBackgroundColor(Color.WHITE);
                        if (ad.isNativeExpress()) { //模板
                            Ut.logI("isNativeExpress is true");
                            // Changes the same params object that was attached to
                            // anyThinkNativeAdView, so template ads use the template margin
                            // instead of mBottomMargin.
                            wrapContentParams.bottomMargin = mBottomMarginExpress;
                            View mediaView = ad.getAdMediaView(rela, mWidth);
                            if (mediaView != null) {
                                // A View can have only one parent, and addView throws
                                // IllegalStateException if it already has one, so it is detached
                                // first.
                                if (mediaView.getParent() != null) {
                                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                                }
                                rela.addView(mediaView,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                            } else {
                                // Only the failure is reported here; rela stays in place with its
                                // white background and nothing else added.
                                if (hbAdListener != null) {
                                    hbAdListener.onAdFailed(new ECAdError("mediaView is null"));
                                }
                                Ut.logI("isNativeExpress mediaView is null");
                            }

                        } else {
                            // 非模板：自行添加素材、logo 和广告标识
                            View mediaView = ad.getAdMediaView(rela, mWidth);
                            if (mediaView != null) {
                                if (mediaView.getParent() != null) {
                                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                                }
                                Ut.logI("非模板，mediaView != null");

                                // The media view fills the whole frame; the labels below are drawn
                                // on top of it.
                                rela.addView( mediaView , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                // With no media view, the main image from its URL fills the frame
                                // instead.
                                Ut.logI("大图 native");
                                ATNativeImageView nativeImage = new ATNativeImageView(mActivity);
                                nativeImage.setImage(ad.getMainImageUrl());
                                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                nativeImage.setLayoutParams(lp);
                                rela.addView(nativeImage, lp);
                            }

                            // The bitmap logo comes first; the AdChoice icon URL is used only when
                            // there is no bitmap. Either way the image is 35 x 60 dp and sits
                            // bottom-left.
                            if (ad.getAdLogo() != null) {
                                ImageView logoView = new ImageView(mActivity);
                                logoView.setImageBitmap(ad.getAdLogo());
                                int logoWidth = Ut.dip2px(mActivity, 35);
                                int logoHeight = Ut.dip2px(mActivity, 60);
                                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                                        logoWidth,
                                        logoHeight);
                                logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                                rela.addView(logoView, logoParams);
                            } else if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                                ATNativeImageView logoView = new ATNativeImageView(mActivity);
                                logoView.setImage(ad.getAdChoiceIconUrl());
                                int logoWidth = Ut.dip2px(mActivity, 35);
                                int logoHeight = Ut.dip2px(mActivity, 60);
                                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                                        logoWidth,
                                        logoHeight);
                                logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                rela.addView(logoView, logoParams);
                            }

                            // The ad label always goes top-left on non-template ads.
                            TextView adFlagView = new TextView(mActivity);
                            adFlagView.setText("广告");
                            adFlagView.setTextColor(Color.WHITE);
                            adFlagView.setBackgroundColor(Color.LTGRAY);
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rela.addView(adFlagView, layoutParams2);


                            // The source text goes bottom-right, and only when the ad supplies
                            // one.
                            if (!TextUtils.isEmpty(ad.getAdFrom())) {
                                TextView adFrom = new TextView(mActivity);
                                adFrom.setText(ad.getAdFrom());
                                adFrom.setTextColor(Color.WHITE);
                                adFrom.setBackgroundColor(Color.LTGRAY);
                                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                rela.addView(adFrom, layoutParams3);
                            }

                            //关闭按钮
                            if(isOpenFeedCloseBtn){
                                final TextView tvClose = new TextView(mActivity);
                                tvClose.setBackgroundColor(Color.DKGRAY);
                                tvClose.setTextColor(Color.WHITE);
                                tvClose.setGravity(Gravity.CENTER);
                                tvClose.setTextSize(20f);
                                tvClose.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                tvClose.setText("\u00D7");
                                // 创建一个GradientDrawable对象
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                // 设置形状为矩形
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                // 设置圆角半径为30
                                gradientDrawable.setCornerRadius(30);
                                // 设置背景颜色
                                gradientDrawable.setColor(Color.DKGRAY);
                                // 将GradientDrawable对象设置为TextView的背景
                                tvClose.setBackground(gradientDrawable);
                                // A 28 dp square button in the top-right corner, on the opposite
                                // side from the ad label.
                                int closeSize = Ut.dip2px(mActivity, 28);
                                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                                rela.addView(tvClose, closeParams);
                                // Clicks already arrive on the UI thread, so runOnUiThread runs
                                // this at once. It does the same dismissal as the SDK close
                                // button.
                                tvClose.setOnClickListener(v -> mActivity.runOnUiThread(() -> {
                                    if (mContainner != null) {
                                        mContainner.removeAllViews();
                                    }
                                    mVisibility = false;
                                    if (hbAdListener != null) {
                                        hbAdListener.onAdDismissed();
                                    }
                                }));
                            }
                        }
                    }
                }
        );

        //准备广告对象到View
        List<View> clickViewList = new ArrayList<>();
        // Only the outer ad view is registered as clickable; its clicks reach onAdClicked above.
        clickViewList.add(anyThinkNativeAdView);
        nativeAd.prepare(anyThinkNativeAdView, clickViewList, null);

    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showJson, IECAdListener adListener) {

    }
    private boolean isOpenFeedCloseBtn;

    /**
     * Returns false whatever the activity.
     */
    private boolean openFeedAdInterStyle(Activity activity){
        return false;
    }

    @Override
    public boolean isReady() {
        // nativeAd is assigned only in showAd and cleared in onDestroy, so this stays false until
        // an ad has been taken for display.
        return nativeAd != null;
    }

    @Override
    public void entryAdScenario(String scenario) {

    }


    @Override
    public void setVisibility(boolean visibility) {
        // The flag is stored even when there is no container yet, so the load callback started by
        // show applies it later.
        mVisibility = visibility;
        if( null != mContainner){
            if(visibility){
                Ut.logI("setVisibility VISIBLE");
                mContainner.setVisibility(View.VISIBLE);
                try {
                    // Any exception from showAd is printed and swallowed, so showing the container
                    // never throws to the caller.
                    showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Ut.logI("setVisibility GONE");
                // Hiding drops the ad views but keeps nativeAd. A later setVisibility(true) finds
                // the container empty, and showAd then takes a fresh ad from atNative.
                mContainner.setVisibility(View.GONE);
                mContainner.removeAllViews();
            }
        }
    }


    @Override
    public void onPause(Activity activity) {
        // Passes the host activity's pause and resume on to the ad on display, if there is one.
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }


    @Override
    public void onResume(Activity activity) {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }


    @Override
    public void onStop(Activity activity) {

    }



    @Override
    public void onDestroy(Activity activity) {
        // Removes the views and destroys the ad taken for display; atNative and any pending
        // request are kept.
        if(null != mContainner){
            mContainner.removeAllViews();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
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
