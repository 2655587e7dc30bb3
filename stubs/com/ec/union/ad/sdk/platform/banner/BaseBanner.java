// Stand-in for the ad-union SDK's base of a banner ad type.
package com.ec.union.ad.sdk.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public abstract class BaseBanner implements IECAd {

    /** Wraps its content, centred horizontally at the container's bottom. */
    protected ViewGroup.LayoutParams genLayoutParams(ViewGroup container, JSONObject showParam) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    /** A banner loads when shown. */
    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void entryAdScenario(String scenario) {
    }
}
