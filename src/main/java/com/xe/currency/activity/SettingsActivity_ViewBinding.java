/*
 * Connects SettingsActivity's annotated fields and handlers to its layout. The constructor looks
 * each view up by id under the given root and stores it into the activity's field. It attaches
 * listeners that forward checked-change and click events to the activity's handler methods, and it
 * resolves the colours and strings the activity reads. It also keeps its own references to the
 * views that have listeners, so unbind can detach them after clearing the activity's fields.
 * unbind works once; a second call throws.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingsActivity target;

  /**
   * Views with listeners are also kept here, separately from the activity's fields, because unbind
   * nulls those fields before removing the listeners.
   */
  private View updateSwitchView;

  private View locationSwitchView;

  private View trackingSwitchView;

  private View pinToTopSwitchView;

  private View resetCurrencySwitchView;

  private View shakeResetSwitchView;

  private View widgetDisplayBaseGroupView;

  private View conversionDetailsView;

  private View widgetBackgroundGroupView;

  /**
   * source is the root searched for every id. A missing view makes the constructor throw, with the
   * description string naming the field or method in the message.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view needs both a field and a
    // listener; castView fails if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.update_switch, "field 'updateSwitch' and method 'onUpdatedSwitchChecked'");
    target.updateSwitch = Utils.castView(view, R.id.update_switch, "field 'updateSwitch'", Switch.class);
    updateSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onUpdatedSwitchChecked(checked);
      }
    });
    // Views needed only as fields are found and cast in a single step.
    target.decimalText = Utils.findRequiredViewAsType(source, R.id.decimal_data, "field 'decimalText'", TextView.class);
    target.decimalSeek = Utils.findRequiredViewAsType(source, R.id.decimal_seek, "field 'decimalSeek'", SeekBar.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_switch, "field 'locationSwitch' and method 'onLocationSwitchChecked'");
    target.locationSwitch = Utils.castView(view, R.id.location_switch, "field 'locationSwitch'", Switch.class);
    locationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onLocationSwitchChecked(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tracking_switch, "field 'trackingSwitch' and method 'onTrackingSwitchChecked'");
    target.trackingSwitch = Utils.castView(view, R.id.tracking_switch, "field 'trackingSwitch'", Switch.class);
    trackingSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onTrackingSwitchChecked(checked);
      }
    });
    // Kept as a plain View because only its visibility is changed.
    target.locationSeparator = Utils.findRequiredView(source, R.id.location_separator, "field 'locationSeparator'");
    view = Utils.findRequiredView(source, R.id.pin_to_top_switch, "field 'pinToTopSwitch' and method 'onPinToTopSwitchChecked'");
    target.pinToTopSwitch = Utils.castView(view, R.id.pin_to_top_switch, "field 'pinToTopSwitch'", Switch.class);
    pinToTopSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPinToTopSwitchChecked(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_currency_switch, "field 'resetCurrencySwitch' and method 'onResetCurrencySwitchChecked'");
    target.resetCurrencySwitch = Utils.castView(view, R.id.reset_currency_switch, "field 'resetCurrencySwitch'", Switch.class);
    resetCurrencySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onResetCurrencySwitchChecked(checked);
      }
    });
    target.resetCurrencyDescription = Utils.findRequiredViewAsType(source, R.id.reset_currency_desc, "field 'resetCurrencyDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shake_reset_switch, "field 'shakeResetSwitch' and method 'onShakeResetSwitchChecked'");
    target.shakeResetSwitch = Utils.castView(view, R.id.shake_reset_switch, "field 'shakeResetSwitch'", Switch.class);
    shakeResetSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onShakeResetSwitchChecked(checked);
      }
    });
    target.shakeResetDescription = Utils.findRequiredViewAsType(source, R.id.shake_reset_desc, "field 'shakeResetDescription'", TextView.class);
    target.shakeResetSensitivityText = Utils.findRequiredViewAsType(source, R.id.shake_reset_sensitivity, "field 'shakeResetSensitivityText'", TextView.class);
    target.shakeResetSensitivitySeek = Utils.findRequiredViewAsType(source, R.id.shake_reset_sensitivity_seek, "field 'shakeResetSensitivitySeek'", SeekBar.class);
    target.widgetFontSeek = Utils.findRequiredViewAsType(source, R.id.widget_font_size_seek, "field 'widgetFontSeek'", SeekBar.class);
    target.widgetDisplayOptionDescription = Utils.findRequiredViewAsType(source, R.id.widget_display_option_description, "field 'widgetDisplayOptionDescription'", TextView.class);
    target.widgetFlagSeek = Utils.findRequiredViewAsType(source, R.id.widget_flag_size_seek, "field 'widgetFlagSeek'", SeekBar.class);
    target.widgetBackgroundOptionDescription = Utils.findRequiredViewAsType(source, R.id.widget_background_description, "field 'widgetBackgroundOptionDescription'", TextView.class);
    target.widgetOpacitySeek = Utils.findRequiredViewAsType(source, R.id.widget_opacity_seek, "field 'widgetOpacitySeek'", SeekBar.class);
    target.widgetFontSampleText = Utils.findRequiredViewAsType(source, R.id.widget_font_size_sample_text, "field 'widgetFontSampleText'", TextView.class);
    target.widgetFlagSampleImage = Utils.findRequiredViewAsType(source, R.id.widget_flag_size_sample_image, "field 'widgetFlagSampleImage'", ImageView.class);
    target.conversionDetailsDescription = Utils.findRequiredViewAsType(source, R.id.conversion_details_description, "field 'conversionDetailsDescription'", TextView.class);
    // Clickable rows get no field; only the handler is attached, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.conversion_details, "method 'onConversionDetailsClicked'");
    conversionDetailsView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConversionDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_display_base_group, "method 'onWidgetDisplayOptionClicked'");
    widgetDisplayBaseGroupView = view;
    // Same pattern for the widget display row, which opens the flag and code choice dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetDisplayOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_background_group, "method 'onWidgetBackgroundOptionClicked'");
    widgetBackgroundGroupView = view;
    // Same pattern for the widget background row, which opens the dark and light choice dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetBackgroundOptionClicked();
      }
    });

    // Colours and strings are read once from the source view's context and copied into the
    // activity's fields. The colours go through ContextCompat so the call works across API levels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorGray = ContextCompat.getColor(context, R.color.gray);
    target.converterDetailsNoneString = res.getString(R.string.conversion_details_none);
    target.converterDetailsUnitConversionString = res.getString(R.string.conversion_details_unit_conversion);
    target.converterDetailsUnitInverseString = res.getString(R.string.conversion_details_unit_inverse);
    target.converterDetailsInverseConversionString = res.getString(R.string.conversion_details_inverse_conversion);
    target.widgetShowFlagCodeString = res.getString(R.string.widget_show_both_flag_code_text);
    target.widgetShowFlagString = res.getString(R.string.widget_show_flag_only_text);
    target.widgetShowCurrencyCodeString = res.getString(R.string.widget_show_currency_code_only_text);
    target.widgetDarkBackgroundString = res.getString(R.string.widget_dark_background);
    target.widgetLightBackgroundString = res.getString(R.string.widget_light_background);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call fails the check above.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.updateSwitch = null;
    target.decimalText = null;
    target.decimalSeek = null;
    target.locationText = null;
    target.locationSwitch = null;
    target.trackingSwitch = null;
    target.locationSeparator = null;
    target.pinToTopSwitch = null;
    target.resetCurrencySwitch = null;
    target.resetCurrencyDescription = null;
    target.shakeResetSwitch = null;
    target.shakeResetDescription = null;
    target.shakeResetSensitivityText = null;
    target.shakeResetSensitivitySeek = null;
    target.widgetFontSeek = null;
    target.widgetDisplayOptionDescription = null;
    target.widgetFlagSeek = null;
    target.widgetBackgroundOptionDescription = null;
    target.widgetOpacitySeek = null;
    target.widgetFontSampleText = null;
    target.widgetFlagSampleImage = null;
    target.conversionDetailsDescription = null;

    ((CompoundButton) updateSwitchView).setOnCheckedChangeListener(null);
    updateSwitchView = null;
    ((CompoundButton) locationSwitchView).setOnCheckedChangeListener(null);
    locationSwitchView = null;
    ((CompoundButton) trackingSwitchView).setOnCheckedChangeListener(null);
    trackingSwitchView = null;
    ((CompoundButton) pinToTopSwitchView).setOnCheckedChangeListener(null);
    pinToTopSwitchView = null;
    ((CompoundButton) resetCurrencySwitchView).setOnCheckedChangeListener(null);
    resetCurrencySwitchView = null;
    ((CompoundButton) shakeResetSwitchView).setOnCheckedChangeListener(null);
    shakeResetSwitchView = null;
    // Click listeners on the three rows are removed the same way, and each view reference is
    // dropped.
    conversionDetailsView.setOnClickListener(null);
    conversionDetailsView = null;
    widgetDisplayBaseGroupView.setOnClickListener(null);
    widgetDisplayBaseGroupView = null;
    widgetBackgroundGroupView.setOnClickListener(null);
    widgetBackgroundGroupView = null;
  }
}
