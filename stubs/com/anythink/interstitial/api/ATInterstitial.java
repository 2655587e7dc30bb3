// Stand-in for the ad network's interstitial (no network): ready from a successful load until
// shown; shown as a plain dialog on the activity, where a tap is a click and closing is the close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Size hints; a locally made ad has no use for them. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        StandIn.post(() -> {
            AdError error = StandIn.loadError(placementId);
            ready = error == null;
            if (error != null) listener.onInterstitialAdLoadFail(error);
            else listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onInterstitialAdVideoError(StandIn.notReady());
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        StandIn.dialog(activity, placementId, StandIn.INTERSTITIAL,
                () -> listener.onInterstitialAdClicked(info), () -> listener.onInterstitialAdClose(info));
        listener.onInterstitialAdShow(info);
    }
}
