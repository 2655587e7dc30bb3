/*
 * Shows one banner ad inside a container supplied by the caller and passes the banner view's
 * events on to the caller's IECAdListener. show sizes the layout parameters for the current
 * orientation, tears down any previous banner, creates an ATBannerView, adds it to the container
 * and then calls setVisibility with the last requested visibility. The ad is only requested from
 * inside setVisibility. The fields mContainner, bannerView and isShow are shared between show, the
 * listener callbacks, setVisibility and onDestroy, and isShow limits loadAd to one call per banner
 * view.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;

import org.json.JSONObject;

public class Banner extends BaseBanner {
    private ViewGroup mContainner;
    private ATBannerView bannerView;
    /**
     * True once loadAd has been called on the current banner view. It is cleared by show, by a
     * failure with any code other than 2005, and by a close, so the next visible request loads
     * again.
     */
    private boolean isShow;
    public boolean isHiddenBannerExternal;
    /**
     * The last visibility asked for. It is kept even when there is no container yet, so that show
     * can apply it after adding the view.
     */
    public boolean mVisibility = true;
    @Override
    public void show(Activity activity, ViewGroup adContainner, String posId, JSONObject showParam, final IECAdListener adListener) {
        // Stores this instance in a static field of Entry, so the most recently shown banner
        // replaces any earlier one there.
        Entry.adBanner = this;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.genLayoutParams(adContainner, showParam);

        // 横屏时宽高是固定值；竖屏时宽度是屏幕的100%，宽高比是 6.4
        float aspectRatio = 6.4f;
        // Landscape uses a fixed 320 by 50 dp. Portrait spans the full screen width and takes the
        // height from the 6.4 ratio: a width of 1080 px gives 1080 / 6.4 = 168.75, which is
        // truncated to 168, plus one, so 169 px.
        if (Ut.isScreenOriatationLandscape(activity)) {
            rlp.width = Ut.dip2px(activity, 320);
            rlp.height = Ut.dip2px(activity, 50);
        } else {
            //竖屏的大小
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = (int) (width / aspectRatio) + 1;
            rlp.width = width;
            rlp.height = height;
        }

        // Only in landscape can the offset parameter move the banner. "left" or "right" replaces
        // horizontal centering with alignment to that edge of the parent; any other value leaves
        // the rules from genLayoutParams untouched.
        if (Ut.isScreenOriatationLandscape(activity)) {
            String offsetOnHorizontal = showParam.optString(Config.OFFSET_ON_HORIZONTAL);
            if (!TextUtils.isEmpty(offsetOnHorizontal)) {
                if (offsetOnHorizontal.equals("left")) {
                    rlp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (offsetOnHorizontal.equals("right")) {
                    rlp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
        }
        try {
            // Clears the old container and destroys the previous banner view before a new one is
            // built, so the previous banner is not left attached.
            this.onDestroy(activity);
            mContainner = adContainner;
            isShow = false;
            bannerView = new ATBannerView(activity);
            bannerView.setPlacementId(posId);
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // Banner 广告数据加载成功回调
                    adListener.onAdReady();
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    // Banner 广告数据加载失败回调
                    String code = adError.getCode();
                    // A failure with code 2005 is dropped without notifying the listener and
                    // without resetting isShow, so it never leads to a reload. Every other code
                    // resets isShow and is reported.
                    if ("2005".equals(code)) {
                        //ignored
                    } else {
                        isShow = false;
                        adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    // Banner广告被点击回调
                    adListener.onAdClick();
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    // Banner广告展示成功回调
                    adListener.onAdShow();
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // Banner广告关闭回调，将 Banner 广告从容器移除

                    Banner.this.onDestroy(null);
                    isShow = false;
                    adListener.onAdDismissed();
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                    Ut.logI("自动刷新成功");
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Ut.logI("自动刷新失败。" + adError.printStackTrace());
                }
            });
            mContainner.addView(bannerView, rlp);
            // Triggers the first loadAd only if the last requested visibility is true; otherwise
            // loading waits for a later setVisibility(true).
            setVisibility(mVisibility);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or attaching the view is reported to the listener as a
            // failure.
            adListener.onAdFailed(new ECAdError("banner show failed. " + e.getMessage()));
        }
    }

    @Override
    public void setVisibility(boolean visibility) {
        // Showing makes the container visible and, if this banner view has not been loaded yet,
        // calls loadAd once. Hiding only sets the container to GONE and does not reset isShow, so
        // showing again reuses the loaded banner instead of reloading it.
        this.mVisibility = visibility;
        Ut.logI("banner setVisibility " + visibility);
        if (mContainner != null) {
            if (visibility) {
                mContainner.setVisibility(View.VISIBLE);
                if (!isShow) {
                    try {
                        if (bannerView != null) {
                            bannerView.loadAd();
                            Ut.logI("banner loadAd.......");
                            // Set only after loadAd returns normally, so an exception leaves
                            // isShow false and the next visible call tries again.
                            isShow = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mContainner.setVisibility(View.GONE);
            }
        }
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
        // Removes every child of the container, not just the banner, and then destroys the banner
        // view. Calling it again only clears the container again.
        if (mContainner != null) {
            mContainner.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }
}
