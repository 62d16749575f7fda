/*
 * Shows subject names from a string array. Tapping one puts a pdfwebview into the activity's
 * content_frame, with this list's part number, the tapped position and the subject name as
 * arguments. The change goes on the back stack, so Back returns to the list. Subclasses reuse
 * everything by passing their own title, array and part to the protected constructor; the public
 * one sets up this class's own part 1 list.
 */
package subparts1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanranex.study1.R;
import com.lanranex.study1.nowposition;
import com.lanranex.study1.pdfwebview;

/**
 * A list of subjects; a tap opens that subject's study page (part, order) in pdfwebview. The other
 * subject lists are this one with their own title, subjects and part.
 */
public class lanranex1sub1tab3 extends Fragment {
	/**
	 * Fixed at construction. The platform recreates a fragment through its public no-argument
	 * constructor, so each subclass supplies its values there.
	 */
	private final int titleId, subjectsId, part;

	public lanranex1sub1tab3() {
		this(R.string.PART1_SUB1_TAB3, R.array.lanranex1sub1tab3subjects, 1);
	}

	protected lanranex1sub1tab3(int titleId, int subjectsId, int part) {
		this.titleId = titleId;
		this.subjectsId = subjectsId;
		this.part = part;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lanranex1sub1tab3, container, false);
		nowposition.printNowPosition(rootView, getString(titleId));

		final String[] subjects = getResources().getStringArray(subjectsId);
		ListView list = (ListView) rootView.findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.khjlab1sub1tab4koreansubject, subjects));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle args = new Bundle();
				args.putInt("part", part);
				// order is the zero-based list position, so the third subject is sent as 2.
				args.putInt("order", position);
				args.putString("nowpositionSubject", subjects[position]);
				Fragment newFragment = new pdfwebview();
				newFragment.setArguments(args);
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content_frame, newFragment);
				// Without the back-stack entry, Back on the study page would not return to this
				// list.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
		return rootView;
	}
}
