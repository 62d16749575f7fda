/*
 * Shows a full-window alert whose single handled button opens a URL taken from a string resource.
 */
package com.lanranex.study1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

public class updateDialogue extends Activity {
	WebView browsers;
	ProgressDialog mProgress;
	final Activity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatedialogue);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		setTitle("update alert");
		Button btnsubmenu2 = (Button)findViewById(R.id.button1);
		btnsubmenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with only a URI lets the system pick whichever installed app can
				// handle that URI; startActivity throws if no app can.
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(getString(R.string.sugoimarketurl)));
				startActivity(marketLaunch);
			}
		});	
	}

	
}
