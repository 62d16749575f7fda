/*
 * Shows a web page full-window: it reads the URL from the launching intent's "weburl" extra,
 * strips "thumb_" from it, and loads it into a zoomable WebView with JavaScript on. The inner
 * client keeps every followed link inside the same view and shows a toast when a page starts
 * loading and when loading fails.
 */
package com.lanranex.study1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class pdfwebviewDialogue extends Activity {
	WebView browsers;
	ProgressDialog mProgress;
	/**
	 * Holds this activity so the inner client can pass it to Toast as the context.
	 */
	final Activity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewdialogue);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		setTitle("aaa");
		Intent mintent = getIntent();
		Bundle extras = mintent.getExtras();
		String weburl = extras.getString("weburl");
		// Removes every "thumb_" occurrence, so ".../thumb_page1" becomes ".../page1".
		weburl = weburl.replace("thumb_","");
	
		WebView infoWebView = (WebView) findViewById(R.id.webview);
		infoWebView.setWebViewClient(new InfoWebViewClient());
		
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.getSettings().setSupportZoom(true);
		infoWebView.getSettings().setBuiltInZoomControls(true);
		
	    infoWebView.setInitialScale(100);
	    infoWebView.getSettings().setLoadWithOverviewMode(true);
	    infoWebView.getSettings().setUseWideViewPort(true);
		infoWebView.loadUrl(weburl);

	}
	public class InfoWebViewClient extends WebViewClient {
		 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this same view and returns true, so the link is never handed to
			// another app.
			view.loadUrl(url);
			return true; // then it is not handled by default action
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Toast.makeText(activity, "Loading Page (Wait)...", Toast.LENGTH_LONG).show();
		}
		@Override
		public void onPageFinished(WebView view, String url){
		}
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(activity, "Loading Error" + description, Toast.LENGTH_SHORT).show();
	    }		
	}	
	
}
