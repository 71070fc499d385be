package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.utils.AppUtils;

/**
 * On click, logs a share analytics event with an empty Bundle, then passes the context and a fixed
 * target app package name to AppUtils.shareApp.
 */
public final class ShareTwitterListener implements View.OnClickListener {

    public final Context context;

    public ShareTwitterListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.analytics.logEvent("dialog_click_share_friends_twitter", new Bundle());
        AppUtils.shareApp(context, "com.twitter.android");
    }
}
