package subparts3;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Speaks a URL-encoded Japanese text: plays it from the speech server with a MediaPlayer, which is
 * released when playback ends or fails.
 */
public class MyAsyncTask extends AsyncTask<String, Void, Void> {
	static final String SPEECH_URL = "http://www.studyapp.example/tts.php?tl=ja&q=";

	@Override
	protected Void doInBackground(String... params) {
		MediaPlayer mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				player.release();
				return true;
			}
		});
		try {
			mp.setDataSource(SPEECH_URL + params[0]);
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			Log.e("speech", "Speech Failure : " + e.toString());
			mp.release();
		}
		return null;
	}
}
