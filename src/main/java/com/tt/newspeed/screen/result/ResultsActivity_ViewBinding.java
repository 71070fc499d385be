/*
 * Binds ResultsActivity's view fields by hand in the form ButterKnife uses.
 * ButterKnife.bind(activity) finds this class by its name and calls the constructor with the
 * activity and its root view. The constructor looks up each id under that view and stores it, cast
 * to its declared type, in the matching field. unbind sets the same fields back to null and can
 * run once per binding.
 */
package com.tt.newspeed.screen.result;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.msc.speedtest.R;

public class ResultsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks bindings that are already cleared.
     */
    public ResultsActivity target;

    public ResultsActivity_ViewBinding(ResultsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, and the quoted text names the field in that error, so a layout change
        // that drops one of these ids fails at bind time.
        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
        target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
        target.layoutShareScreenShot = Utils.findRequiredViewAsType(source, R.id.layout_share_screenshot, "field 'layoutShareScreenShot'", RelativeLayout.class);
        target.tvTimeImage = Utils.findRequiredViewAsType(source, R.id.tvTimeImage, "field 'tvTimeImage'", TextView.class);
        target.tvTimeVide = Utils.findRequiredViewAsType(source, R.id.tvTimeVideo, "field 'tvTimeVide'", TextView.class);
        target.txtEndDownload = Utils.findRequiredViewAsType(source, R.id.txt_end_download, "field 'txtEndDownload'", TextView.class);
        target.txtEndUpload = Utils.findRequiredViewAsType(source, R.id.txt_end_upload, "field 'txtEndUpload'", TextView.class);


        // The ISP and server fields follow the same rule: each id must be present in
        // activity_result, or binding stops here.
        target.tvNameISP = Utils.findRequiredViewAsType(source, R.id.tvNameISP, "field 'tvNameISP'", TextView.class);
        target.tvIP = Utils.findRequiredViewAsType(source, R.id.tvIP, "field 'tvIP'", TextView.class);
        target.tvLat = Utils.findRequiredViewAsType(source, R.id.tvLat, "field 'tvLat'", TextView.class);
        target.tvLon = Utils.findRequiredViewAsType(source, R.id.tvLon, "field 'tvLon'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
        target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tvServerName, "field 'tvServerName'", TextView.class);
        target.tvServerLocation = Utils.findRequiredViewAsType(source, R.id.tvServerLocation, "field 'tvServerLocation'", TextView.class);
        target.tvServerLat = Utils.findRequiredViewAsType(source, R.id.tvServerLat, "field 'tvServerLat'", TextView.class);
        target.tvServerLon = Utils.findRequiredViewAsType(source, R.id.tvServerLon, "field 'tvServerLon'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultsActivity target = this.target;
        // A second call finds the target already null and throws, so callers must unbind only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails at the check above
        // even though the fields are already null.
        this.target = null;

        // Nulling each field drops the activity's references to its views; any view field added to
        // the constructor needs a matching line here.
        target.txtDownload = null;
        target.txtUpload = null;
        target.layoutShareScreenShot = null;
        target.tvTimeImage = null;
        target.tvTimeVide = null;
        target.txtEndDownload = null;
        target.txtEndUpload = null;
        target.tvNameISP = null;
        target.tvIP = null;
        target.tvLat = null;
        target.tvLon = null;
        target.tvCountry = null;
        target.tvServerName = null;
        target.tvServerLocation = null;
        target.tvServerLat = null;
        target.tvServerLon = null;
        target.tvDistance = null;
    }
}
