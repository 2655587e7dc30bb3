// Stand-in for the ad network's image view: it shows a plain solid placeholder; nothing is
// downloaded.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.anythink.core.api.StandIn;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setImageDrawable(new ColorDrawable(StandIn.IMAGE));
    }
}
