// Stand-in for the Mobile Ads SDK's AdRequest: ads are not rebuilt here, so a request carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
