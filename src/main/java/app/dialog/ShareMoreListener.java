/*
 * On click, logs a share analytics event, then starts a plain-text ACTION_SEND intent whose text
 * is a store listing link for this app, built from the context's package name.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.text.StringBuilders;
import app.utils.AppUtils;

public final class ShareMoreListener implements View.OnClickListener {

    public final Context context;

    public ShareMoreListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.analytics.logEvent("dialog_click_share_friends_more", new Bundle());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The link ends with the package name at run time, so each build that uses a different
        // package ID shares its own listing.
        shareIntent.putExtra(Intent.EXTRA_TEXT, StringBuilders.newBuilder("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString());
        shareIntent.setType("text/plain");
        // The intent goes to startActivity directly, with no chooser wrapped around it.
        context.startActivity(shareIntent);
    }
}
