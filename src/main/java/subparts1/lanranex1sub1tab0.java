/*
 * Builds a menu fragment of five image buttons, each of which swaps a new fragment into
 * R.id.content_frame. The first button opens a pdfwebview fragment and passes it a fixed lesson
 * URL as its "weburl" argument; the other four open lanranex1sub1tab1 to lanranex1sub1tab4. Every
 * swap goes on the back stack, so the back key returns to this menu. The inner WebViewClient keeps
 * links inside its WebView and ties a spinner dialog, stored in mProgress, to page loading.
 */
package subparts1;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanranex.study1.R;
import com.lanranex.study1.nowposition;
import com.lanranex.study1.pdfwebview;

public class lanranex1sub1tab0 extends Fragment {
	WebView browsers;
	ProgressDialog mProgress;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lanranex1sub1tab0, container, false);
		
		nowposition.printNowPosition(rootView, getString(R.string.PART1_SUB1));

		ImageView btnsubmenu1 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu1);
		btnsubmenu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				Fragment newFragment = new pdfwebview();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				
				args.putString("weburl", "http://lesson-portal.example/submain.php?tmode=mypage&mode=singleview&cfgkey=33&main_menu=24&m_no=122&onsubmenu=222");
				// setArguments has to run before the transaction commits, while the fragment is
				// still unattached.
				newFragment.setArguments(args);
	
	            transaction.replace(R.id.content_frame, newFragment);
	            // With a null name the back stack entry is anonymous; pressing back pops it and
	            // shows this menu again.
	            transaction.addToBackStack(null);
	            transaction.commit();
			}
		});
		ImageView btnsubmenu2 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu2);
		btnsubmenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newFragment = new lanranex1sub1tab1();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            transaction.replace(R.id.content_frame, newFragment);
	            transaction.addToBackStack(null);
	            transaction.commit();
			}
		});
		ImageView btnsubmenu3 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu3);
		btnsubmenu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newFragment = new lanranex1sub1tab2();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            transaction.replace(R.id.content_frame, newFragment);
	            transaction.addToBackStack(null);
	            transaction.commit();
			}
		});
		ImageView btnsubmenu4 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu4);
		btnsubmenu4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newFragment = new lanranex1sub1tab3();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            transaction.replace(R.id.content_frame, newFragment);
	            transaction.addToBackStack(null);
	            transaction.commit();
			}
		});
		ImageView btnsubmenu5 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu5);
		btnsubmenu5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newFragment = new lanranex1sub1tab4();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            transaction.replace(R.id.content_frame, newFragment);
	            transaction.addToBackStack(null);
	            transaction.commit();	
			}
		});		
		return rootView;
	}
	public class InfoWebViewClient extends WebViewClient {
		 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true; // then it is not handled by default action
		}
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        // The dialog is created and shown only while mProgress is null, so only the first page
	        // start shows it; later starts find mProgress set and skip the whole block.
	        if (mProgress == null)
	        {
	               mProgress = new ProgressDialog(getActivity());
	               mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	               mProgress.setTitle("Loading...");
	               mProgress.setMessage("Please wait for few second...");
	               // Not cancelable, so the back key and taps outside leave it up; only the Cancel
	               // button, a finished page or an error closes it.
	               mProgress.setCancelable(false);
	               mProgress.setButton("Cancel", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int whichButton) {
	                       mProgress.dismiss();
	                   };

	               });
	               mProgress.show();
	         }
	    }
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    Toast.makeText(getActivity(), "Loading Error" + description, Toast.LENGTH_SHORT).show();
	    // Relies on onPageStarted having created mProgress first; the dialog is dismissed only if
	    // it is still showing, because Cancel may already have closed it.
	    if (mProgress.isShowing())
	    {
	        mProgress.dismiss();
	    }	    
	}
	@Override
	public void onPageFinished(WebView view, String url){
		// Dismisses the spinner once the page is done; the isShowing check covers an earlier
		// Cancel or error.
		if (mProgress.isShowing())
		{
		      mProgress.dismiss();
		}		
		}		
	}	
}
