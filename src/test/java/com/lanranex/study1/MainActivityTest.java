/*
 * Checks that the drawer lists four sections in the device language and that each entry shows its
 * section. Also provides the start, shown and title helpers that the other test classes use.
 */
package com.lanranex.study1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import subparts1.lanranex1sub1tab0;
import subparts2.lanranex1sub2tab0;
import subparts3.lanranex1sub3tab2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setupActivity runs the activity through to resumed; idling the main looper then runs the
        // pending transaction from selectItem(0).
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // Idling first lets a transaction that was just committed take effect before content_frame
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.contentsubject)).getText().toString();
    }

    private void opensEachSection(String... entries) {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof lanranex1sub1tab0);
        // Both locales expect this Korean header on the first section.
        assertEquals("일본어 문자", title(activity));

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The drawer must have exactly as many entries as the caller lists.
        assertEquals(entries.length, drawer.getAdapter().getCount());
        Class<?>[] sections = { lanranex1sub1tab0.class, lanranex1sub2tab0.class, lanranex1sub3tab2.class,
                lanranex1sub1tab6.class };
        // Walks from the last entry to the first, so each click changes the shown section, and the
        // last click returns to position 0.
        for (int i = sections.length - 1; i >= 0; i--) {
            assertEquals(entries[i], drawer.getAdapter().getItem(i));
            shadowOf(drawer).performItemClick(i);
            assertEquals(sections[i], shown(activity).getClass());
        }
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanDrawerOpensEachSection() {
        opensEachSection("일본어 문자", "기초 일본어", "일본어 단어", "실시간 질문");
        assertEquals("ko", MainActivity.strLanguage);
    }

    @Test
    @Config(qualifiers = "en")
    public void englishDrawerOpensEachSection() {
        opensEachSection("Japanese Letters", "Basic Japanese", "Japanese Words", "Live Questions");
        assertEquals("en", MainActivity.strLanguage);
    }
}
