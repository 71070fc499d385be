/*
 * Assigns DetailsAppUsageFragment's view fields from its inflated layout, using the same required
 * lookups as the activity binding; the id back maps to imvBack and llNoData to llNodata.
 */
package com.tt.newspeed.screen.tool.data_usage;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.msc.speedtest.R;

import butterknife.internal.Utils;

public class DetailsAppUsageFragment_ViewBinding implements Unbinder {
  /**
   * Needs the root view returned by inflate, so onCreateView binds right after inflating.
   */
  public DetailsAppUsageFragment_ViewBinding(DetailsAppUsageFragment target, View source) {
    target.imvBack = Utils.findRequiredView(source, R.id.back, "field 'imvBack'");
    target.reApp = Utils.findRequiredViewAsType(source, R.id.reApp, "field 'reApp'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.spType, "field 'spType'", Spinner.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.llNodata = Utils.findRequiredView(source, R.id.llNoData, "field 'llNodata'");
    target.llDate = Utils.findRequiredView(source, R.id.llDate, "field 'llDate'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  /**
   * Holds no reference to the fragment, so unbinding clears nothing and the fields keep their
   * views.
   */
  @Override
  public void unbind() {
  }
}
