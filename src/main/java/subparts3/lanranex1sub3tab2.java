/*
 * Shows a word list whose rows come from three index-aligned string arrays loaded from resources:
 * country, curr and japanesetoast. A second list of subjects, built from wordsubject, picks which
 * set of arrays is loaded. Tapping a subject runs changeAdapterview, which swaps all three arrays
 * and then calls setad to attach a new adapter. Tapping a word shows its japanesetoast entry as a
 * toast. It also takes the text inside the parentheses of its country entry, URL-encodes it and
 * hands it to a new MyAsyncTask. The adapter reads the fragment's current arrays on each call, so
 * the arrays must be replaced before setad runs.
 */
package subparts3;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanranex.study1.R;
import com.lanranex.study1.admobload;
import com.lanranex.study1.nowposition;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One tab fragment; every piece of list state lives in its public array fields, which both
 * listeners and the inner adapter read directly.
 */
public class lanranex1sub3tab2 extends Fragment {
	/**
	 * The two row columns; getCount sizes the list by country, and getView indexes curr by the
	 * same position, so curr must be at least as long as country.
	 */
	public String country[], curr[];
	public ListView l1;
	/**
	 * Released and cleared in onDestroy whenever it is non-null.
	 */
	MediaPlayer mp;
	View rootView;
	/**
	 * Holds the last word toast so that the next tap can cancel it before showing a new one.
	 */
	Toast mToast = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns this view to the framework, which
		// attaches it itself.
		rootView = inflater.inflate(R.layout.lanranex1sub3tab2, container, false);
		nowposition.printNowPosition(rootView, getString(R.string.PART1_SUB3_TAB2));

		admobload.admobrun(rootView);

