// Stand-in for the ad network's loaded native ad: it renders through the given renderer, and
// prepare makes taps on the given views clicks and reports the impression.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final CustomNativeAd ad;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
        this.ad = new CustomNativeAd(context, placementId, () -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, info);
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, NativeAdRenderer<CustomNativeAd> renderer) {
        adView = view;
        // Passes 0 as the network firm id, while the real SDK passes the id of the network that
        // served the ad.
        View content = renderer.createView(context, 0);
        if (content == null) return;
        view.removeAllViews();
        view.addView(content);
        renderer.renderAdView(content, ad);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams choiceParams) {
        adView = view;
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (eventListener != null) eventListener.onAdClicked(view, info);
            });
        }
        // Reports the impression as soon as prepare runs, while the real SDK waits until the ad is
        // shown.
        if (eventListener != null) eventListener.onAdImpressed(view, info);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        eventListener = null;
        dislikeListener = null;
    }
}
