// Stand-in for the second ad SDK's entry (no network).
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    /** True when given a context and a non-empty app id. */
    public static boolean init(Context context, SdkConfig config) {
        return context != null && config != null && !TextUtils.isEmpty(config.appId);
    }
}
