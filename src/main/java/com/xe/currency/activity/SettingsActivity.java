/*
 * Shows the settings screen and keeps a working copy of the user's settings while it is open.
 * onCreate injects the providers and binds the views. setUpScreen then attaches the seek-bar
 * listeners, and loadSettings copies the saved AppSettings into settingsModel and onto the
 * widgets. After that, the switch, seek-bar and dialog callbacks change only settingsModel and
 * refresh labels or samples; nothing is stored until onPause hands the model to SettingsProvider
 * and asks it to publish. The view listeners are already attached when loadSettings sets the
 * widget values, so loading can run those callbacks, which write back the values just read.
 */
package com.xe.currency.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.util.XECookieManager;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import java.util.Locale;

/**
 * The activity is the listener for all five seek bars, and onProgressChanged tells them apart by
 * comparing against the bound fields.
 */
public class SettingsActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * The application component fills these in onCreate, and every use comes after that injection.
     */
    @Inject SettingsProvider settingsProvider;
    @Inject CurrencyListProvider currencyListProvider;
    @Inject MetadataProvider metadataProvider;
    @Inject SharedPreferences preferences;
    @Inject XECookieManager usageTracker;
    @Inject AnalyticsProvider analyticsProvider;

    /**
     * ButterKnife.bind fills these fields through SettingsActivity_ViewBinding, which also
     * attaches the switch and click listeners handled below.
     */
    @BindView(R.id.decimal_data) TextView decimalText;
    @BindView(R.id.decimal_seek) SeekBar decimalSeek;
    @BindView(R.id.location_text) TextView locationText;
    @BindView(R.id.location_switch) Switch locationSwitch;
    @BindView(R.id.location_separator) View locationSeparator;
    @BindView(R.id.tracking_switch) Switch trackingSwitch;
    @BindView(R.id.shake_reset_switch) Switch shakeResetSwitch;
    @BindView(R.id.shake_reset_desc) TextView shakeResetDescription;
    @BindView(R.id.shake_reset_sensitivity) TextView shakeResetSensitivityText;
    @BindView(R.id.shake_reset_sensitivity_seek) SeekBar shakeResetSensitivitySeek;
    @BindView(R.id.reset_currency_switch) Switch resetCurrencySwitch;
    @BindView(R.id.reset_currency_desc) TextView resetCurrencyDescription;
    @BindView(R.id.widget_font_size_seek) SeekBar widgetFontSeek;
    @BindView(R.id.widget_display_option_description) TextView widgetDisplayOptionDescription;
    @BindView(R.id.widget_flag_size_seek) SeekBar widgetFlagSeek;
    @BindView(R.id.widget_background_description) TextView widgetBackgroundOptionDescription;
    @BindView(R.id.widget_opacity_seek) SeekBar widgetOpacitySeek;
    @BindView(R.id.widget_font_size_sample_text) TextView widgetFontSampleText;
    @BindView(R.id.widget_flag_size_sample_image) ImageView widgetFlagSampleImage;
    @BindView(R.id.conversion_details_description) TextView conversionDetailsDescription;
    @BindView(R.id.update_switch) Switch updateSwitch;
    @BindView(R.id.pin_to_top_switch) Switch pinToTopSwitch;

    /**
     * Every control edits this working copy. It is never reassigned, and it reaches storage only
     * through onPause.
     */
    private AppSettings settingsModel = new AppSettings();

    /**
     * These strings are offered in this order in the conversion-details dialog. The chosen row
     * index is used directly as an index into ConverterDetailOptions.values(), so this order must
     * match the enum's declaration order.
     */
    @BindString(R.string.conversion_details_none) String converterDetailsNoneString;
    @BindString(R.string.conversion_details_unit_conversion) String converterDetailsUnitConversionString;
    @BindString(R.string.conversion_details_unit_inverse) String converterDetailsUnitInverseString;
    @BindString(R.string.conversion_details_inverse_conversion) String converterDetailsInverseConversionString;

    /**
     * Listed in the same order as the WidgetCodeFlagDisplayOption values, because the dialog row
     * index selects the enum value.
     */
    @BindString(R.string.widget_show_both_flag_code_text) String widgetShowFlagCodeString;
    @BindString(R.string.widget_show_flag_only_text) String widgetShowFlagString;
    @BindString(R.string.widget_show_currency_code_only_text) String widgetShowCurrencyCodeString;

    /**
     * Dark comes first and light second; onBackgroundOptionSelected relies on index 0 meaning
     * dark.
     */
    @BindString(R.string.widget_dark_background) String widgetDarkBackgroundString;
    @BindString(R.string.widget_light_background) String widgetLightBackgroundString;

    /**
     * Text colours for the sensitivity label: black while shake reset is on, gray while it is off.
     */
    @BindColor(R.color.black) int colorBlack;
    @BindColor(R.color.gray) int colorGray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in the inflated
        // content.
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        setUpScreen();
    }

    // Set Location Detection
    private void setLocationVisible(boolean hasGps) {
        // Devices without GPS hide the location label, switch and separator. The switch is still
        // loaded with the saved value and still saved in onPause.
        int visibility = hasGps ? View.VISIBLE : View.GONE;
        locationText.setVisibility(visibility);
        locationSwitch.setVisibility(visibility);
        locationSeparator.setVisibility(visibility);
    }

    private void setUpScreen() {
        // Records a screen view named "Settings" with no extra properties.
        analyticsProvider.trackView("Settings", null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The listeners are set before loadSettings, so the setProgress calls there also run
        // onProgressChanged.
        decimalSeek.setOnSeekBarChangeListener(this);
        shakeResetSensitivitySeek.setOnSeekBarChangeListener(this);
        // With a maximum of 675 and the "800 minus progress" mapping, sensitivity runs from 800 at
        // progress 0 down to 125 at progress 675.
        shakeResetSensitivitySeek.setMax(675);
        widgetFontSeek.setOnSeekBarChangeListener(this);
        widgetFlagSeek.setOnSeekBarChangeListener(this);
        widgetOpacitySeek.setOnSeekBarChangeListener(this);

        setLocationVisible(BitmapUtils.hasGps(this));
        loadSettings();
    }

    private void loadSettings() {
        // Every saved field is copied into settingsModel before any view is touched. Callbacks
        // triggered by the view updates below therefore overwrite an already loaded model.
        AppSettings savedSettings = settingsProvider.getSettings();

        settingsModel.setAutoUpdate(savedSettings.isAutoUpdate());
        settingsModel.setDecimals(savedSettings.getDecimals());
        settingsModel.setLocation(savedSettings.isLocation());
        settingsModel.setGdprTracking(savedSettings.isGdprTracking());
        settingsModel.setPinToTop(savedSettings.isPinToTop());
        settingsModel.setResetBase(savedSettings.isResetBase());
        settingsModel.setShakeReset(savedSettings.isShakeReset());
        settingsModel.setShakeSensitivity(savedSettings.getShakeSensitivity());
        settingsModel.setConversionDetails(savedSettings.getConversionDetails());
        settingsModel.setWidgetFontSize(savedSettings.getWidgetFontSize());
        settingsModel.setWidgetCodeFlagOption(savedSettings.getWidgetCodeFlagOption());
        settingsModel.setWidgetFlagSize(savedSettings.getWidgetFlagSize());
        settingsModel.setWidgetBackgroundColor(savedSettings.isWidgetBackgroundColor());
        settingsModel.setWidgetBackgroundOpacity(savedSettings.getWidgetBackgroundOpacity());

        // Update Views
        updateSwitch.setChecked(settingsModel.isAutoUpdate());
        // Progress counts up from two decimals: 4 decimals gives progress 2, and onProgressChanged
        // adds the 2 back.
        decimalSeek.setProgress(settingsModel.getDecimals() - 2);
        locationSwitch.setChecked(settingsModel.isLocation());
        trackingSwitch.setChecked(settingsModel.isGdprTracking());
        pinToTopSwitch.setChecked(settingsModel.isPinToTop());
        resetCurrencySwitch.setChecked(settingsModel.isResetBase());
        shakeResetSwitch.setChecked(settingsModel.isShakeReset());
        // The mapping is inverted, so sensitivity 500 gives progress 300. A saved value outside
        // 125..800 is clamped by the SeekBar; if that changes the progress, the callback stores
        // the clamped value. For example, 100 becomes progress 700, which clamps to 675, which
        // stores sensitivity 125.
        shakeResetSensitivitySeek.setProgress(800 - settingsModel.getShakeSensitivity());
        // The id is used as an index into the enum's values, so ids must follow the declaration
        // order.
        setConversionDetails(settingsModel.getConversionDetails().getId());
        widgetFontSeek.setProgress(settingsModel.getWidgetFontSize());
        // Called directly because setProgress only notifies the listener when the progress
        // actually changes. If the saved size equals the current progress, the sample would
        // otherwise never be drawn.
        setWidgetFontSize(settingsModel.getWidgetFontSize());
        widgetFlagSeek.setProgress(settingsModel.getWidgetFlagSize());
        // Same reason as for the font sample: the flag preview must be drawn even when no progress
        // change is reported.
        setWidgetFlagSize(settingsModel.getWidgetFlagSize());
        widgetOpacitySeek.setProgress(settingsModel.getWidgetBackgroundOpacity());
        // Besides the description, this enables or disables the flag-size bar to match the option.
        setWidgetDisplayOption(settingsModel.getWidgetCodeFlagOption().getId());
        setWidgetBackground(settingsModel.isWidgetBackgroundColor());
        setResetCurrencyDescription(settingsModel.isResetBase());
        setShakeResetState(settingsModel.isShakeReset());
        // Set directly for the same reason: setProgress may not fire the callback that would
        // update this label.
        setDecimalText(settingsModel.getDecimals());

    }

  // Update Automatically Set Listener
    @OnCheckedChanged(R.id.update_switch)
    public void onUpdatedSwitchChecked(boolean checked) {
        // Switch handlers only edit the model; the value is stored on pause.
        settingsModel.setAutoUpdate(checked);
    }

    // Location Set Listener
    @OnCheckedChanged(R.id.location_switch)
    public void onLocationSwitchChecked(boolean checked) {
        settingsModel.setLocation(checked);
    }

    // Tracking Set Listener
    @OnCheckedChanged(R.id.tracking_switch)
    public void onTrackingSwitchChecked(boolean checked) {
        settingsModel.setGdprTracking(checked);
        // Besides updating the model, this writes the consent straight into the cookie hash under
        // "usageDataAccess" as "1" or "0". It also runs when loadSettings checks the switch for a
        // saved true value.
        usageTracker.putToCookieHash("usageDataAccess", checked ? "1" : "0");
    }

    // Pin to Top Set Listener
    @OnCheckedChanged(R.id.pin_to_top_switch)
    public void onPinToTopSwitchChecked(boolean checked) {
        settingsModel.setPinToTop(checked);
    }

    // Reset Currency Set Listener
    @OnCheckedChanged(R.id.reset_currency_switch)
    public void onResetCurrencySwitchChecked(boolean checked) {
        settingsModel.setResetBase(checked);
        // Keeps the description text in step with the switch.
        setResetCurrencyDescription(checked);
    }

    // Shake Reset Set Listener
    @OnCheckedChanged(R.id.shake_reset_switch)
    public void onShakeResetSwitchChecked(boolean checked) {
        settingsModel.setShakeReset(checked);
        // Also greys out and disables the sensitivity controls when switched off.
        setShakeResetState(checked);
    }

  // UI
    private void setDecimalText(int value) {
        // Locale.US keeps ASCII digits whatever the device locale, and the spaces pad the number,
        // so 4 shows as " 4 ".
        decimalText.setText(String.format(Locale.US, " %d ", value));
    }

    // Seek Bar Listener
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (settingsModel == null) {
            loadSettings();
        } else {
            // The bars are matched against the bound fields; a bar not listed here is ignored.
            if (seekBar.equals(decimalSeek)) {
                int value = i + 2; // Decimal seek bar starts at 2 decimal places.
                setDecimalText(value);
                settingsModel.setDecimals(value); // Decimal Changed
            } else if (seekBar.equals(shakeResetSensitivitySeek)) {
                // Same inversion as in loadSettings, so progress 300 stores 500.
                settingsModel.setShakeSensitivity(800 - i); // Shake Reset Sensitivity Changed
            } else if (seekBar.equals(widgetFontSeek)) {
                // The font, flag and opacity bars store the raw progress; the font and flag bars
                // also redraw their samples.
                settingsModel.setWidgetFontSize(i); // Widget Font Size Changed
                setWidgetFontSize(i);
            } else if (seekBar.equals(widgetFlagSeek)) {
                settingsModel.setWidgetFlagSize(i); // Widget Flag Size Changed
                setWidgetFlagSize(i);
            } else if (seekBar.equals(widgetOpacitySeek)) {
                // Opacity has no preview, so only the model changes.
                settingsModel.setWidgetBackgroundOpacity(i); // Widget Opacity Changed
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Required for implementing interface member
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Required for implementing interface member
    }

    // Description Handler
    private void setResetCurrencyDescription(boolean shouldResetCurrency) {
        // Picks the on or off description resource.
        resetCurrencyDescription.setText(shouldResetCurrency ? R.string.reset_base_description_on : R.string.reset_base_description_off);
    }

    private void setShakeResetState(boolean shouldAllowShakeReset) {
        shakeResetDescription.setText(shouldAllowShakeReset ? R.string.shake_reset_description_on : R.string.shake_reset_description_off);
        shakeResetSensitivityText.setTextColor(shouldAllowShakeReset ? colorBlack : colorGray);
        // Disabling the bar blocks edits but leaves the stored sensitivity unchanged.
        shakeResetSensitivitySeek.setEnabled(shouldAllowShakeReset);
    }

    private void setConversionDetails(int conversionDetailOption) {
        // The option is looked up by position, so an index outside the enum's range throws
        // ArrayIndexOutOfBoundsException. Both the saved id and the dialog row must be valid
        // positions.
        ConverterDetailOptions option = ConverterDetailOptions.values()[conversionDetailOption];
        switch (option) {
            case CONVERSION_DETAILS_NONE:
                conversionDetailsDescription.setText(converterDetailsNoneString);
                break;
            case CONVERSION_DETAILS_UNIT_CONVERSION:
                conversionDetailsDescription.setText(converterDetailsUnitConversionString);
                break;
            case CONVERSION_DETAILS_UNIT_INVERSE:
                conversionDetailsDescription.setText(converterDetailsUnitInverseString);
                break;
            case CONVERSION_DETAILS_INVERSE_CONVERSION:
                conversionDetailsDescription.setText(converterDetailsInverseConversionString);
                break;
        }
        // Storing the option here covers both the load path and a dialog choice.
        settingsModel.setConversionDetails(option); // Conversion Details Changed
    }

    // Widget Font Size
    private void setWidgetFontSize(int progress) {
        // The one-argument setTextSize takes the converted value in scaled pixels.
        widgetFontSampleText.setTextSize(SnackbarUtils.toWidgetFontSize(progress)); // Convert seek bar progress to a font size
    }

    // Widget Flag Size
    private void setWidgetFlagSize(int progress) {
        Resources resources = getResources();
        // Takes the encoded flag of the current base currency from the metadata map and decodes it
        // at a size computed from the progress and the screen density.
        Bitmap flag = BitmapUtils.decodeFlag(
                metadataProvider.getEncodedFlags().get(currencyListProvider.getBaseCode()),
                SnackbarUtils.toWidgetFlagSize(progress, resources.getDisplayMetrics().density)
        );
        widgetFlagSampleImage.setImageBitmap(flag);
    }

    // On Click
    @OnClick(R.id.widget_display_base_group)
    public void onWidgetDisplayOptionClicked() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // The pre-selected row is the current option's id. Tapping a row applies it and closes the
        // dialog at once, with no confirm button.
        b.setSingleChoiceItems(new String[]{widgetShowFlagCodeString, widgetShowFlagString, widgetShowCurrencyCodeString}, settingsModel.getWidgetCodeFlagOption().getId(), (dialog, selection) -> onWidgetDisplayOptionSelected(dialog, selection));
        b.show();
    }

    private void onWidgetDisplayOptionSelected(DialogInterface dialog, int which) {
        setWidgetDisplayOption(which);
        dialog.dismiss();
    }

    @OnClick(R.id.widget_background_group)
    public void onWidgetBackgroundOptionClicked() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // Row 0 is dark, so a true flag pre-selects row 0 and false pre-selects row 1.
        b.setSingleChoiceItems(new String[]{widgetDarkBackgroundString, widgetLightBackgroundString}, settingsModel.isWidgetBackgroundColor() ? 0 : 1, (dialog, selection) -> onBackgroundOptionSelected(dialog, selection));
        b.show();
    }

    private void onBackgroundOptionSelected(DialogInterface dialog, int which) {
        setWidgetBackground(which == 0);     // the first option is the dark background
        dialog.dismiss();
    }

    @OnClick(R.id.conversion_details)
    public void onConversionDetailsClicked() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // The current conversion-details id marks the pre-selected row, and the chosen row goes
        // straight to setConversionDetails.
        b.setSingleChoiceItems(new String[]{converterDetailsNoneString, converterDetailsUnitConversionString, converterDetailsUnitInverseString, converterDetailsInverseConversionString}, settingsModel.getConversionDetails().getId(), (dialog, selection) -> onConversionDetailsSelected(dialog, selection));
        b.show();
    }

    private void onConversionDetailsSelected(DialogInterface dialog, int which) {
        setConversionDetails(which);
        dialog.dismiss();
    }

    // Supporting Methods
    private void setWidgetDisplayOption(int widgetOption) {
        // Same index rule as setConversionDetails: the value must be a valid position in the enum.
        WidgetCodeFlagDisplayOption option = WidgetCodeFlagDisplayOption.values()[widgetOption];
        switch (option) {
            case WIDGET_SHOW_BOTH_FLAG_CODE:
                widgetDisplayOptionDescription.setText(widgetShowFlagCodeString);
                widgetFlagSeek.setEnabled(true);
                break;
            case WIDGET_SHOW_FLAG_ONLY:
                widgetDisplayOptionDescription.setText(widgetShowFlagString);
                widgetFlagSeek.setEnabled(true);
                break;
            case WIDGET_SHOW_CODE_ONLY:
                widgetDisplayOptionDescription.setText(widgetShowCurrencyCodeString);
                // Code-only display shows no flag, so the flag-size bar is disabled.
                widgetFlagSeek.setEnabled(false);
                break;
        }
        // Stored for both the load path and a dialog choice.
        settingsModel.setWidgetCodeFlagOption(option);
    }

    private void setWidgetBackground(boolean isDarkBackgroundSelected) {
        // The model flag is true for dark and false for light.
        settingsModel.setWidgetBackgroundColor(isDarkBackgroundSelected);
        widgetBackgroundOptionDescription.setText(isDarkBackgroundSelected ? widgetDarkBackgroundString : widgetLightBackgroundString);
    }

    // Options Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setUpScreen arrives as android.R.id.home. Finishing passes
            // through onPause, which saves the settings.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The model is handed over first so that publishIfChanged sees the edited values.
        settingsProvider.updateSettings(settingsModel);
        settingsProvider.publishIfChanged();
        // Clears the rates-updated flag each time this screen is paused.
        SnackbarUtils.setRatesUpdated(this, false);
    }

}
