/*
 * Fills DataUsageActivity's view fields by looking up each id in the given root view and casting
 * to the expected class where a type is given. Each description string names the field in the
 * error raised when a view is absent from the layout.
 */
package com.tt.newspeed.screen.tool.data_usage;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.msc.speedtest.R;

import butterknife.internal.Utils;

public class DataUsageActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can drop the reference; the activity's view fields stay assigned after
   * unbind.
   */
  public DataUsageActivity target;

  /**
   * Every lookup is required, so the activity's layout must already be set; onCreate calls bind
   * after setContentView.
   */
  public DataUsageActivity_ViewBinding(DataUsageActivity target, View source) {
    this.target = target;

    target.reData = Utils.findRequiredViewAsType(source, R.id.reData, "field 'reData'", RecyclerView.class);
    target.llFilter = Utils.findRequiredView(source, R.id.llFilter, "field 'llFilter'");
    target.llFilterTitle = Utils.findRequiredView(source, R.id.llFilterTitle, "field 'llFilterTitle'");
    target.day7 = Utils.findRequiredView(source, R.id.day7, "field 'day7'");
    target.day30 = Utils.findRequiredView(source, R.id.day30, "field 'day30'");
    target.today = Utils.findRequiredView(source, R.id.today, "field 'today'");
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'rb7'", RadioButton.class);
    target.rb30 = Utils.findRequiredViewAsType(source, R.id.rb30, "field 'rb30'", RadioButton.class);
    target.rbToday = Utils.findRequiredViewAsType(source, R.id.rbToday, "field 'rbToday'", RadioButton.class);
    target.tvCurrentFilter = Utils.findRequiredViewAsType(source, R.id.tvCurrentFilter, "field 'tvCurrentFilter'", TextView.class);
    target.tvTotalMobile = Utils.findRequiredViewAsType(source, R.id.tvTotalMobile, "field 'tvTotalMobile'", TextView.class);
    target.tvTotalWifi = Utils.findRequiredViewAsType(source, R.id.tvTotalWifi, "field 'tvTotalWifi'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears only this binding's link to the activity.
    target = null;
  }
}
