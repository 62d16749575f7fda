package com.lanranex.study1;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Chat screen: posts typed messages to the server, stores sent and received ones in chathistory,
 * and shows that history.
 */
public class lanranex1sub1tab6 extends Fragment implements View.OnClickListener {

	// 구글에서 발급받은 프로젝트 번호를 여기에 적어주세요 (아래는 예시)
	private static final String SENDER_ID = "YOUR_SENDER_ID";

	ListView msglistview;
	EditText msg_text;
	Button msg_send;
	Button msg_delhistory;
	/**
	 * These are static so GcmIntentService and MyHandler can reach the current list, adapter and
	 * helper; each onCreateView replaces them.
	 */
	public static ArrayList<ChatBean> alist;
	static ChatDBHelper dbhelper;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private GoogleCloudMessaging _gcm;
	/**
	 * Taken in onResume on the main thread. The registration task and what it calls use it, since
	 * getActivity() is null once the fragment has left the screen.
	 */
	private Context appContext;
	private String regId = "";
	
	
    static final String ServerURL = "http://www.chatserver.example/c2dm/c2dm.php";

	
	static ChatListAdapter adapter;
    static MyHandler mActionHandler;

	
    
    /**
     * Index 0 and index 1 both hold icon 1, so the numbered icons 1 to 10 sit at indices 1 to 10.
     */
    public static int[] khjlabc2dmface = { R.drawable.khjlabc2dmicon_1, 
    R.drawable.khjlabc2dmicon_1,
    R.drawable.khjlabc2dmicon_2,
    R.drawable.khjlabc2dmicon_3,
    R.drawable.khjlabc2dmicon_4,
    R.drawable.khjlabc2dmicon_5,
    R.drawable.khjlabc2dmicon_6,
    R.drawable.khjlabc2dmicon_7,
    R.drawable.khjlabc2dmicon_8,
    R.drawable.khjlabc2dmicon_9,
    R.drawable.khjlabc2dmicon_10 };
	
