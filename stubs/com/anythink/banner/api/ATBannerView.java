// Stand-in for the ad network's banner view (no network): a loaded banner is a plain solid view
// naming its placement, with a small close control. A load asked for while the previous one is
// still pending fails with code "2005".
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) {
            StandIn.post(() -> listener.onBannerFailed(new AdError("2005", "the previous load is pending")));
            return;
        }
        loading = true;
        StandIn.post(() -> {
            loading = false;
            if (listener == null) return;
            AdError error = StandIn.loadError(placementId);
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(StandIn.label(getContext(), placementId, StandIn.BANNER));
            setOnClickListener(v -> listener.onBannerClicked(info));
            addView(StandIn.control(getContext(), "×", v -> listener.onBannerClose(info)),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        });
    }

    /** Drops the listener, so a pending load reports nothing. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
