// Stand-in for the ad network's native ad material (no network). Which kind a placement serves
// stands for the network's placement settings, by this rule on the placement id:
//   ends with "_express": a template ad; its media view is the whole ad, with a close control;
//   ends with "_video":   self-rendered with a media view, an ad-choice icon url and no source;
//   anything else:        self-rendered with a main image url, a logo bitmap and a source label.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.StandIn;

public class CustomNativeAd {
    private final Context context;
    private final String placementId;
    private final Runnable onClose;
    private View mediaView;

    /** onClose runs when the template's close control is tapped. */
    public CustomNativeAd(Context context, String placementId, Runnable onClose) {
        this.context = context;
        this.placementId = placementId;
        this.onClose = onClose;
    }

    public boolean isNativeExpress() {
        return placementId.endsWith("_express");
    }

    private boolean isVideo() {
        return placementId.endsWith("_video");
    }

    /** The same view on every call; null for an image ad. */
    public View getAdMediaView(Object... args) {
        if (mediaView == null && isNativeExpress()) {
            FrameLayout template = new FrameLayout(context);
            template.addView(StandIn.label(context, placementId, StandIn.NATIVE), -1, -1);
            template.addView(StandIn.control(context, "×", v -> onClose.run()),
                    new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            mediaView = template;
        } else if (mediaView == null && isVideo()) {
            mediaView = StandIn.label(context, placementId, StandIn.NATIVE);
        }
        return mediaView;
    }

    public String getMainImageUrl() {
        return "local://image/" + placementId;
    }

    public Bitmap getAdLogo() {
        if (isNativeExpress() || isVideo()) return null;
        Bitmap logo = Bitmap.createBitmap(35, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(StandIn.BANNER);
        return logo;
    }

    public String getAdChoiceIconUrl() {
        return isVideo() ? "local://choice/" + placementId : null;
    }

    public String getAdFrom() {
        return isNativeExpress() || isVideo() ? null : "stand-in network";
    }
}
