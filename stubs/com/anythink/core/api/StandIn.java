// Part of the ad network's stand-in (not the SDK's surface): what its ad types share. No network:
// an ad is made locally from its placement id, and every load answers later on the main looper.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class StandIn {
    public static final int BANNER = 0xFF1565C0, INTERSTITIAL = 0xFF6A1B9A, REWARD = 0xFF2E7D32,
            SPLASH = 0xFFEF6C00, NATIVE = 0xFF00838F, IMAGE = 0xFF757575;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The load error for a placement, or null when it serves an ad. */
    public static AdError loadError(String placementId) {
        return TextUtils.isEmpty(placementId) ? new AdError("4001", "placement id is empty") : null;
    }

    public static AdError notReady() {
        return new AdError("4003", "no ad loaded to show");
    }

    /** A plain solid view naming the ad. */
    public static TextView label(Context context, String text, int color) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    /** A small dark control with a word on it. */
    public static TextView control(Context context, String text, View.OnClickListener onClick) {
        TextView v = label(context, text, Color.DKGRAY);
        v.setPadding(12, 4, 12, 4);
        v.setOnClickListener(onClick);
        return v;
    }

    /** A plain dialog on the activity showing the ad: a tap on it runs onTap, closing it onClose. */
    public static void dialog(Activity activity, String placementId, int color, Runnable onTap, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        TextView v = label(activity, placementId, color);
        v.setOnClickListener(x -> onTap.run());
        dialog.setContentView(v);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
