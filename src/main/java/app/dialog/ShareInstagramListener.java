package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.utils.AppUtils;

/**
 * Click handler for one share button: it records an analytics event with no parameters, then asks
 * AppUtils.shareApp to share through a fixed app package.
 */
public final class ShareInstagramListener implements View.OnClickListener {

    public final Context context;

    public ShareInstagramListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.analytics.logEvent("dialog_click_share_friends_instagram", new Bundle());
        AppUtils.shareApp(context, "com.instagram.android");
    }
}
