// Stand-in for Google Mobile Ads, the client of an ad service; the real SDK would call the service.
package com.google.android.gms.ads;

/** A request for one ad; it carries nothing, as the stand-in serves every request. */
public class AdRequest {

    /**
     * Takes no settings, unlike the SDK's builder, which can add keywords before build.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
