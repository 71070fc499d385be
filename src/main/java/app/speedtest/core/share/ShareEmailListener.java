/*
 * Click handler that logs an analytics event and then hands the app's store link to
 * AppUtils.shareApp with the Gmail package.
 */
package app.speedtest.core.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.utils.AppUtils;

public final class ShareEmailListener implements View.OnClickListener {

    /**
     * Used to start the share activity.
     */
    public final Context context;

    public ShareEmailListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Logs the click, then shares through the Gmail app package.
        AppUtils.analytics.logEvent("dialog_click_share_friends_email", new Bundle());
        AppUtils.shareApp(context, "com.google.android.gm");
    }
}
