/*
 * Fills SelectCurrencyActivity's annotated fields. It looks up the five views by id in the given
 * view tree, casts each to its field type, and reads seven strings from resources. No listeners
 * are attached, so unbind only clears the view fields, and it can succeed only once.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xe.currency.R;

public class SelectCurrencyActivity_ViewBinding implements Unbinder {
  private SelectCurrencyActivity target;

  public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type. The quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'frameLayout'", FrameLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.activeCurrencyTitle = res.getString(R.string.active_currency_fragment_title);
    target.allCurrencyTitle = res.getString(R.string.all_currency_fragment_title);
    target.addCurrencyTitle = res.getString(R.string.add_currency_title);
    target.searchCurrenciesAddHint = res.getString(R.string.search_currency_add_hint);
    target.maxCurrencyMessage = res.getString(R.string.max_currency_reached);
    target.minCurrencyMessage = res.getString(R.string.min_currency_reached);
    target.dismiss = res.getString(R.string.dismiss);
  }

  @Override
  public void unbind() {
    SelectCurrencyActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are dropped; the seven strings stay set on the activity.
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.rootLayout = null;
    target.frameLayout = null;
  }
}
