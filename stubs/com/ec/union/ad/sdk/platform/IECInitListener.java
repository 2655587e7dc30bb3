// Stand-in for the ad-union SDK's init listener, the type of BaseEntry.mInitListener.
package com.ec.union.ad.sdk.platform;

public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
