// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.MobileAds (no ads are served here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
