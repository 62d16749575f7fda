package com.lanranex.study1;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads an ad into the adView of a screen's layout.
 */
public class admobload {

	public static void admobrun(View rootView) {
		AdView adView = (AdView) rootView.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
