/*
 * Satisfies the SDK native renderer interface for CustomNativeAd without drawing anything:
 * createView returns null and renderAdView leaves the view unchanged.
 */
package com.ec.union.toponad;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {

    @Override
    public View createView(Context context, int networkFirmId) {
        return null;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {

    }

}
