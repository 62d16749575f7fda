/*
 * Robolectric tests of the chat section under the Korean locale. Each test opens the fourth drawer
 * entry and works the message box and buttons, then checks the chat list, the chathistory table
 * and the lines a separate server process prints. The class starts that process once, routes plain
 * HTTP through it as a proxy and collects its output in a queue that PushTest also reads.
 * AsyncTask background work runs inline on the calling thread, so a send's post happens during the
 * click.
 */
package com.lanranex.study1;

import static com.lanranex.study1.MainActivityTest.shown;
import static com.lanranex.study1.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class ChatTest {
    /** What the chat server stand-in printed, a line a post. */
    static final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private static Process server;

    /** Starts stubs/ChatServer.java and points the app's HTTP at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 asks the system for a free port; closing the socket frees that port for
        // the child process.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the single-file Java source with the same Java runtime as the tests. Merging stderr
        // into stdout means any error text reaches the same reader.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ChatServer.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        // Blocks until the first line arrives, so the tests start only after the server reports
        // that it is listening; if startup fails, this assertion fails.
        assertTrue(out.readLine().contains("listening"));
        // Every later line, one per post, goes into posts. The thread is a daemon, so it never
        // keeps the JVM alive.
        Thread reader = new Thread(() -> out.lines().forEach(posts::add));
        reader.setDaemon(true);
        reader.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private MainActivity activity;
    private ListView chat;

    @Before
    public void openChat() {
        posts.clear();
        // Background work runs at once on the calling thread, so a post is already made when send
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = start();
        // Drawer position 3 is the chat section, lanranex1sub1tab6.
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(3);
        assertTrue(shown(activity) instanceof lanranex1sub1tab6);
        chat = activity.findViewById(R.id.chatListview);
    }

    private void send(String msg) {
        ((EditText) activity.findViewById(R.id.msg_text)).setText(msg);
        activity.findViewById(R.id.msg_send).performClick();
        // Runs the work the click posted to the main looper before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Builds a new row view on each call, so repeated calls run the row binding again.
        return chat.getAdapter().getView(position, null, chat);
    }

    private long storedRows() {
        // Opens a new helper on the same database file that the app uses.
        return DatabaseUtils.queryNumEntries(new ChatDBHelper(activity).getReadableDatabase(), "chathistory");
    }

    @Test
    public void sendStoresShowsAndPostsEachMessageAsMine() throws Exception {
        send("안녕 하세요");
        send("猫");
        assertEquals(2, chat.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.mymsglayout).getVisibility());
            assertEquals(View.GONE, row(i).findViewById(R.id.yourmsglayout).getVisibility());
        }
        assertEquals("안녕 하세요", ((TextView) row(0).findViewById(R.id.mymsg)).getText().toString());
        assertEquals("猫", ((TextView) row(1).findViewById(R.id.mymsg)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.msg_text)).getText().toString());
        Set<Integer> icons = new HashSet<>();
        // Row 0 is built 40 times. More than one distinct icon shows that the icon is picked again
        // on each binding, and every pick must be one of the ten icons.
        for (int i = 0; i < 40; i++) {
            ImageView icon = row(0).findViewById(R.id.myimg);
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertTrue(icons.size() > 1);
        assertTrue(Arrays.asList(R.drawable.khjlabc2dmicon_1, R.drawable.khjlabc2dmicon_2, R.drawable.khjlabc2dmicon_3,
                R.drawable.khjlabc2dmicon_4, R.drawable.khjlabc2dmicon_5, R.drawable.khjlabc2dmicon_6,
                R.drawable.khjlabc2dmicon_7, R.drawable.khjlabc2dmicon_8, R.drawable.khjlabc2dmicon_9,
                R.drawable.khjlabc2dmicon_10).containsAll(icons));
        // ind 1 marks a message that this device sent.
        assertEquals(2, DatabaseUtils.longForQuery(new ChatDBHelper(activity).getReadableDatabase(),
                "select count(*) from chathistory where ind = 1", null));
        // Posts arrive in send order. rid is empty because no registration id has been stored in
        // this test.
        assertEquals("www.chatserver.example/c2dm/c2dm.php {pno=01000000000, msg=안녕 하세요, rid=}",
                posts.poll(10, TimeUnit.SECONDS));
        assertEquals("www.chatserver.example/c2dm/c2dm.php {pno=01000000000, msg=猫, rid=}",
                posts.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void emptyMessageDoesNothing() throws Exception {
        // An empty text must not add a row, store one or post anything. The poll waits one second
        // for any stray line.
        send("");
        assertEquals(0, chat.getAdapter().getCount());
        assertEquals(0, storedRows());
        assertNull(posts.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void deleteEmptiesListAndTable() {
        send("one");
        send("two");
        // Clearing the history must empty both the list on screen and the table.
        activity.findViewById(R.id.msg_delhistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chat.getAdapter().getCount());
        assertEquals(0, storedRows());
    }

    @Test
    public void receivedRowShowsOnTheOtherSideAndIsShared() {
        ContentValues cv = new ContentValues();
        cv.put("msg", "答え");
        cv.put("ind", 2);
        // Writes a received row (ind 2) straight into the table, then asks the chat screen to
        // reload through its static refreshList.
        new ChatDBHelper(activity).getWritableDatabase().insert("chathistory", null, cv);
        lanranex1sub1tab6.refreshList();
        shadowOf(Looper.getMainLooper()).idle();
        View answer = row(0);
        assertEquals(View.GONE, answer.findViewById(R.id.mymsglayout).getVisibility());
        assertEquals("答え", ((TextView) answer.findViewById(R.id.yourmsg)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        answer.findViewById(R.id.kakaotalk).performClick();
        // While no activity can handle the share, the click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName kakaoApp = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
        IntentFilter takesKakaolink = new IntentFilter(Intent.ACTION_VIEW);
        takesKakaolink.addCategory(Intent.CATEGORY_DEFAULT);
        takesKakaolink.addDataScheme("kakaolink");
        // Registers an activity that accepts default-category VIEW intents with the kakaolink
        // scheme, so the share intent can now resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(kakaoApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(kakaoApp, takesKakaolink);
        answer.findViewById(R.id.kakaotalk).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("kakaolink", shared.getData().getScheme());
        // The shared text is the message with a period added at the end.
        assertEquals("答え.", shared.getData().getQueryParameter("msg"));
    }

    @Test
    public void dictionaryIconSearchesTheMessage() {
        send("ねこ");
        // The dictionary icon starts a VIEW intent whose query parameter is the message text.
        row(0).findViewById(R.id.naversearcher).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("jpdic.naver.com", search.getData().getHost());
        assertEquals("ねこ", search.getData().getQueryParameter("query"));
    }
}