		ListView l2 = (ListView) rootView.findViewById(R.id.wordsubjectlist);
		// Field initializers run before onCreateView, so wordsubject is already filled when this
		// adapter is built.
		l2.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.khjlab1sub1tab4koreansubject, wordsubject));
		// Loads set 1, the same arrays the fallback branch of changeAdapterview uses, so the first
		// screen matches subject position 0.
		String country3[] = getResources().getStringArray(
				R.array.japaneseword1to1);
		String curr3[] = getResources().getStringArray(R.array.japaneseword1to2);
		String japanesetoast3[] = getResources().getStringArray(
				R.array.japaneseword1to3);

		country = country3;
		curr = curr3;
		japanesetoast = japanesetoast3;

		l2.setOnItemClickListener(mSubjectClickListener);

		// Must follow the assignments above, because the new adapter reads country.length as soon
		// as the list asks for its count.
		setad();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			// Nulling after release keeps a later call from touching a released player.
			mp.release();
			mp = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Builds a fresh adapter on every call instead of notifying the old one; the new adapter picks
	 * up whatever arrays are current.
	 */
	public void setad() {
		ListView l1 = (ListView) rootView.findViewById(R.id.wordscontents);

		EfficientAdapter mAdapter = new EfficientAdapter(getActivity()
				.getApplicationContext());
		l1.setAdapter(mAdapter);

		l1.setOnItemClickListener(mWordClickListener);

	}

	/**
	 * Maps subject position n in 1..18 to resource set n+1; for example, position 3 loads
	 * japaneseword4to1, japaneseword4to2 and japaneseword4to3. Position 0, and any value outside
	 * 1..18, falls to the last branch and loads set 1.
	 */
	public void changeAdapterview(int position) {
		if (position == 1) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword2to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword2to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword2to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 2) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword3to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword3to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword3to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 3) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword4to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword4to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword4to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 4) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword5to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword5to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword5to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 5) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword6to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword6to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword6to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 6) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword7to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword7to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword7to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 7) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword8to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword8to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword8to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 8) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword9to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword9to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword9to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 9) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword10to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword10to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword10to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 10) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword11to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword11to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword11to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 11) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword12to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword12to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword12to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 12) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword13to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword13to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword13to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 13) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword14to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword14to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword14to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 14) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword15to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword15to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword15to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 15) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword16to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword16to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword16to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 16) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword17to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword17to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword17to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 17) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword18to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword18to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword18to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else if (position == 18) {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword19to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword19to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword19to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		} else {
			String country3[] = getResources().getStringArray(
					R.array.japaneseword1to1);
			String curr3[] = getResources().getStringArray(
					R.array.japaneseword1to2);
			String japanesetoast3[] = getResources().getStringArray(
					R.array.japaneseword1to3);

			country = country3;
			curr = curr3;
			japanesetoast = japanesetoast3;
		}
		// Rebuilds the word list only after all three arrays have been swapped, so rows, count and
		// toasts come from the same set.
		setad();

	}

	AdapterView.OnItemClickListener mSubjectClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {

			// The subject list's position is passed through unchanged, so row i of wordsubject
			// selects branch i.
			changeAdapterview(position);

		}
	};

	/**
	 * Third aligned column, read by mWordClickListener with the same position as country.
	 */
	public String japanesetoast[];
	AdapterView.OnItemClickListener mWordClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			// Cancelling first stops LENGTH_LONG toasts from queuing up when several words are
			// tapped quickly.
			if (mToast != null) {
				mToast.cancel();
			}

			mToast = Toast.makeText(getActivity()
					.getApplicationContext(), japanesetoast[position],
					Toast.LENGTH_LONG);
			mToast.show();

			// japatalkresultTALKS stays null if the encoding step below fails, and that null is
			// what reaches the task.
			String japatalk=country[position],japatalkresult=null,japatalkresultTALKS = null;

			// speak the part inside parentheses, or the whole entry if there is none
			try {
			 // For "abc(def)", splitting on "(" gives "abc" and "def)", and splitting element 1 on
			 // ")" leaves "def". For "abc(def" the result is "def". With no "(" at all, index 1 is
			 // out of bounds, and the catch falls back to the whole entry.
			 japatalkresult=japatalk.split("[(]")[1].split("[)]")[0];
			} catch (Exception e1) {
				e1.printStackTrace();
				japatalkresult=japatalk;
			}
			try {
				// Form encoding turns a space into "+" and each non-ASCII character into %XX
				// escapes of its UTF-8 bytes. UTF-8 is a charset every Java platform must support,
				// so the catch below is not expected to run.
				japatalkresultTALKS=URLEncoder.encode(japatalkresult,
			               "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A new task is created per tap because an AsyncTask instance may be executed only
			// once.
			MyAsyncTask talk2= new MyAsyncTask();
			talk2.execute(japatalkresultTALKS);



		}
	};

	/**
	 * Holds no copy of the data: getCount and getView read the fragment's country and curr fields
	 * at the moment the list calls them.
	 */
	class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return country.length;
		}

		/**
		 * Returns the boxed position rather than row data, so callers of getItem must index the
		 * arrays themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Inflates only when the list has no recycled row; reused rows carry their ViewHolder
			// in the tag, which skips repeated findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview, null);
				holder = new ViewHolder();

				holder.text = (TextView) convertView
						.findViewById(R.id.TextView01);
				holder.text2 = (TextView) convertView
						.findViewById(R.id.TextView02);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both text views are set on every call, so a recycled row never shows text from its
			// previous position.
			holder.text.setText(country[position]);
			holder.text2.setText(curr[position]);

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView text2;
		}

	}

	public String[] curr2;
	public String[] country2;
	public String[] curr3 = null;
	/**
	 * Nineteen subject labels for positions 0 to 18, one for each branch of changeAdapterview;
	 * adding a label needs a matching branch and resource set.
	 */
	public String[] wordsubject = { "\ufffd\u03bb\ufffd\ufffd\u03f1\ufffd", "\ufffd\ufffd\ufffd\ufffd\u03f1\ufffd",
			"\ufffd\ufffd\ufffd\ueeb8\ufffd\ufffd", "\ufffd\u00f0\ufffd\ufffd\u02f1\ufffd",
			"\ufffd\ufffd\u00a5/\ufffd\ufffd\ufffd\ufffd\ufffd\u02f1\ufffd", "\ufffd\u03f4\u073e\ue921",
			"\ufffd\u03f4\u073e\ue924", "\ufffd\u03f4\u073e\ue927", "\ufffd\u03f4\u073e\ue929",
			"\ufffd\u03f4\u073e\ue931", "\ufffd\u03f4\u073e\ue932", "\ufffd\u03f4\u073e\ue935",
			"\ufffd\u03f4\u073e\ue937", "\ufffd\u03f4\u073e\ue938", "\ufffd\u03f4\u073e\ue93a",
			"\ufffd\u03f4\u073e\ue93b", "\ufffd\u03f4\u073e\ue93c", "\ufffd\u03f4\u073e\ue93d",
			"\ufffd\u03f4\u073e\ue93e" };

}
