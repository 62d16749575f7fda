/*
 * Any message arriving makes the shared chat adapter redraw, on the thread this handler is bound
 * to.
 */
package com.lanranex.study1;

import android.os.Handler;
import android.os.Message;

class MyHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		int action = msg.what;

		lanranex1sub1tab6.adapter.notifyDataSetChanged();

		super.handleMessage(msg);
	}

};
