package com.lanranex.study1;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Every path, including an empty extras bundle, must reach completeWakefulIntent at the end so
     * the wake lock is released; do not return early above it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            // has effect of unparcelling Bundle

            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                
                // Error and deleted notices pass an empty gcmunique, which sendNotification then
                // stores as the last id when one was already saved.
                sendNotification("Send error: " + extras.toString(), "");
            
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                
                sendNotification("Deleted messages on server: "
                        + extras.toString(), "");
            
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {

                String message = intent.getStringExtra("msg");
                String gcmunique = intent.getStringExtra("gcmunique");

                sendNotification(message, gcmunique);
                Log.i("GcmIntentService.java | onHandleIntent",
                        "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg, String gcmunique) {
    	
        // A message whose gcmunique equals the last stored one is dropped, so a redelivered push
        // is shown and saved only once. The first id is stored here too, which starts the check.
        String lastgcmid = PreferenceUtil.instance(getApplicationContext()).lastGcmUnikey();
    	
        if (TextUtils.isEmpty(lastgcmid)) {
        	
            Log.i("MainActivity.java | getRegistrationId",
                    "|Registration not found.|");
            PreferenceUtil.instance(getApplicationContext()).putLastGcmUnikey(gcmunique);
            
        } else {
        	
            if(TextUtils.equals(lastgcmid, gcmunique)) {
            	return;
            }
            else{
            	PreferenceUtil.instance(getApplicationContext()).putLastGcmUnikey(gcmunique);
            }
            
        } 
        
        
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("msg", msg);        

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest msg
        // extra replaces the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg).setAutoCancel(true)
                .setVibrate(new long[] { 0, 500});

        mBuilder.setContentIntent(contentIntent);

        // A fixed id makes each new message replace the previous notification instead of stacking.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        
        ChatDBHelper dbhelper = new ChatDBHelper(this);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg", msg);
        // ind 2 marks a received row; the adapter puts any value other than 1 on the other party's
        // side.
        cv.put("ind", 2);
        db.insert("chathistory", null, cv);
        dbhelper.close();

        // Reloads the shared list from the database and posts a redraw; this does nothing if the
        // chat screen has not built its list yet.
        lanranex1sub1tab6.refreshList();
        
        Log.e("rev", "recv");
        
    }
}
