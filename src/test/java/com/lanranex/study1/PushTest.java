/*
 * Robolectric tests of push registration and push delivery for the chat section, under the Korean
 * locale. They reuse ChatTest's server process and post queue, run AsyncTask work inline unless a
 * test changes the executor, and reset the chat screen's static list before each test.
 * Registration tests open the chat with or without a Play services package entry, then check the
 * stored id, the stored version and the registration post. Delivery tests broadcast c2dm RECEIVE
 * intents and drive GcmIntentService by hand.
 */
package com.lanranex.study1;

import static com.lanranex.study1.ChatTest.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class PushTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the same server process and proxy settings, so both classes read the same static
        // posts queue.
        ChatTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ChatTest.stopServer();
    }

    @Before
    public void setUp() {
        posts.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        lanranex1sub1tab6.alist = null; // no chat list left over from an earlier test
    }

    private void installPlayServices() {
        // Adds only a package entry named com.google.android.gms. Without it, the chat shows an
        // error dialog and does not register, as the last registration test checks.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    private ActivityController<MainActivity> openChat() {
        // setup runs create, start and resume. Position 3 then opens the chat, and idling commits
        // it and runs the work it starts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf((ListView) controller.get().findViewById(R.id.left_drawer)).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private String posted() throws InterruptedException {
        // Waits up to ten seconds for the next server line and returns null if none arrives.
        return posts.poll(10, TimeUnit.SECONDS);
    }

    private Notification lastNotification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private void push(Intent intent) {
        // Limiting the broadcast to this package delivers it to the app's own receiver, which must
        // start GcmIntentService.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The test creates the service itself and calls onHandleIntent with the started intent, so
        // the push is handled before this method returns.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent message(String msg, String gcmunique) {
        // A repeat of the same gcmunique counts as already seen, as
        // pushAnswerNotifiesIsStoredOnceAndShowsInTheChat checks.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg).putExtra("gcmunique", gcmunique);
    }

    @Test
    public void resumeRegistersStoresAndPostsTheIdThenRegistersAgainAfterAnUpdate() throws Exception {
        installPlayServices();
        ActivityController<MainActivity> chat = openChat();
        String regId = PreferenceUtil.instance(app).regId();
        assertEquals(36, regId.length());
        assertEquals(1, PreferenceUtil.instance(app).appVersion());
        // The registration post carries pno=000000 and the new id to the study server's path.
        assertEquals("www.studyserver.example/c2dm/c2dm.php {pno=000000, rid=" + regId + "}", posted());

        // A second resume with a matching stored version must keep the id and post nothing.
        chat.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(regId, PreferenceUtil.instance(app).regId());
        assertNull(posts.poll(1, TimeUnit.SECONDS));

        // A stored version of 0 no longer matches, so resume registers again and stores the
        // current version, 1.
        PreferenceUtil.instance(app).putAppVersion(0);
        chat.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(regId, PreferenceUtil.instance(app).regId());
        assertEquals(1, PreferenceUtil.instance(app).appVersion());
    }

    @Test
    public void registrationStillStoresTheIdWhenTheChatIsLeftFirst() throws Exception {
        installPlayServices();
        List<Runnable> background = new ArrayList<>();
        // Queued background runnables let the chat be destroyed before registration finishes;
        // running them afterwards checks that the id is still stored and posted.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<MainActivity> chat = openChat();
        chat.pause().stop().destroy();
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, PreferenceUtil.instance(app).regId().length());
        assertEquals("www.studyserver.example/c2dm/c2dm.php {pno=000000, rid=" + PreferenceUtil.instance(app).regId() + "}", posted());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogShowsAndNothingRegisters() throws Exception {
        openChat();
        // Without the gms package an error dialog appears, no id is stored and nothing is posted.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("", PreferenceUtil.instance(app).regId());
        assertNull(posts.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void pushAnswerNotifiesIsStoredOnceAndShowsInTheChat() {
        ListView list = openChat().get().findViewById(R.id.chatListview);
        push(message("答えです", "g1"));
        assertEquals("答えです", lastNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, list.getAdapter().getCount());
        // ind 2 marks the row as a received message.
        assertEquals(2, ((ChatBean) list.getAdapter().getItem(0)).getInd());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Notifications were cleared, so the repeated gcmunique must produce no new notification
        // and leave the table at one row.
        push(message("答えです", "g1"));
        assertNull(lastNotification());
        assertEquals(1, DatabaseUtils.queryNumEntries(new ChatDBHelper(app).getReadableDatabase(), "chathistory"));

        // A new gcmunique adds a second row to the open list.
        push(message("次", "g2"));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void sendErrorAndDeletedNoticesNotify() {
        // A push with message_type send_error or deleted_messages must notify with text starting
        // with a fixed prefix, with no msg extra needed.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "send_error"));
        assertTrue(lastNotification().extras.getString(Notification.EXTRA_TEXT).startsWith("Send error: "));
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages"));
        assertTrue(lastNotification().extras.getString(Notification.EXTRA_TEXT).startsWith("Deleted messages on server: "));
    }

    @Test
    public void registrationIsPostedButErrorAndUnregisteredAreNot() throws Exception {
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName());
        // Intents carrying an error or the unregistered extra must not be posted; only the third
        // intent, which has only registration_id, is posted.
        app.sendBroadcast(new Intent(registration).putExtra("registration_id", "r-1").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        app.sendBroadcast(new Intent(registration).putExtra("unregistered", app.getPackageName()));
        app.sendBroadcast(new Intent(registration).putExtra("registration_id", "r-2"));
        shadowOf(Looper.getMainLooper()).idle();
        // the post runs off the main thread, where network access throws on a device
        assertTrue(shadowOf(shadowOf(app).getReceiversForIntent(registration).get(0)).wentAsync());
        // Exactly one line, with rid=r-2, is expected; the one-second poll then checks that no
        // second post follows.
        assertEquals("www.studyserver.example/c2dm/c2dm.php {pno=000000, rid=r-2}", posted());
        assertNull(posts.poll(1, TimeUnit.SECONDS));
    }
}
