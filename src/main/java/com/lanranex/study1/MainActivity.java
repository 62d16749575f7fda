/*
 * Hosts one content frame and a side drawer whose entries swap the section fragment shown in it.
 * onCreate stores the device language in a static field, fills the drawer with Korean titles for
 * "ko" and English ones otherwise, and shows the first section only on a fresh start. selectItem
 * turns a drawer position into a new section fragment, replaces the frame's content, marks the
 * entry as checked and closes the drawer.
 */
package com.lanranex.study1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

import subparts1.lanranex1sub1tab0;
import subparts2.lanranex1sub2tab0;
import subparts3.lanranex1sub3tab2;

/**
 * The start: a drawer of the four sections; the chosen one fills content_frame, the first at start.
 */
public class MainActivity extends FragmentActivity {

	/** The device language, which the study pages are asked for (islang). */
	public static String strLanguage;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before any section is built, because selectItem(0) at the end of this method already
		// creates the first section.
		strLanguage = Locale.getDefault().getLanguage();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// 한국어는 한국어 메뉴, 그 밖의 언어는 영어 메뉴
		String[] sectionTitles = getResources().getStringArray(
				"ko".equals(strLanguage) ? R.array.planets_array : R.array.planets_array_en);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, sectionTitles));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		// On recreation the fragment manager restores the section that was shown, so selecting
		// again would replace it with a new first section.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	private void selectItem(int position) {
		Fragment fragment;
		// Positions follow the drawer array order: 1, 2 and 3 pick their own sections, and 0 or
		// any other value falls back to the first section.
		switch (position) {
		case 1:
			fragment = new lanranex1sub2tab0();
			break;
		case 2:
			fragment = new lanranex1sub3tab2();
			break;
		case 3:
			fragment = new lanranex1sub1tab6();
			break;
		default:
			fragment = new lanranex1sub1tab0();
		}
		// Nothing is added to the back stack, so switching sections leaves no way back to the
		// previous one through Back.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
