/*
 * Handles push broadcasts in two ways. A registration broadcast stores the delivered id, and if
 * one is present, posts it with a phone number as a form body to ServerURL on a background thread.
 * A message broadcast vibrates, saves the msg extra as a chathistory row, shows it in a toast,
 * replaces the app's single notification and refreshes lanranex1sub1tab6's list. The static fields
 * are shared across broadcasts, and nm must be assigned by notifion before notify uses it.
 */
package com.lanranex.study1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class C2dm_BroadcastReceiver extends BroadcastReceiver
{
	/**
	 * Overwritten by every registration broadcast, even a failed one, so it holds whatever the
	 * latest broadcast carried, null included.
	 */
	public static String registration_id = null;
	public static String phoneNumber = null;
	
	private static final String ServerURL = "http://www.studyserver.example/c2dm/c2dm.php";
	/**
	 * Null until notifion first runs, which happens only when a message arrives.
	 */
	static NotificationManager nm;
	static String c2dm_msg = "";
	
	/**
	 * Fetches the notification manager into nm and cancels the notification with this tag and id
	 * 0, so posting under the same pair afterwards leaves at most one such notification.
	 */
	public static void notifion(Context context)
	{
		nm  = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel("samplelab 번역 서비스", 0);
	}
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// Any action other than these two falls through and does nothing.
    	if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) 
        {
    		handleRegistration(context, intent);
        } 
        else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) 
        {
     
        	 Vibrator myVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); //알람 추가(process는 나중에)
        	 myVibrator.vibrate(500); // 알람주기 0.5 초
        	
	        c2dm_msg = intent.getExtras().getString("msg"); // c2dm에서 보내준 msg 받아서 저장
	        
	        ChatDBHelper dbhelper = new ChatDBHelper(context); //디비에 c2dm으로 온 msg저장
	        SQLiteDatabase db = dbhelper.getWritableDatabase();
	        ContentValues cv = new ContentValues();
	        cv.put("msg", c2dm_msg);
	        // Every row written here gets ind 2.
	        cv.put("ind", 2);
	        db.insert("chathistory", null, cv);
	        dbhelper.close();
	        
	        Toast toast = Toast.makeText(context, "수신 메세지 :" + c2dm_msg, Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150); //메세지 상단에 표시
    		toast.show();
			
			try{
				Intent i = new Intent(context, MainActivity.class); //클래스는 메인으로..
				// Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only
				// once.
				PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT); // 한번 띄웠던 것은 다시 안 띄우게(안 눌렀을 경우)
				Notification notif = new Notification(R.drawable.ic_launcher,"samplelab:일본어 실시간 번역", System.currentTimeMillis());	//알람 내용과 아이콘 설정
				notif.setLatestEventInfo(context, "samplelab 일본어 실시간 번역 서비스", "질문에 대한 답변이 등록되었습니다.", pi);	//알람 내용들을 구성
				// Must come before nm.notify, because this call assigns nm; reversed, the first
				// message would find nm null.
				notifion(context); //이전 알림 제거
				nm.notify("samplelab 번역 서비스", 0, notif);	//알람시행
				// Inside the try, so an exception while building or posting the notification skips
				// the refresh and is only printed.
				lanranex1sub1tab6.refreshList(); //리스트 새로고침
			}
			catch(Exception e){
				e.printStackTrace();
			}   	
        }
    }
     
    private void handleRegistration(Context context, Intent intent) 
    {
    	 registration_id = intent.getStringExtra("registration_id"); 
    	 // Checked in order error, unregistered, then a present id; only the last case contacts
    	 // the server.
    	 if (intent.getStringExtra("error") != null) 
    	 {
    		 //Registration failed, should try again later. 
    		 Log.v("C2DM_REGISTRATION", ">>>>>Registration failed, should try again later.<<<<<"); 
    	 }
    	 else if (intent.getStringExtra("unregistered") != null) 
    	 { 
    		 //unregistration done, new messages from the authorized sender will be rejected 
    		 Log.v("C2DM_REGISTRATION", ">>>>>unregistration done, new messages from the authorized sender will be rejected<<<<<"); 
    	 }
         else if (registration_id != null)
         {
        	// onReceive runs on the main thread, where network access throws; the post runs on its
        	// own thread, and goAsync keeps the broadcast alive until it has finished. The id is
        	// read here, since a later broadcast may replace registration_id before the post runs.
        	final PendingResult pendingResult = goAsync();
        	final String rid = registration_id;
        	new Thread() { public void run() {
        	try
     		{
     			TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
     			phoneNumber = "000000";
     		    // With id abc the body becomes pno=000000&rid=abc, each key and value form-encoded
     		    // in UTF-8.
     		    StringBuffer postDataBuilder = new StringBuffer();
     		    
     		    postDataBuilder.append(URLEncoder.encode("pno","UTF-8"));
     		    postDataBuilder.append("=");
     		    postDataBuilder.append(URLEncoder.encode(phoneNumber,"UTF-8"));
     		    postDataBuilder.append("&");
     		    postDataBuilder.append(URLEncoder.encode("rid","UTF-8"));
     		    postDataBuilder.append("=");
     		    postDataBuilder.append(URLEncoder.encode(rid,"UTF-8"));
     		    
     			URL url = new URL(ServerURL);
     			URLConnection conn = url.openConnection(); 
     			// For an HTTP URL, enabling output makes the connection send the body as a POST.
     			conn.setDoOutput(true); 
     			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream()); 
     			wr.write(postDataBuilder.toString()); 
     			Log.e("ff", postDataBuilder.toString());
     			wr.flush(); 
     			wr.close(); 

     			// Reading the response completes the exchange; its lines are only logged.
     			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")); 

     			String line = null; 
     			while ( (line = rd.readLine()) != null )
     			{ 
     				Log.e("Return Value", line);		 
     			}
     			rd.close(); 
     		}
     		catch(Exception e)
     		{
     			Log.e("C2DM_REGISTRATION", "Server Transfer Failure " + e.toString());
     		}
        	finally
        	{
        		// Runs on success and failure alike, so the broadcast held by goAsync is always
        		// released.
        		pendingResult.finish();
        	}
        	}}.start();
         }
    }
   
}
