/*
 * Connects MainActivity to its navigation, ad, toolbar and content views and to its dimension and
 * string resources, and sends taps on two toolbar icons to the activity. Each view is found in the
 * inflated layout by id and cast to the field's type. The two icon views are kept only so unbind
 * can remove their listeners.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xe.currency.R;
import com.xe.currency.utils.ui.MoPubLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These two toolbar icons have click handlers but no field in the activity.
   */
  private View userProfileIconView;

  private View rateAlertsIconView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    // The ad container field is a MoPubLayout, so the view at this id must be of that class, or
    // binding throws.
    target.adManager = Utils.findRequiredViewAsType(source, R.id.ad_manager, "field 'adManager'", MoPubLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.nav_toolbar, "field 'appBar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'frameLayout'", FrameLayout.class);
    // Tapping the profile icon calls userProfileMenuClick, and the debouncing listener ignores a
    // repeat tap that comes before the first one is handled.
    view = Utils.findRequiredView(source, R.id.menu_user_profile_icon, "method 'userProfileMenuClick'");
      userProfileIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userProfileMenuClick();
      }
    });
    // The rate alerts icon follows the same pattern and calls rateAlertsMenuClick.
    view = Utils.findRequiredView(source, R.id.menu_rate_alerts_icon, "method 'rateAlertsMenuClick'");
      rateAlertsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateAlertsMenuClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Both heights are returned as whole pixels for the current display density.
    target.bottomNavHeight = res.getDimensionPixelSize(R.dimen.bottom_navigation_height);
    target.adHeight = res.getDimensionPixelSize(R.dimen.ad_height);
    // The titles are read once, at bind time, from the resources of the source view's context.
    target.converterTitle = res.getString(R.string.converter_title);
    target.chartsTitle = res.getString(R.string.charts_title);
    target.moneyTransferTitle = res.getString(R.string.money_transfer_title);
    target.dismiss = res.getString(R.string.dismiss);
    target.rateCompareTitle = res.getString(R.string.rate_compare_title);
    target.menuTitle = res.getString(R.string.more_title);
    target.googlePlayServicesError = res.getString(R.string.google_play_services_error);
  }

  @Override
  public void unbind() {
      // Clears the link to the activity, then detaches both icon listeners so the icons no longer
      // call into it.
      target = null;

      userProfileIconView.setOnClickListener(null);
      userProfileIconView = null;
      rateAlertsIconView.setOnClickListener(null);
      rateAlertsIconView = null;
  }
}
