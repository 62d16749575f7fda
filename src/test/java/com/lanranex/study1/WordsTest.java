/*
 * Robolectric tests, run with the Korean resource qualifier, for the word-study screen reached
 * through the app's navigation drawer. Setup makes background tasks run at once and records every
 * media player the app creates, then opens the screen and keeps its subject list and word list.
 * Tests tap subjects and words and check the first word row, the toast text, and the speech
 * player's source and state.
 */
package com.lanranex.study1;

import static com.lanranex.study1.MainActivityTest.shown;
import static com.lanranex.study1.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import subparts3.lanranex1sub3tab2;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class WordsTest {
    /**
     * Address prefix for speech playback; each test appends the URL-encoded text the app should
     * speak.
     */
    private static final String SPEECH = "http://www.studyapp.example/tts.php?tl=ja&q=";
    /**
     * Filled in creation order by the create listener, so index 0 is the first player the app
     * made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private lanranex1sub3tab2 words;
    private ListView subjects, contents;

    @Before
    public void openWords() {
        // Runs AsyncTask work on the calling thread, so anything started by a click is done before
        // the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = start();
        // Drawer position 2 opens the word-study screen.
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(2);
        words = (lanranex1sub3tab2) shown(activity);
        subjects = activity.findViewById(R.id.wordsubjectlist);
        contents = activity.findViewById(R.id.wordscontents);
    }

    private String firstWord() {
        // A null convert view makes the adapter build a fresh row for item 0.
        android.view.View row = contents.getAdapter().getView(0, null, contents);
        return ((TextView) row.findViewById(R.id.TextView01)).getText() + " / "
                + ((TextView) row.findViewById(R.id.TextView02)).getText();
    }

    @Test
    public void subjectTapSwapsInItsSet() {
        // 19 subjects, with subject 0's set shown before any tap.
        assertEquals(19, subjects.getAdapter().getCount());
        assertEquals("おはよう / 아침 인사", firstWord());
        shadowOf(subjects).performItemClick(18);
        assertEquals("山(やま) / 산", firstWord());
        shadowOf(subjects).performItemClick(4);
        assertEquals("水(みず) / 물", firstWord());
        shadowOf(subjects).performItemClick(0);
        assertEquals("おはよう / 아침 인사", firstWord());
        // Index 19 is one past the last subject, yet the list still shows subject 0's first word
        // and three entries.
        words.changeAdapterview(19);
        assertEquals("おはよう / 아침 인사", firstWord());
        assertEquals(3, contents.getAdapter().getCount());
    }

    @Test
    public void wordTapToastsAndSpeaksThePartInParentheses() throws Exception {
        // ShadowMediaPlayer needs media info registered for a source before playing it: 500 ms
        // duration, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SPEECH + "%E3%81%8B%E3%81%8A"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(subjects).performItemClick(3);
        shadowOf(contents).performItemClick(0);
        assertEquals("顔(かお) : 얼굴", ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(SPEECH + "%E3%81%8B%E3%81%8A"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        players.get(0).invokeCompletionListener();
        // END after completion shows the app releases the player once playback finishes.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void wordWithoutParenthesesIsSpokenWhole() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SPEECH + "%E3%83%90%E3%82%B9"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(subjects).performItemClick(10);
        shadowOf(contents).performItemClick(2);
        assertEquals("バス : 버스", ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(SPEECH + "%E3%83%90%E3%82%B9"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
