package subparts2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanranex.study1.R;
import com.lanranex.study1.nowposition;

/**
 * Menu page with three image buttons, each of which opens one sub-page in place of this fragment.
 */
public class lanranex1sub2tab0 extends Fragment  {
	
	WebView browsers;
	ProgressDialog mProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View rootView = inflater.inflate(R.layout.lanranex1sub2tab0, container, false);
		
		nowposition.printNowPosition(rootView, getString(R.string.PART1_SUB2));
		
		ImageView btnsubmenu1 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu1);
		btnsubmenu1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty Bundle, so the opened fragment gets non-null arguments.
				Bundle args = new Bundle();
				Fragment fragment = new lanranex1sub2tab1();
				// 새 프라그먼트로 교체
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragment.setArguments(args);
				// The replace removes every fragment currently in content_frame, this menu
				// included. The menu comes back when the transaction is popped.
				fragmentTransaction.replace(R.id.content_frame, fragment);
				// Fragment 가 교체됨과 함께 이전 Fragment 를 Backstack 에 저장함.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		
		// Same steps as button 1, with lanranex1sub2tab2 as the target. If one of the three handlers
		// changes, keep the others in step.
		ImageView btnsubmenu2 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu2);
		btnsubmenu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				Fragment fragment = new lanranex1sub2tab2();
				// 새 프라그먼트로 교체
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragment.setArguments(args);
				fragmentTransaction.replace(R.id.content_frame, fragment);
				// Fragment 가 교체됨과 함께 이전 Fragment 를 Backstack 에 저장함.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		
		ImageView btnsubmenu3 = (ImageView)rootView.findViewById(R.id.imgbtnSubmenu3);
		btnsubmenu3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				Fragment fragment = new lanranex1sub2tab3();
				// 새 프라그먼트로 교체
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragment.setArguments(args);
				fragmentTransaction.replace(R.id.content_frame, fragment);
				// Fragment 가 교체됨과 함께 이전 Fragment 를 Backstack 에 저장함.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});

		return rootView;
	}
	
}
