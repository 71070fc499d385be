/*
 * Click listener for the first rating star. On a tap it passes its stored views and the tapped
 * view to RatingDialog.selectStars, which sets the shared rating to 1 and leaves only the first
 * overlay visible.
 */
package app.rating;

import android.view.View;
import android.widget.TextView;

public final class StarClickListener implements View.OnClickListener {
    public final View selectStar1;
    public final View selectStar2;
    public final View selectStar3;
    public final View selectStar4;
    public final View selectStar5;
    public final TextView sendButton;
    public final View maskSend;

    /**
     * Arguments come in order: five overlays, then the send mask, then the send label, matching
     * the call in RatingDialog.
     */
    public StarClickListener(View view, View view2, View view3, View view4, View view5, View view6, TextView textView) {
        this.selectStar1 = view;
        this.selectStar2 = view2;
        this.selectStar3 = view3;
        this.selectStar4 = view4;
        this.selectStar5 = view5;
        this.maskSend = view6;
        this.sendButton = textView;
    }

    @Override
    public final void onClick(View view) {
        RatingDialog.selectStars(this.selectStar1, this.selectStar2, this.selectStar3, this.selectStar4,
                this.selectStar5, this.maskSend, this.sendButton, view);
    }
}
