package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.utils.AppUtils;

/**
 * On click, sends a share event with an empty Bundle to analytics, then passes the context and a
 * fixed target package name to AppUtils.shareApp.
 */
public final class ShareWhatsappListener implements View.OnClickListener {

    public final Context context;

    public ShareWhatsappListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.analytics.logEvent("dialog_click_share_friends_whatsapp", new Bundle());
        AppUtils.shareApp(context, "com.whatsapp");
    }
}
