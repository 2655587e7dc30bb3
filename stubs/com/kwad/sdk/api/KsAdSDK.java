// Stand-in for the second ad SDK's entry (no network): it logs what it is started with.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class KsAdSDK {
    /** True when given a context and a non-empty app id. */
    public static boolean init(Context context, SdkConfig config) {
        Log.i("KsAdSDK-standin", "init appId=" + config.appId + " debug=" + config.debug);
        return context != null && !TextUtils.isEmpty(config.appId);
    }
}
