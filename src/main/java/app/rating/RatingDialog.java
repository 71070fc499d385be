/*
 * Builds and shows an in-app rating dialog with five star buttons, five highlight overlays and a
 * send button. Tapping star n for n from 1 to 4 stores n in the static rating field and shows
 * overlays 1 to n. Star 1 reaches this through StarClickListener and selectStars; stars 2 to 4 use
 * inline lambdas. Star 5 opens the app's Play Store page at once and leaves the dialog open. Send
 * picks its action from the stored rating and then dismisses the dialog.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;

import app.utils.AppUtils;

public class RatingDialog {
    /**
     * Shared by every dialog and never reset in showRatingDialog, so a new dialog starts with the
     * last choice made. It is 0 only until some star has been tapped in this process.
     */
    public static int rating;

    // Shows one selected star and hides the rest
    public static void selectStars(View star1, View star2, View star3, View star4, View star5, View maskSend, TextView sendButton, View v) {
        // star1 to star5 here are the highlight overlays, not the tap targets, and v is unused.
        // Every star 1 to 4 handler hides maskSend and sets the send label, so the send area looks
        // the same after any of them.
        rating = 1;
        star1.setVisibility(View.VISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);
        star4.setVisibility(View.INVISIBLE);
        star5.setVisibility(View.INVISIBLE);
        maskSend.setVisibility(View.INVISIBLE);
        sendButton.setText("Send");
    }

    static public void showRatingDialog(Context context) {
        AppUtils.logEvent("g" + "_show");
        final Dialog dialog = new Dialog(context);
        // No window title, and a transparent background lets the layout's own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout must be set before the findViewById calls below, because they search inside
        // this content.
        dialog.setContentView(R.layout.dialog_rate_in_app);
        dialog.setCancelable(true);
        FirebaseAnalytics.getInstance(context);
        final View star1 = dialog.findViewById(R.id.star1);
        final View star2 = dialog.findViewById(R.id.star2);
        final View star3 = dialog.findViewById(R.id.star3);
        final View star4 = dialog.findViewById(R.id.star4);
        final View star5 = dialog.findViewById(R.id.star5);
        final View selectStar1 = dialog.findViewById(R.id.starSelect1);
        final View selectStar2 = dialog.findViewById(R.id.starSelect2);
        final View selectStar3 = dialog.findViewById(R.id.starSelect3);
        final View selectStar4 = dialog.findViewById(R.id.starSelect4);
        final View selectStar5 = dialog.findViewById(R.id.starSelect5);
        final TextView sendButton = dialog.findViewById(R.id.send);
        final View maskSend = dialog.findViewById(R.id.maskSend);
        // Star 1 delegates to StarClickListener, which forwards the overlays, the mask and the
        // send label to selectStars.
        star1.setOnClickListener(new StarClickListener(selectStar1, selectStar2, selectStar3, selectStar4, selectStar5, maskSend, sendButton));
        // Stars 2 to 4 repeat the selectStars pattern inline. For example, star 3 sets rating to
        // 3, shows overlays 1 to 3 and hides 4 and 5.
        star2.setOnClickListener(view -> {
            rating = 2;
            selectStar1.setVisibility(View.VISIBLE);
            selectStar2.setVisibility(View.VISIBLE);
            selectStar3.setVisibility(View.INVISIBLE);
            selectStar4.setVisibility(View.INVISIBLE);
            selectStar5.setVisibility(View.INVISIBLE);
            maskSend.setVisibility(View.INVISIBLE);
            sendButton.setText("Send");
        });
        star3.setOnClickListener(view -> {
            rating = 3;
            selectStar1.setVisibility(View.VISIBLE);
            selectStar2.setVisibility(View.VISIBLE);
            selectStar3.setVisibility(View.VISIBLE);
            selectStar4.setVisibility(View.INVISIBLE);
            selectStar5.setVisibility(View.INVISIBLE);
            maskSend.setVisibility(View.INVISIBLE);
            sendButton.setText("Send");
        });
        star4.setOnClickListener(view -> {
            rating = 4;
            selectStar1.setVisibility(View.VISIBLE);
            selectStar2.setVisibility(View.VISIBLE);
            selectStar3.setVisibility(View.VISIBLE);
            selectStar4.setVisibility(View.VISIBLE);
            selectStar5.setVisibility(View.INVISIBLE);
            maskSend.setVisibility(View.INVISIBLE);
            sendButton.setText("Send");
        });
        // Five stars go straight to the store page
        star5.setOnClickListener(view -> {
            // Unlike stars 1 to 4, this handler changes no overlay and does not dismiss, so the
            // dialog is still showing on return from the store.
            rating = 5;
            AppUtils.logEvent("g" + "_5_star");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store URL is built from the running app's package name.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        });
        sendButton.setOnClickListener(view -> {
            // Tracing the branches: a rating of 0, 1 or 2 logs g_3_star and thanks the user; 3 or
            // 4 falls to the else branch and logs g_4_star; 5 opens the store page.
            if (rating < 3) {
                AppUtils.logEvent("g" + "_3_star");
                Toast.makeText(context, "Thank you for rating", Toast.LENGTH_SHORT).show();
            } else if (rating == 5) {
                AppUtils.logEvent("g" + "_5_star");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                AppUtils.logEvent("g" + "_4_star");
                Toast.makeText(context, "Thank you for rating", Toast.LENGTH_SHORT).show();
            }
            // Dismissal sits after the branches, so the dialog closes on send whatever the rating.
            dialog.dismiss();
        });
        dialog.show();
    }
}
