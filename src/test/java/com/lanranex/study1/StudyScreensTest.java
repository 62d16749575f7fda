/*
 * Robolectric tests of the study sections under the Korean locale. They cover the part 1 menu and
 * Back, the web study page and its client, subject lists that lead to part and order pages, the
 * kana pagers with their sounds and slideshow timer, the video and PDF activities, and the update
 * button. The helpers click a view and return the shown fragment, and read a pager fragment's
 * private soundManager field by reflection.
 */
package com.lanranex.study1;

import static com.lanranex.study1.MainActivityTest.shown;
import static com.lanranex.study1.MainActivityTest.start;
import static com.lanranex.study1.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import subparts1.lanranex1sub1tab0;
import subparts1.lanranex1sub1tab1;
import subparts1.lanranex1sub1tab2;
import subparts1.lanranex1sub1tab3;
import subparts1.lanranex1sub1tab4;
import subparts2.lanranex1sub2tab1;
import subparts2.lanranex1sub2tab2;
import subparts2.lanranex1sub2tab3;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class StudyScreensTest {

    /**
     * Clicks the view, then returns the fragment in content_frame once the main looper has run the
     * transaction the click started.
     */
    private static Fragment press(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shown(activity);
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    private static SoundPool pool(Fragment pager) {
        // Reads the private field by its name, so these tests depend on the pager fragments
        // keeping a field called soundManager.
        return ReflectionHelpers.getField(pager, "soundManager");
    }

    private static ShadowSoundPool sounds(Fragment pager) throws Exception {
        return shadowOf(pool(pager));
    }

    /** Swipes to page 5, starts the slideshow and returns the pages that its next two page changes show. */
    private static List<Integer> slideFromPageFive(MainActivity activity, ViewPager pager) throws Exception {
        // Starting on page 5 means the next two page changes are expected to be 6 and 7.
        pager.setCurrentItem(5);
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        activity.findViewById(R.id.button1).performClick();
        // The test waits in real time, checking every 100 ms for up to ten seconds and idling the
        // looper each time so page changes are delivered.
        for (int wait = 0; wait < 100 && selected.size() < 2; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return selected;
    }

    /** Opens a kana pager from the part 1 menu; it has 46 pages. */
    private static ViewPager openPager(MainActivity activity, int button) {
        press(activity, button);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(46, pager.getAdapter().getCount());
        return pager;
    }

    @Test
    public void partOneMenuOpensEachScreenAndBackReturns() {
        MainActivity activity = start();
        int[] buttons = { R.id.imgbtnSubmenu1, R.id.imgbtnSubmenu2, R.id.imgbtnSubmenu3, R.id.imgbtnSubmenu4,
                R.id.imgbtnSubmenu5 };
        Class<?>[] screens = { pdfwebview.class, lanranex1sub1tab1.class, lanranex1sub1tab2.class,
                lanranex1sub1tab3.class, lanranex1sub1tab4.class };
        // The first screen, the study page, is expected to show an empty header.
        String[] titles = { "", "히라가나", "가타카나", "탁음 · 반탁음", "요음 · 촉음" };
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i], press(activity, buttons[i]).getClass());
            assertEquals(titles[i], title(activity));
            // Each menu screen went onto the back stack, so Back returns to the part 1 menu.
            activity.onBackPressed();
            assertTrue(shown(activity) instanceof lanranex1sub1tab0);
        }
    }

    @Test
    public void studyPageLoadsItsWebUrlAndSendsLinksOutside() {
        MainActivity activity = start();
        press(activity, R.id.imgbtnSubmenu1);
        WebView web = webView(activity);
        assertEquals("http://lesson-portal.example/submain.php?tmode=mypage&mode=singleview&cfgkey=33&main_menu=24&m_no=122&onsubmenu=222",
                shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calls the client's callbacks directly. Page start and load error each show a toast, and
        // the error toast joins its prefix and the description with no space.
        client.onPageStarted(web, "http://a.example/", null);
        assertEquals("Loading Page (Wait)...", ShadowToast.getTextOfLatestToast());
        client.onReceivedError(web, -2, "offline", "http://a.example/");
        assertEquals("Loading Erroroffline", ShadowToast.getTextOfLatestToast());
        // Returning true means the WebView does not load the link itself; an ACTION_VIEW intent
        // for the link is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://b.example/page"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://b.example/page", outside.getDataString());
    }

    @Test
    public void subjectTapOpensItsPartAndOrderPage() {
        MainActivity activity = start();
        // Each route pairs a drawer position with the menu button that opens that part's subject
        // list; route N-1 leads to part N.
        int[][] routes = { { 0, R.id.imgbtnSubmenu4 }, { 0, R.id.imgbtnSubmenu5 }, { 1, R.id.imgbtnSubmenu1 },
                { 1, R.id.imgbtnSubmenu2 }, { 1, R.id.imgbtnSubmenu3 } };
        Class<?>[] lists = { lanranex1sub1tab3.class, lanranex1sub1tab4.class, lanranex1sub2tab1.class,
                lanranex1sub2tab2.class, lanranex1sub2tab3.class };
        String[] subjects = { "반탁음 ぱ행", "촉음 っ", "な형용사", "길 묻기", "날짜와 시간" };
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Position 2 is the third subject in each list, so every address ends in _3, for example
        // m_number=1_3 for part 1, followed by islang=ko from the locale.
        for (int part = 1; part <= 5; part++) {
            shadowOf(drawer).performItemClick(routes[part - 1][0]);
            // Idling lets the drawer's section change take effect before the menu button is looked
            // up.
            shown(activity);
            assertEquals(lists[part - 1], press(activity, routes[part - 1][1]).getClass());
            shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(2);
            assertTrue(shown(activity) instanceof pdfwebview);
            assertEquals(subjects[part - 1], title(activity));
            assertEquals("http://www.studyapp.example/z.php?m_number=" + part + "_3&islang=ko",
                    shadowOf(webView(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void hiraganaPlaysEachPageSoundAndTimerStepsStopsAndResets() throws Exception {
        MainActivity activity = start();
        ViewPager pager = openPager(activity, R.id.imgbtnSubmenu2);
        ShadowSoundPool sounds = sounds(shown(activity));
        // Index 45 is the 46th page, so hirakana_46 plays and hirakana_45 does not; page index n
        // plays sound n+1.
        pager.setCurrentItem(45);
        assertTrue(sounds.wasResourcePlayed(R.raw.hirakana_46));
        assertFalse(sounds.wasResourcePlayed(R.raw.hirakana_45));

        // button2 jumps back to page 0 and plays that page's sound.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(sounds.wasResourcePlayed(R.raw.hirakana_1));

        // The slideshow moves from page 5 to 6 to 7, and page 6 plays hirakana_7.
        assertEquals(Arrays.asList(6, 7), slideFromPageFive(activity, pager));
        assertTrue(sounds.wasResourcePlayed(R.raw.hirakana_7));

        // button3 stops the slideshow, so after five more seconds the pager must still be on page
        // 7.
        activity.findViewById(R.id.button3).performClick();
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, pager.getCurrentItem());
    }

    @Test
    public void katakanaPlaysItsSoundsStepsOpensTheVideoAndReleasesItsSounds() throws Exception {
        MainActivity activity = start();
        ViewPager pager = openPager(activity, R.id.imgbtnSubmenu3);
        pager.setCurrentItem(9);
        // The katakana pager is also expected to play the hirakana resources, with page index 9
        // playing hirakana_10.
        assertTrue(sounds(shown(activity)).wasResourcePlayed(R.raw.hirakana_10));
        assertEquals(Arrays.asList(6, 7), slideFromPageFive(activity, pager));
        activity.findViewById(R.id.button3).performClick();

        // button0 starts youtubeDialogue with the yogayoutube string as its youtubeurl extra, and
        // the dialogue then loads that address.
        activity.findViewById(R.id.button0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(youtubeDialogue.class.getName(), video.getComponent().getClassName());
        assertEquals(activity.getString(R.string.yogayoutube), video.getStringExtra("youtubeurl"));

        youtubeDialogue dialogue = Robolectric.buildActivity(youtubeDialogue.class, video).setup().get();
        assertEquals(activity.getString(R.string.yogayoutube),
                shadowOf((WebView) dialogue.findViewById(R.id.youtube_view)).getLastLoadedUrl());

        // The pool is read before Back, while the katakana fragment is still the one shown.
        SoundPool katakanaSounds = pool(shown(activity));
        activity.onBackPressed();
        shown(activity);
        assertEquals(0, (int) ReflectionHelpers.getField(katakanaSounds, "mState")); // PlayerBase: 0 is released
    }

    @Test
    public void pdfDialogueDropsThumbAndKeepsLinksInside() {
        // A weburl whose file name starts with thumb_ is expected to load without that prefix.
        Intent intent = new Intent().putExtra("weburl", "http://www.studyapp.example/pdf/thumb_lesson1.pdf");
        pdfwebviewDialogue dialogue = Robolectric.buildActivity(pdfwebviewDialogue.class, intent).setup().get();
        WebView web = dialogue.findViewById(R.id.webview);
        assertEquals("http://www.studyapp.example/pdf/lesson1.pdf", shadowOf(web).getLastLoadedUrl());
        // Unlike the study page's client, this client loads links in the same WebView and then
        // returns true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.studyapp.example/b"));
        assertEquals("http://www.studyapp.example/b", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateButtonOpensTheMarket() {
        updateDialogue dialogue = Robolectric.setupActivity(updateDialogue.class);
        dialogue.findViewById(R.id.button1).performClick();
        Intent market = shadowOf(dialogue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI names the app's package id.
        assertEquals("market://details?id=com.lanranex.study1", market.getDataString());
    }
}
