// Stand-in for the ad network's native renderer under its other name; the same interface.
package com.anythink.nativead.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> extends NativeAdRenderer<T> {
}
