/*
 * Binds SettingsFragment's views by hand in ButterKnife's pattern. The constructor finds each
 * required id under the fragment's root view, fills the four scale-label fields and the language,
 * chart and premium fields, and sends clicks on the scale labels, share row and bug-report row to
 * target.onClick. The views that carry those listeners are kept in this class so unbind can detach
 * them. unbind leaves the fragment's own fields set.
 */
package com.tt.newspeed.screen.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.msc.speedtest.R;

public class SettingsFragment_ViewBinding implements Unbinder {

    /**
     * Views whose click listeners unbind has to remove; the language, chart and premium views get
     * no listener here, so they are not kept.
     */
    public View tvScale50View;
    public View tvScale100View;
    public View tvScale500View;
    public View tvScale1000View;
    public View layoutShareAppView;
    public View layoutReportBugView;

    public SettingsFragment_ViewBinding(SettingsFragment target, View view) {
        // findRequiredView throws if the id is missing, and the quoted text names the field and
        // handler in that error.
        View view1 = Utils.findRequiredView(view, R.id.tvScale50, "field 'tvScale50' and method 'onClick'");
        // castView throws if the found view is not a TextView, so the field's type and the layout
        // must agree.
        target.tvScale50 = Utils.castView(view1, R.id.tvScale50, "field 'tvScale50'", TextView.class);
        tvScale50View = view1;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap runs onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.tvScale100, "field 'tvScale100' and method 'onClick'");
        target.tvScale100 = Utils.castView(view1, R.id.tvScale100, "field 'tvScale100'", TextView.class);
        tvScale100View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.tvScale500, "field 'tvScale500' and method 'onClick'");
        target.tvScale500 = Utils.castView(view1, R.id.tvScale500, "field 'tvScale500'", TextView.class);
        tvScale500View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.tvScale1000, "field 'tvScale1000' and method 'onClick'");
        target.tvScale1000 = Utils.castView(view1, R.id.tvScale1000, "field 'tvScale1000'", TextView.class);
        tvScale1000View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // language
        target.llLanguage = Utils.findRequiredView(view, R.id.layout_language, "field 'llLanguage'");

        // layout chart type
        target.llChartType = Utils.findRequiredView(view, R.id.layout_char_view, "field 'llChartType'");

        // in-app-purchase
        target.rlIap = Utils.findRequiredView(view, R.id.rlIap, "field 'rlIap'");

        // share app
        layoutShareAppView = Utils.findRequiredView(view, R.id.layout_share_app, "method 'onClick'");
        // The share row is not stored in the fragment; only its click is wired, and the id reaches
        // onClick's switch.
        layoutShareAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // report bugs
        layoutReportBugView = Utils.findRequiredView(view, R.id.layout_report_bug, "method 'onClick'");
        layoutReportBugView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is removed before its reference is dropped; a second unbind would hit a
        // null view here, so it must run only once.
        tvScale50View.setOnClickListener(null);
        tvScale50View = null;
        tvScale100View.setOnClickListener(null);
        tvScale100View = null;
        tvScale500View.setOnClickListener(null);
        tvScale500View = null;
        tvScale1000View.setOnClickListener(null);
        tvScale1000View = null;
        layoutShareAppView.setOnClickListener(null);
        layoutShareAppView = null;
        layoutReportBugView.setOnClickListener(null);
        layoutReportBugView = null;
    }
}
