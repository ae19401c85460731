package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here). It carries
 * nothing.
 */
public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
