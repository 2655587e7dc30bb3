// Stand-in for the ad network's splash "eye" ad handed on dismissal; this stand-in hands none.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
