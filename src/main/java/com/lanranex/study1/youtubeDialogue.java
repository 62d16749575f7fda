/*
 * Fills the whole window and loads the address from the youtubeurl extra into its WebView, with
 * JavaScript enabled.
 */
package com.lanranex.study1;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the video page given in the youtubeurl extra.
 */
public class youtubeDialogue extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtubedialogue);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		String youtubeurl = getIntent().getStringExtra("youtubeurl");

		WebView youtubeView = (WebView) findViewById(R.id.youtube_view);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		youtubeView.setWebViewClient(new WebViewClient());
		youtubeView.getSettings().setJavaScriptEnabled(true);
		youtubeView.loadUrl(youtubeurl);
	}
}