	public lanranex1sub1tab6() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lanranex1sub1tab6, container,
				false);

        // Must exist before refreshList runs below, because refreshList posts to this handler.
        mActionHandler = new MyHandler();
        
		admobload.admobrun(rootView);
		dbhelper = new ChatDBHelper(getActivity().getApplicationContext());
		alist = new ArrayList<ChatBean>();
		adapter = new ChatListAdapter(getActivity()
				.getApplicationContext(), alist, R.layout.chatcell);
		msglistview = (ListView) rootView.findViewById(R.id.chatListview);
		msglistview.setAdapter(adapter);
		msg_text = (EditText) rootView.findViewById(R.id.msg_text);
		msg_send = (Button) rootView.findViewById(R.id.msg_send);
		msg_delhistory = (Button) rootView.findViewById(R.id.msg_delhistory);
		msg_send.setOnClickListener(this);

		// Empties the table, then reloads it, so the list stays empty afterwards.
		msg_delhistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alist.clear();
				SQLiteDatabase db = lanranex1sub1tab6.dbhelper.getReadableDatabase();
				db.delete("chathistory", null, null);
				lanranex1sub1tab6.dbhelper.close();
				adapter.notifyDataSetChanged();
				lanranex1sub1tab6.refreshList();
			}
		});

		refreshList();
		return rootView;
	}
	
	/**
	 * Runs on every resume. An empty stored id, or one saved under another app version, starts a
	 * new registration in the background.
	 */
	@Override
	public void onResume() {

		// Make sure that the sender id (Google project number) is set.
		checkNotNull(SENDER_ID, "SENDER_ID");

		// Step 1: Check device for Google Play Service.
		if (checkPlayServices()) {
			// Step 2: Get an instance of the GoogleCloudMessaging service.
			appContext = getActivity().getApplicationContext();
			_gcm = GoogleCloudMessaging.getInstance(appContext);
			// Step 3: Read preference to know if the application has already
			// been registered with a Registration Key.
			regId = getRegistrationId();

			if (TextUtils.isEmpty(regId)) {
				// Step 4: If not, register the Application with GCM in the
				// background.
				registerInBackground();
			}
		} else {
			Log.i("MainActivity.java | onCreate",
					"|No valid Google Play Services APK found.|");
		}
		
		refreshList();
		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == msg_send.getId()) {
		    String msg = msg_text.getText().toString();

		    if (!regId.equals("")) {
			    Log.v("Tag", "Already registered");
			}
		    
		    // Empty input is ignored: nothing is posted or stored.
		    if(msg.length() > 0){
		    	try  {
	                StringBuffer postDataBuilder = new StringBuffer();
	                // Form-encoded body pno=...&msg=...&rid=..., each part URL-encoded as UTF-8;
	                // for example a message "a b" is sent as msg=a+b.
	                postDataBuilder.append(URLEncoder.encode("pno", "UTF-8")).append("=").append(URLEncoder.encode("01000000000", "UTF-8"));
	                postDataBuilder.append("&").append(URLEncoder.encode("msg", "UTF-8")).append("=").append(URLEncoder.encode(msg, "UTF-8"));
	                postDataBuilder.append("&").append(URLEncoder.encode("rid", "UTF-8")).append("=").append(URLEncoder.encode(regId, "UTF-8"));
	               
	                Log.e("regId", regId);

	                
	                MyAsyncTask myAsyncTask = new MyAsyncTask();
	                myAsyncTask.execute(postDataBuilder.toString());
	            } catch (Exception e) {
	                Log.e("Server Msg Send", "Send Message Failure : "+e.toString());
	            }
		    	
		    	// Saved locally with ind 1 whether or not the post succeeds, since the post runs
		    	// asynchronously and its result is not awaited.
		    	saveMessage(msg, 1);
		    	refreshList();
		    } 
		}
		
	}
	
	/**
	 * Inserts one row, closes the helper and clears the input box.
	 */
	private void saveMessage(String msg, int ind) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("msg", msg);
		cv.put("ind", ind);
		db.insert("chathistory", null, cv); 
        dbhelper.close();
        
        msg_text.setText("");
	}
	

	/**
	 * Rebuilds alist from chathistory in insertion order (_id ascending) and asks the handler to
	 * redraw; it does nothing until onCreateView has created alist.
	 */
	static void refreshList() {

		if (alist != null) {
			alist.clear();
			SQLiteDatabase db = dbhelper.getReadableDatabase();
			Cursor cr = db.rawQuery("select msg, ind from chathistory order by _id asc", null);
			while (cr.moveToNext()) {
				alist.add(new ChatBean(cr.getString(0), cr.getInt(1)));
			}
			cr.close();
			dbhelper.close();

			mActionHandler.sendEmptyMessage(0);
		}
	}

	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(1, name));
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
		// Returns false both when the dialog can fix Play Services and when the device is
		// unsupported; registration then waits for a later resume.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i("MainActivity.java | checkPlayService",
						"|This device is not supported.|");
			}
			return false;
		}
		return true;
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId() {
		String registrationId = PreferenceUtil.instance(getActivity().getApplicationContext()).regId();
		
		if (TextUtils.isEmpty(registrationId)) {
			Log.i("MainActivity.java | getRegistrationId",
					"|Registration not found.|");
			// An empty string makes onResume register again.
			return "";
		}

		// Check if app was updated; if so, it must clear registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = PreferenceUtil.instance(getActivity().getApplicationContext()).appVersion();
		int currentVersion = getAppVersion();
		if (registeredVersion != currentVersion) {
			Log.i("MainActivity.java | getRegistrationId",
					"|App version changed.|");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private int getAppVersion() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and app versionCode in the application's
	 * shared preferences.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (_gcm == null) {
						_gcm = GoogleCloudMessaging.getInstance(appContext);
					}
					// Until this completes regId stays empty, so a message sent meanwhile posts an
					// empty rid.
					regId = _gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regId;

					// Persist the regID - no need to register again.
					storeRegistrationId(regId);
				} catch (IOException ex) {
					// Nothing is stored on failure, so the next onResume tries again.
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.i("MainActivity.java | onPostExecute", "|" + msg + "|");
			}
		}.execute(null, null, null);
	}

	/**
	 * Stores the registration ID and app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param regId
	 *            registration ID
	 */
	private void storeRegistrationId(String regId) {
		// The version code is stored with the id so getRegistrationId can discard the id after an
		// app update.
		int appVersion = getAppVersion();
		Log.i("MainActivity.java | storeRegistrationId", "|Saving regId on app version "+ appVersion + "|");
		PreferenceUtil.instance(appContext).putRegId(regId);
		PreferenceUtil.instance(appContext).putAppVersion(appVersion);
	}
}
