// Stand-in for Google Mobile Ads, the client of an ad service; the real SDK would call the service.
package com.google.android.gms.ads;

/** Told what happens to an ad; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
