/*
 * A fragment that shows 46 pictures in a swipeable pager and plays a sound clip each time a page
 * is selected. Its buttons can start an auto-advance that moves one page every two seconds, stop
 * that advance, return to the first page, or open a video dialogue. picCnt holds the current page
 * index and is shared by the page listener, the timer tick and the buttons, so each continues from
 * the page last shown. The sound pool is created with the view and released with it. The timer is
 * created on demand and cancelled on pause and destroy.
 */
package subparts1;

import android.content.Context;
import android.content.Intent;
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
import com.lanranex.study1.youtubeDialogue;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class lanranex1sub1tab2 extends Fragment  {
	/**
	 * Index of the page now shown, from 0 to 45. onPageSelected writes it, and procTimer and
	 * button 2 read it and move it.
	 */
	int picCnt;
	
	MediaPlayer mp;
	private SoundPool soundManager;
	private Thread thread;
	
	private ImageButton soundhearing2;
	private ImageButton soundhearing3;
	private Button soundhearing4;
	
	private Map mps;
	
	private ViewFlipper vf;
	private ImageView tv;
	private boolean viewflipperchecked;
	private int flippernext;
	private int mCurrentLayoutState;
	
	ViewPager viewPager;
	/**
	 * One more than the number of pages: the adapter builds pages 1 to 46, and procTimer wraps at
	 * 47 - 1 = 46.
	 */
	int NUM_PAGES = 47;
	int timerCnt;
    /**
     * Null until button 1 is first pressed. After cancel it is never set back to null, so later
     * cancel calls land on an already-cancelled Timer, which has no effect.
     */
    Timer delayTimer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View rootView = inflater.inflate(R.layout.lanranex1sub1tab2, container, false);
		
		nowposition.printNowPosition(rootView, getString(R.string.PART1_SUB1_TAB2));
		
		admobload.admobrun(rootView);
		
		viewflipperchecked = false;
		flippernext = 0;
		mCurrentLayoutState = 0;
		
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        
        // Runs for swipes and for setCurrentItem calls, so the timer tick and button 2 also
        // trigger a sound and a picCnt update through this listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				//swype 되면서 소리 재생하도록함
				soundManager.play(position+1, 100, 100, 1, 0, 1);
				
				picCnt = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
        //화면 가로/세로 사이즈 구함
  	  	Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  	  	int myWidth = display.getWidth();
  	  	int myHeight = display.getHeight();
  	  	
  	  	View myView1 = new View(getActivity());
  	  	
  	  	RelativeLayout sub = new RelativeLayout(getActivity());
  	  	RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
  	  	params1.width = myWidth;
  	  	params1.height = myHeight;
		
  		RelativeLayout sub2 = new RelativeLayout(getActivity());
  		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
  		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		params2.topMargin = 30;
    	
    	// Must run before the view is returned, because onPageSelected plays from soundManager as
    	// soon as a page changes.
    	this.hirakanaSoundInit();
    	picCnt = 0;
		
		Button btnsubmenu0 = (Button)rootView.findViewById(R.id.button0);
		btnsubmenu0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
  	  	  		// The URL comes from a string resource and is passed under the extra key
  	  	  		// "youtubeurl", which the youtubeDialogue activity reads.
  	  	  		String youtubeURL = getString(R.string.yogayoutube);
  	  			Intent intent = new Intent(getActivity(), youtubeDialogue.class);
  				intent.putExtra("youtubeurl", youtubeURL);
  				startActivity(intent);
				
			}
		});
		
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
	    				// delayTimer is still null if button 1 was never pressed, and the empty
	    				// catch absorbs the exception that cancel then throws.
	    				try{
	    					delayTimer.cancel();
	    				}
	    				catch(Exception e)	{
	    					
	    				}
	    				
	    				picCnt = 0;
	    				// The page change goes through onPageSelected, which plays the first clip
	    				// and sets picCnt to 0 again.
	    				viewPager.setCurrentItem(picCnt, true);	    				
	    			}
	    		});
	    
	    Button btnsubmenu3 = (Button)rootView.findViewById(R.id.button3);
	    btnsubmenu3.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// Stops the advance but leaves the pager and picCnt on the current page,
	    				// so pressing button 1 again resumes from there.
	    				if(delayTimer != null){
	    					delayTimer.cancel();	    					
	    				}
	    			}
	    		});
	    
    	return rootView;
	}	
	
	/**
	 * Starts or restarts auto-advance. Each tick advances picCnt, wrapping back to 0, then shows
	 * it; the first tick stays on the page shown.
	 */
	private void procTimer()
	{	
		if(delayTimer != null){
			// A cancelled Timer cannot take new tasks, so the old one is stopped and a fresh one
			// is built. Pressing button 1 twice therefore never leaves two timers ticking.
			delayTimer.cancel();
		}
        delayTimer = new Timer();
        
        // Created on the calling thread, which is the UI thread when this runs from a click. Ticks
        // fire on the Timer's own thread, and posting through this Handler moves each page change
        // back to the UI thread, where the ViewPager must be touched.
        final Handler  handler = new Handler();
                       
        
        //2초에 한번씩 실행
        picCnt--;
        TimerTask _timer_task = new TimerTask(){
                final Runnable runable = new Runnable() {
                        
                        public void run() {
                        	timerCnt++;
                        	
                        	// 46 is one past the last page index, 45. When picCnt steps to 46, the
                        	// tick shows page 0 instead of an index the adapter lacks. picCnt
                        	// advances first, since onPageSelected puts it back on the page shown.
                        	if(++picCnt == (NUM_PAGES-1))
                        	{
                        		picCnt = 0;
                        	}
                        	
                        	viewPager.setCurrentItem(picCnt, true);                      	
                        }
                };
              
                public void run() 
                {
                        handler.post(runable);
                }
        };
        // The first tick comes after 1 ms and each later one 2000 ms after the one before, with
        // fixed-delay timing.
        delayTimer.schedule(_timer_task, 1, 2000);  
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//일단 여기서 종료시켜줌.
		if(delayTimer!=null){
        	// onResume does not restart the advance, so after the fragment returns the user must
        	// press button 1 again.
        	delayTimer.cancel();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The pool is made with the view in onCreateView, so it is released with the view.
	 */
	@Override
	public void onDestroyView() {
		// Any sound still playing stops here. onPageSelected must not fire after this point, since
		// it plays from the released pool.
		soundManager.release();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		//일단 여기서 종료시켜줌.
		if(delayTimer!=null){
        	delayTimer.cancel();
        }
		super.onDestroy();
	}
	    
    public void hirakanaSoundInit()
    {
    	// With at most one active stream, playing a new clip stops the one still sounding, so fast
    	// swipes cut clips short instead of layering them. Load calls return before decoding
    	// finishes, so a page selected right after creation may play nothing.
    	soundManager = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    	// Each load gets priority 1. The call order fixes the sound IDs that onPageSelected
    	// computes as position+1, so clips must stay in page order.
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_1, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_2, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_3, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_4, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_5, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_6, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_7, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_8, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_9, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_10, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_11, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_12, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_13, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_14, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_15, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_16, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_17, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_18, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_19, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_20, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_21, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_22, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_23, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_24, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_25, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_26, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_27, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_28, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_29, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_30, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_31, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_32, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_33, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_34, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_35, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_36, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_37, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_38, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_39, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_40, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_41, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_42, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_43, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_44, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_45, 1);
    	soundManager.load(getActivity().getApplicationContext(), R.raw.hirakana_46, 1);
    }
    
    private class ImagePagerAdapter extends PagerAdapter {
    	
        /**
         * Drawable resource IDs in page order, where entry i holds the drawable for page i, named
         * with suffix i+1.
         */
        ArrayList<Integer> mImages = new ArrayList<Integer>();
    	
		public ImagePagerAdapter(){
    		// Runs i from 1 to 46, so the list always holds NUM_PAGES-1 = 46 entries, whatever
    		// getIdentifier returns for each name.
    		for(int i=1;i<NUM_PAGES;i++)
    		{
    			// Finds each drawable by name at run time. A name must follow the "katakana_50_"
    			// pattern with numbers 1 to 46 to be picked up.
    			int getimage = getResources().getIdentifier("katakana_50_"+i, "drawable", getActivity().getPackageName());
    			mImages.add(getimage);
    		}
    	}
    	
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = getActivity();
            ImageView imageView = new ImageView(context);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(mImages.get(position));
            container.addView(imageView, 0);
            Log.e("position", position+"");
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the ImageView itself, so this cast holds and
            // removing it frees the page.
            container.removeView((ImageView) object);
        }
    }
}
