/*
 * Posts the string in params[0] as the request body to the address in lanranex1sub1tab6.ServerURL,
 * off the main thread, and logs each line of the reply.
 */
package com.lanranex.study1;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts a chat message's form body (pno, msg, rid) to the chat server and logs its answer.
 */
public class MyAsyncTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		try {
			URLConnection conn = new URL(lanranex1sub1tab6.ServerURL).openConnection();
			conn.setDoOutput(true);
			// The body is written and the stream closed before the reply is read, so the request
			// is complete when getInputStream waits for the answer.
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			wr.write(params[0]);
			wr.close();

			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = rd.readLine()) != null) {
				Log.i("Server Msg Send", line);
			}
			rd.close();
		} catch (Exception e) {
			Log.e("Server Msg Send", "Send Message Failure : " + e.toString());
		}
		return null;
	}
}
