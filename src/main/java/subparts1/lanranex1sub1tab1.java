/*
 * Runs a swipeable picture deck of 46 pages with one sound per page. An ImagePagerAdapter supplies
 * the pictures hirakana_50_1 to hirakana_50_46. Selecting a page plays the matching clip from a
 * SoundPool filled by hirakanaSoundInit and records the page in picCnt. Button 1 starts a Timer
 * that advances the pager every two seconds through a main-thread Handler, button 2 stops it and
 * returns to page 0, and button 3 only stops it. The timer is cancelled in onPause and onDestroy,
 * and the pool is released with the view.
 */
package subparts1;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lanranex.study1.R;
import com.lanranex.study1.admobload;
import com.lanranex.study1.nowposition;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class lanranex1sub1tab1 extends Fragment {
	private ImageButton soundhearing2;
	private ImageButton soundhearing3;
	private Button soundhearing4;
	private ImageView tv;
	private boolean viewflipperchecked;
	private int mCurrentLayoutState;
	private int flippernext;
	private ViewFlipper vf;
	private SoundPool soundManager;
	private Map mps;
	private Thread thread;
	private Button button1;
	MediaPlayer mp;
	Timer delayTimer;
	int timerCnt;
	int picCnt;
	//view pager test
    ViewPager viewPager;
	/**
	 * One more than the page count: the adapter loops i from 1 to 46, giving pages 0 to 45, and
	 * the timer wraps when picCnt reaches 46.
	 */
	int NUM_PAGES = 47;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lanranex1sub1tab1, container, false);
		nowposition.printNowPosition(rootView, getString(R.string.PART1_SUB1_TAB1));
		admobload.admobrun(rootView);
		viewflipperchecked = false;
		flippernext = 0;
		mCurrentLayoutState = 0;
		//view pager
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		// Built here, while the fragment is attached, because its constructor calls getResources
		// and getActivity.
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// sound ids start at 1, pages at 0
					soundManager.play(position+1, 100, 100, 1, 0, 1.0f);
					// Keeps picCnt on the page shown, whether it was reached by swiping or by the
					// timer, so the next procTimer starts from it.
					picCnt = position;
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

				@Override
				public void onPageScrollStateChanged(int position) {}
			});
		
		Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		View myView1 = new View(getActivity());
		RelativeLayout relativeLayout1 = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams myView1Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		myView1Params.width = width;
		myView1Params.height = height;
		RelativeLayout relativeLayout2 = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams myView1Params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		myView1Params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		myView1Params2.topMargin = 30;

		// Creates soundManager, which the page listener above needs; no page is selected before
		// this line runs, so the listener cannot fire first.
		hirakanaSoundInit();
		picCnt = 0;
		
		Button btnsubmenu1 = (Button)rootView.findViewById(R.id.button1);
		btnsubmenu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				procTimer();
			}
		});	
		Button btnsubmenu2 = (Button)rootView.findViewById(R.id.button2);
		btnsubmenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// delayTimer is null until button 1 has been pressed once; in that case the
					// catch absorbs the resulting failure.
					delayTimer.cancel();
				}
				catch(Exception e){}
				picCnt = 0;
                // Scrolls smoothly back to page 0; the page listener then plays the first clip if
                // the page actually changed.
                viewPager.setCurrentItem(picCnt, true);
			}
		});	
		Button btnsubmenu3 = (Button)rootView.findViewById(R.id.button3);
		btnsubmenu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(delayTimer!=null){
					// Only stops the timer; picCnt keeps the current page, so button 1 resumes
					// from there.
					delayTimer.cancel();	
				}
			}
		});			
		return rootView;
	}
	private void procTimer(){
		
		//view pager
		if(delayTimer!=null){
			delayTimer.cancel();
		}
		// A cancelled Timer cannot schedule new tasks, so each start stops the old timer and makes
		// a new one, which keeps only one auto-advance running.
		delayTimer = new Timer();
		// Made on the calling thread, which is the main thread of the click, so posted work runs
		// there; the TimerTask itself runs on the Timer's own thread, which must not touch the
		// ViewPager.
		final Handler handler = new Handler();
		// Steps back one so the first tick stays on the page shown: from picCnt 5 the first tick
		// sets item 5 again and the next one item 6.
		picCnt--;
        final TimerTask timertask = new TimerTask() {
        	// One Runnable per task, posted again on every tick.
        	Runnable runable = new Runnable() {
				@Override
				public void run() {
					// Advances before the page is set, since onPageSelected puts picCnt back on the
					// page shown; stepping past page 45 wraps to page 0, so 46, the adapter's count,
					// is never passed.
					if(++picCnt==NUM_PAGES-1){
						picCnt =0;
					}
	                viewPager.setCurrentItem(picCnt, true);
				}
			};
			@Override
			public void run() {
				handler.post(runable);
			}
		};
		// The first tick comes after 1 ms, then one every 2000 ms; from page 44 the ticks show 44
		// at once, 45 at 2 s, then wrap to 0 at 4 s.
		delayTimer.schedule(timertask, 1, 2000);
	}

	@Override
	public void onPause() {
		super.onPause();
		//view pager
		if(delayTimer!=null){
			// Stops auto-advance when the fragment leaves the foreground; onResume does not
			// restart it, so button 1 must be pressed again.
			delayTimer.cancel();	
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroyView() {
		// The pool is made with the view in onCreateView, so it goes with the view.
		soundManager.release();
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		//view pager
		if(delayTimer!=null){
			delayTimer.cancel();	
		}		
		super.onDestroy();
	}
	public void hirakanaSoundInit(){
		// At most one stream plays at a time, so a new page's clip takes over from one still
		// sounding. The 46 loads run in order, so the returned sound ids are 1 to 46, with
		// hirakana_1 first.
		soundManager = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_1, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_2, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_3, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_4, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_5, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_6, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_7, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_8, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_9, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_10, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_11, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_12, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_13, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_14, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_15, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_16, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_17, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_18, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_19, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_20, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_21, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_22, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_23, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_24, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_25, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_26, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_27, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_28, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_29, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_30, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_31, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_32, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_33, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_34, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_35, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_36, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_37, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_38, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_39, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_40, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_41, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_42, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_43, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_44, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_45, 1);
		soundManager.load(getActivity().getApplicationContext(),R.raw.hirakana_46, 1);
	}
	/**
	 * Adapter used to create dynamic ImageViews used by this sample.
	 */
private class ImagePagerAdapter extends PagerAdapter {
	/**
	 * Drawable resource ids by page: index 0 holds hirakana_50_1 and index 45 holds
	 * hirakana_50_46; getIdentifier gives 0 for a name it cannot find.
	 */
	ArrayList<Integer> mImages = new ArrayList<Integer>();
	public ImagePagerAdapter() {

		for (int i=1;i<NUM_PAGES;i++) {
			final int resId = getResources().getIdentifier("hirakana_50_"+i, "drawable", getActivity().getPackageName());
			mImages.add(resId);
		}

	} 
	@Override
	public int getCount() {
		return mImages.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView, so an identity comparison matches a view to its
		// page.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Context context = getActivity();
		final ImageView imageView = new ImageView(context);

		final int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
		imageView.setPadding(padding, padding, padding, padding);

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Position maps straight into mImages, so page 0 shows hirakana_50_1 while its sound id is
		// 1.
		imageView.setImageResource(this.mImages.get(position));
		// Adds the view to the container, as instantiateItem must, before returning it as the page
		// key.
		container.addView(imageView, 0);
		Log.e("position",""+position);
		

		return imageView;
	}	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned as the key for this page.
		container.removeView((ImageView) object);
		}	
	}	
}
