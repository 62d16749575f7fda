/*
 * Shows a study page in a WebView inside a fragment, with the page chosen by the fragment's
 * arguments. onCreateView reads order, part and a subject title from the arguments. It builds the
 * page address from these and MainActivity.strLanguage unless a weburl argument is given, prints
 * the title through nowposition, configures the WebView and loads the address. The inner client
 * hands every link the page navigates to over to an external viewer and shows toasts when a page
 * starts and when loading fails.
 */
package com.lanranex.study1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class pdfwebview extends Fragment {
	
	ProgressDialog mProgress;
	WebView browsers;
	String url;
	int order, part;
	String nowpositionSubject="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pdfwebview, container, false);
		admobload.admobrun(rootView);
		Bundle bundle = getArguments();
		
		// Without arguments, url stays null and the title stays empty.
		if(bundle != null) {
			// A missing key gives -1 for order and part.
			order = bundle.getInt("order", -1);
			part = bundle.getInt("part", -1);
			nowpositionSubject = bundle.getString("nowpositionSubject", "");
			// The ++order here raises order by one, so the next address and the log also use it;
			// for example, order 2 and part 5 give m_number=5_3. A weburl argument, when present,
			// replaces both built addresses.
			url = bundle.getString("weburl", "https://docs.google.com/gview?embedded=true&url=http://www.studyapp.example/dailystudy_app.php?m_number="+part+"_"+(++order)+"&islang="+MainActivity.strLanguage);
			url = bundle.getString("weburl", "http://www.studyapp.example/z.php?m_number="+part+"_"+(order)+"&islang="+MainActivity.strLanguage);
		}
		
		nowposition.printNowPosition(rootView, nowpositionSubject);
		
		
        
        WebView infoWebView = (WebView) rootView.findViewById(R.id.webview);
        
        int sdk = Build.VERSION.SDK_INT; //API버전
        
        infoWebView.setWebViewClient(new InfoWebViewClient()); // Activity 는 보통 자신 스스로 'this' 를 매개변수로 넘겨주는 경우가 많음
        infoWebView.getSettings().setJavaScriptEnabled(true);
        infoWebView.getSettings().setLoadWithOverviewMode(true); //화면에 웹뷰 데이터가 꽉 차게 적당히 maximize 해줌
        infoWebView.getSettings().setUseWideViewPort(true); //context 의 dpi 와 html 문서의 dpi 가 달라서 생기는 문제를 해결 용이함
        infoWebView.getSettings().setSupportZoom(true); //보통 html 에 zoom 처리가 되어 있을 경우 zoom buttons 기능을 포함한 zoom 기능을 사용하게 해줌
        infoWebView.getSettings().setBuiltInZoomControls(true); //zoom buttons 기능을 안해도 pinch 로mn zoom 을 해줌
        // Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the page from the
        // network again.
        infoWebView.clearCache(true);
        infoWebView.destroyDrawingCache();
        infoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        infoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
        // 파일 접근 허용
        infoWebView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or other origins through scripts.
        infoWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        infoWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        
        infoWebView.setPadding(0, 0, 0, 0);
        infoWebView.setInitialScale(100); //try 100~300
        
        infoWebView.loadUrl(url);
        // Logs the viewer form of the address, not the url that was loaded.
        Log.e("strLanguage", "https://docs.google.com/gview?embedded=true&url=http://www.studyapp.example/dailystudy_app.php?m_number="+part+"_"+order+"&islang="+MainActivity.strLanguage);
        
		return rootView;
	}

    public class InfoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after handing the link off means the WebView itself never leaves the
            // first page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 혹시나 해서 추가
           Toast.makeText(getActivity(), "Loading Page (Wait)...", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// The error text is appended directly, without a separator.
        	Toast.makeText(getActivity(), "Loading Error" + description, Toast.LENGTH_SHORT).show();
        }
    }
	
	
}
