// Stand-in for the KakaoLink SDK's KakaoLink: builds the kakaolink:// intent that hands a
// message and a link to an installed KakaoTalk app.
package com.lanranex.study1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KakaoLink {
    private final Context context;
    private final Intent intent;

    public KakaoLink(Context context, String url, String appId, String appVer, String message,
            String appName, String encoding) throws UnsupportedEncodingException {
        this.context = context;
        String uri = "kakaolink://sendurl?msg=" + URLEncoder.encode(message, encoding)
                + "&url=" + URLEncoder.encode(url, encoding)
                + "&appid=" + URLEncoder.encode(appId, encoding)
                + "&appver=" + URLEncoder.encode(appVer, encoding)
                + "&appname=" + URLEncoder.encode(appName, encoding)
                + "&type=link";
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Whether an installed app takes the kakaolink intent. */
    public boolean isAvailable() {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public Intent getIntent() {
        return intent;
    }
}
