// Stand-in for the ad network's splash ad (no network): ready from a successful load until shown;
// shown as a plain view with a skip control in the container, where a tap is a click and the skip
// is the dismissal.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            AdError error = StandIn.loadError(placementId);
            ready = error == null;
            if (error != null) listener.onNoAdError(error);
            else listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        FrameLayout splash = new FrameLayout(activity);
        TextView content = StandIn.label(activity, placementId, StandIn.SPLASH);
        content.setOnClickListener(v -> listener.onAdClick(info));
        splash.addView(content, -1, -1);
        splash.addView(StandIn.control(activity, "skip", v -> listener.onAdDismiss(info, null)),
                new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(splash, -1, -1);
        listener.onAdShow(info);
    }
}
