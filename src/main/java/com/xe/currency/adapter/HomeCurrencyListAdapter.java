/*
 * Feeds a RecyclerView a currency list with one row per currency plus a trailing header row. The
 * base currency row shows the entered amount, and every other row shows that amount converted by
 * the ratio of its rate to the base rate. Two providers are tracked: sourceProvider is the full
 * list and displayProvider is what is shown. They are the same object until collapseToBaseCurrency
 * swaps in a one-item list before the calculator opens, and resetDisplayedList or
 * setSourceProvider point the display back at the source. Tapping a non-base row makes it the
 * base, which may reorder the shared list, rescales the amount, and dispatches both targeted
 * notifications and a DiffUtil result. amountFocused and amountOverride come from outside and show
 * on the next bind.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.R;
import com.xe.currency.interfaces.ActivityHost;
import com.xe.currency.interfaces.CalculatorLauncher;
import com.xe.currency.interfaces.ListChangeListener;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.CurrencyListDiffCallback;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.list.BaseCurrencyHelper;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.currency.utils.ui.SwipeHintAnimation;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyFormatUtils;
import com.xe.shared.utils.CurrencyNameFormatter;
import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.swipereveallayout.SwipeRevealLayout;
import com.xe.swipereveallayout.SwipeStateHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class HomeCurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * onBindViewHolder has no case for this type, so the header layout is shown exactly as inflated.
   */
  static class HeaderViewHolder extends RecyclerView.ViewHolder {

    HeaderViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Declared as an inner class so it can read adapter state (amountFocused, providers, context)
   * while binding.
   */
  class BaseCurrencyViewHolder extends RecyclerView.ViewHolder {

    @BindColor(R.color.yellow) int colorYellow;
    @BindColor(R.color.white) int colorWhite;

    @BindView(R.id.flag) ImageView currencyFlag;
    @BindView(R.id.code) TextView currencyCode;
    @BindView(R.id.name) TextView currencyName;
    @BindView(R.id.amount) TextView baseAmount;
    @BindView(R.id.amount_divider) View amountDivider;
    @BindView(R.id.calculator_icon) ImageView calculatorIcon;

    @BindDimen(R.dimen.flag_large_width) float flagWidth;
    @BindString(R.string.base_currency_description) String baseCurrencyDescription;
    @BindString(R.string.currency_flag_description) String currencyFlagDescription;

    /**
     * Set by bind. setAmountText and updateContentDescription dereference it, so bind must come
     * first.
     */
    private CurrencyListInfo currencyInfo;

    BaseCurrencyViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
    }

    /**
     * Builds the row's spoken description from the formatted name and the amount text, reformatted
     * with this currency's metadata. Because it reads baseAmount's current text, it has to run
     * after that text changes.
     */
    private void updateContentDescription() {
      String contentDescription = String.format(
          baseCurrencyDescription,
          CurrencyNameFormatter.format(currencyInfo.getCurrencyMetadata().getCurrencyName()),
          CurrencyFormatUtils.formatWithMetadata(baseAmount.getText().toString(), metadataProvider.getCurrencyMetadataMap().get(currencyInfo.getCurrencyMetadata().getCurrencyCode())));

      itemView.setContentDescription(contentDescription);
    }

    void bind(CurrencyListInfo currencyInfo) {
      this.currencyInfo = currencyInfo;

      currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(currencyInfo.getEncodedFlag(), flagWidth));
      currencyCode.setText(currencyInfo.getCurrencyMetadata().getCurrencyCode());
      currencyName.setText(CurrencyNameFormatter.format(currencyInfo.getCurrencyMetadata().getCurrencyName()));

      // While the amount is focused, the divider and the calculator icon turn yellow at full
      // opacity. Otherwise they are white, and the divider drops to 20% alpha.
      amountDivider.setBackgroundColor(amountFocused ? colorYellow : colorWhite);
      amountDivider.setAlpha(amountFocused ? 1f : .2f);
      calculatorIcon.setColorFilter(amountFocused ? colorYellow : colorWhite);

      currencyFlag.setContentDescription(String.format(
          Locale.getDefault(),
          currencyFlagDescription,
          currencyName.getText()));

      // When focused, overflow is cut from the start, so the rightmost digits stay visible. When
      // not focused, it is cut from the end.
      baseAmount.setEllipsize(amountFocused ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
      // In right-to-left layouts the amount sits on the left.
      baseAmount.setGravity(SnackbarUtils.isRtl() ? Gravity.LEFT : Gravity.RIGHT);

      // bind does not set the amount text. onBindViewHolder calls setAmountText straight
      // afterwards, and that refreshes this description again.
      updateContentDescription();
    }

    @OnClick
    void openCalculator() {
      // Acts only when this row's layout position is the base index in the full source list. A tap
      // at any other position does nothing.
      int baseIndex = BaseCurrencyHelper.baseIndex(sourceProvider);
      if (baseIndex == getLayoutPosition()) {
        // Collapsing replaces displayProvider, so the lookup below reads the base from the
        // one-item list.
        collapseToBaseCurrency();

        CurrencyListInfo baseCurrency = displayProvider.getCurrencyListInfoList().get(BaseCurrencyHelper.baseIndex(displayProvider));
        // Passes the text as displayed, which may be the amount override, together with the base
        // currency's symbol.
        calculatorLauncher.launchCalculator(baseAmount.getText().toString(), getCurrencySymbol(baseCurrency));
      }
    }

    /**
     * Rebuilds the amount from the given text plus a symbol span made from this currency's encoded
     * symbol, the view's current color and white. The description is then refreshed to match.
     */
    void setAmountText(String amountText) {
      baseAmount.setText(CurrencyFormatUtils.joinAmount(
          amountText,
          CurrencyFormatUtils.buildSymbolSpan(
              context,
              metadataProvider.getEncodedSymbols().get(currencyInfo.getCurrencyMetadata().getCurrencyCode()),
              CurrencyFormatUtils.currentTextColor(baseAmount),
              colorWhite)
      ));
      updateContentDescription();
    }
  }

  /**
   * Row for any currency other than the base. It shows the converted amount and optional
   * unit-conversion text, and it hides chart and alert actions behind a swipe.
   */
  class CurrencyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.swipe_reveal_layout) SwipeRevealLayout swipeRevealLayout;
    @BindView(R.id.flag) ImageView currencyFlag;
    @BindView(R.id.code) TextView currencyCode;
    @BindView(R.id.name) TextView currencyName;
    @BindView(R.id.amount) TextView currencyAmount;
    @BindView(R.id.unit_conversion) TextView unitConversion;
    @BindView(R.id.charts_button) ImageButton chartsButton;
    @BindView(R.id.create_rate_alert_button) ImageButton createAlertButton;

    @BindColor(R.color.black) int colorBlack;

    @BindDimen(R.dimen.flag_large_width) float flagWidth;
    @BindString(R.string.amount_format) String amountFormat;
    @BindString(R.string.rate_format) String rateFormat;
    @BindString(R.string.no_rate) String noRate;
    @BindString(R.string.currency_flag_description) String currencyFlagDescription;
    @BindString(R.string.currency_list_item_description) String currencyListItemDescription;

    private CurrencyListInfo currencyInfo;

    CurrencyViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
    }

    void bind(CurrencyListInfo currencyInfo) {
      this.currencyInfo = currencyInfo;

      currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(currencyInfo.getEncodedFlag(), flagWidth));
      currencyCode.setText(currencyInfo.getCurrencyMetadata().getCurrencyCode());
      currencyName.setText(CurrencyNameFormatter.format(currencyInfo.getCurrencyMetadata().getCurrencyName()));

      // These defaults stay when either rate is null: the amount shows "--" and the unit line
      // stays empty.
      String amountText = "--";
      String unitConversionText = "";
      // The base is looked up in displayProvider on every bind, so after a base swap each row
      // recomputes against the new base.
      CurrencyListInfo baseCurrency = displayProvider.getCurrencyListInfoList().get(BaseCurrencyHelper.baseIndex(displayProvider));
      if (currencyInfo.getRate() != null && baseCurrency.getRate() != null) {
        // Ratio of this rate to the base rate, kept to 16 digits. For example, a rate of 0.9 over
        // a base rate of 1.2 gives 0.75, so a base amount of 100 shows as 75.
        BigDecimal displayRate = currencyInfo.getRate().divide(baseCurrency.getRate(), 16, BitmapUtils.roundingMode());
        if (currencyInfo.getRate() != null && baseCurrency.getRate() != null) {
          // Symbol followed by base amount × ratio, set to the decimals from settings with the
          // shared rounding mode before decimalFormat applies grouping.
          amountText = String.format(
              "%s%s",
              getCurrencySymbol(currencyInfo),
              decimalFormat.format(displayProvider.getBaseAmount()
                  .multiply(displayRate)
                  .setScale(settingsProvider.getSettings().getDecimals(), BitmapUtils.roundingMode()))
          );
        } else {
          amountText = noRate;
        }

        // Uses the conversion-details setting, both rows, the source list's base amount and the
        // rate and amount formats.
        unitConversionText = BaseCurrencyHelper.buildUnitConversion(
            settingsProvider.getSettings().getConversionDetails(),
            baseCurrency,
            currencyInfo,
            sourceProvider.getBaseAmount(),
            rateFormat,
            amountFormat,
            decimalFormat);
      }

      unitConversion.setText(unitConversionText);
      // The symbol span is built the same way as in the base row, but with black as the second
      // color.
      currencyAmount.setText(CurrencyFormatUtils.joinAmount(
          amountText,
          CurrencyFormatUtils.buildSymbolSpan(
              context,
              metadataProvider.getEncodedSymbols().get(this.currencyInfo.getCurrencyMetadata().getCurrencyCode()),
              CurrencyFormatUtils.currentTextColor(currencyAmount),
              colorBlack)));

      CurrencyFormatUtils.applyMetadata(
          currencyAmount,
          metadataProvider.getCurrencyMetadataMap().get(this.currencyInfo.getCurrencyMetadata().getCurrencyCode()));

      currencyAmount.setGravity(SnackbarUtils.isRtl() ? Gravity.LEFT : Gravity.RIGHT);

      currencyFlag.setContentDescription(String.format(
          Locale.getDefault(),
          currencyFlagDescription,
          currencyName.getText()));

      // Built after the amount text is set, so it reads the joined text. The third argument is the
      // unit line, which is empty when a rate is missing.
      String contentDescription = String.format(
          currencyListItemDescription,
          CurrencyNameFormatter.format(currencyInfo.getCurrencyMetadata().getCurrencyName()),
          CurrencyFormatUtils.formatWithMetadata(currencyAmount.getText().toString(), metadataProvider.getCurrencyMetadataMap().get(this.currencyInfo.getCurrencyMetadata().getCurrencyCode())),
          unitConversionText);

      itemView.setContentDescription(contentDescription);

      // The backgrounds swap sides in right-to-left layouts, so the charts button keeps the
      // opposite edge from the alert button.
      chartsButton.setBackgroundResource(SnackbarUtils.isRtl() ? R.drawable.right_quick_action_button_background : R.drawable.left_quick_action_button_background);
      // Holders are recycled, so the listeners are reassigned on each bind to act on the current
      // currencyInfo.
      chartsButton.setOnClickListener(this::onChartsClick);

      createAlertButton.setBackgroundResource(SnackbarUtils.isRtl() ? R.drawable.left_quick_action_button_background : R.drawable.right_quick_action_button_background);
      createAlertButton.setOnClickListener(this::onCreateAlertClick);
    }

    @OnClick
    void makeBaseCurrency() {
      // A tap on an opened row only closes the swipe; it does not change the base.
      if (swipeRevealLayout.isOpened()) {
        swipeRevealLayout.close(true);
      } else {
        // A currency without a rate cannot become the base, so the tap is ignored.
        if (currencyInfo.getRate() != null) {
          // Both indexes are taken before any reordering; the targeted notifications below reuse
          // them.
          int currencyInfoIndex = CurrencyListUtils.getCurrencyIndex(displayProvider, currencyInfo.getCurrencyMetadata().getCurrencyCode());
          int oldBaseCurrencyIndex = BaseCurrencyHelper.baseIndex(displayProvider);

          // Copy of the list before it changes, used as the "old" side of the DiffUtil comparison.
          ArrayList<CurrencyListInfo> oldCurrencyList = new ArrayList<>(displayProvider.getCurrencyListInfoList());
          CurrencyListInfo oldBaseCurrency = displayProvider.getCurrencyListInfoList().get(BaseCurrencyHelper.baseIndex(displayProvider));
          if (settingsProvider.getSettings().isPinToTop()) {
            // Pinning inserts the tapped item at 0, which shifts its old copy to index + 1; that
            // copy is then removed. For example, with index 3, the insert leaves copies at 0 and
            // 4, and 4 is removed.
            displayProvider.getCurrencyListInfoList().add(0, displayProvider.getCurrencyListInfoList().get(currencyInfoIndex));
            displayProvider.getCurrencyListInfoList().remove(currencyInfoIndex + 1);

            listChangeListener.onListChanged();
          }

          // The base code changes only after any reordering, so the index lookups above still
          // refer to the old base.
          displayProvider.setBaseCode(currencyInfo.getCurrencyMetadata().getCurrencyCode());

          BigDecimal newBaseAmount;
          // A reset sets the new base amount to 1. Otherwise the old amount is scaled by newRate /
          // oldBaseRate to keep the same value. For example, 100 at a base rate of 1.2, switching
          // to a rate of 0.9, becomes 100 × 0.75 = 75. With no old rate, the amount is kept as is.
          if (settingsProvider.getSettings().isResetBase()) {
            newBaseAmount = BigDecimal.ONE.setScale(16, BitmapUtils.roundingMode());
          } else if (oldBaseCurrency.getRate() != null) {
            newBaseAmount = displayProvider.getBaseAmount()
                .multiply(currencyInfo.getRate()
                    .divide(oldBaseCurrency.getRate(), 16, BitmapUtils.roundingMode()));
          } else {
            newBaseAmount = displayProvider.getBaseAmount();
          }

          displayProvider.setBaseAmount(newBaseAmount);

          // Every row but the header must redraw when its figures change: the old base had no rate
          // so rows showed "--", the amount was reset, or each row shows unit-conversion text tied
          // to the base. Otherwise the amount keeps its value, so only the two rows that swap
          // roles need rebinding.
          if (oldBaseCurrency.getRate() == null
              || settingsProvider.getSettings().isResetBase()
              || settingsProvider.getSettings().getConversionDetails() != ConverterDetailOptions.CONVERSION_DETAILS_NONE) {
            refreshAllButLast();
          } else {
            notifyItemChanged(currencyInfoIndex);
            notifyItemChanged(oldBaseCurrencyIndex);
          }

          // Compares the snapshot with the possibly reordered list, so a pin-to-top shift is also
          // reported to this adapter.
          CurrencyListDiffCallback currencyListDiffCallback = new CurrencyListDiffCallback(
              oldCurrencyList,
              displayProvider.getCurrencyListInfoList());
          DiffUtil.calculateDiff(currencyListDiffCallback).dispatchUpdatesTo(HomeCurrencyListAdapter.this);
        }
      }
    }

    /**
     * Both quick actions pass the current base code and this row's code, then close the swipe.
     */
    private void onCreateAlertClick(View v) {
      actionListener.createRateAlert(
          displayProvider.getBaseCode(),
          currencyInfo.getCurrencyMetadata().getCurrencyCode());

      swipeRevealLayout.close(true);
    }

    private void onChartsClick(View v) {
      actionListener.openCharts(
          displayProvider.getBaseCode(),
          currencyInfo.getCurrencyMetadata().getCurrencyCode());

      swipeRevealLayout.close(true);
    }
  }

  /**
   * Constant-initialised final fields, which lets the switch statements below use them as case
   * labels.
   */
  private final int headerViewType = 0;
  private final int currencyViewType = 1;
  private final int baseViewType = 2;

  private Context context;
  /**
   * Either the same object as sourceProvider, or the one-item list set by collapseToBaseCurrency.
   */
  private CurrencyListProvider displayProvider;
  private CurrencyListProvider sourceProvider;
  private MetadataProvider metadataProvider;
  private SettingsProvider settingsProvider;
  private CalculatorLauncher calculatorLauncher;
  private ListChangeListener listChangeListener;
  private ActivityHost actionListener;

  /**
   * Rebuilt by setDecimalPlaces. Amount rounding still reads the decimals from settings
   * separately.
   */
  private DecimalFormat decimalFormat;
  /**
   * When null, the base row shows formatBaseAmount(); otherwise it shows this text as given.
   */
  private String amountOverride;
  /**
   * Only read during binds; setting it does not refresh rows.
   */
  private boolean amountFocused;
  /**
   * Limited to one opened row at a time. Open state is keyed by currency code in onBindViewHolder.
   */
  private SwipeStateHelper swipeStateHelper = new SwipeStateHelper();

  public HomeCurrencyListAdapter(
      Context context,
      CurrencyListProvider currencyListProvider,
      MetadataProvider metadataProvider,
      SettingsProvider settingsProvider,
      CalculatorLauncher calculatorLauncher,
      ListChangeListener listChangeListener,
      ActivityHost alertActionListener) {
    this.context = context;
    this.sourceProvider = currencyListProvider;
    // Both start as the same provider, so edits through displayProvider also change the source
    // list until a collapse.
    this.displayProvider = currencyListProvider;
    this.metadataProvider = metadataProvider;
    this.calculatorLauncher = calculatorLauncher;
    this.settingsProvider = settingsProvider;
    this.listChangeListener = listChangeListener;
    this.decimalFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
    this.actionListener = alertActionListener;
    this.swipeStateHelper.setOpenOnlyOne(true);
  }

  private String getCurrencySymbol(CurrencyListInfo currencyInfo) {
    return CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(), currencyInfo.getCurrencyMetadata());
  }

  /**
   * Reads sourceProvider, so the base amount stays correct while the display is collapsed. The
   * result is the symbol followed by the amount rounded to the decimals from settings.
   */
  private String formatBaseAmount() {
    CurrencyListInfo baseCurrencyListInfo = sourceProvider.getCurrencyListInfoList().get(BaseCurrencyHelper.baseIndex(sourceProvider));
    return String.format(
        "%s%s",
        getCurrencySymbol(baseCurrencyListInfo),
        decimalFormat.format(BitmapUtils.roundAmount(sourceProvider.getBaseAmount(), settingsProvider.getSettings().getDecimals()))
    );
  }

  /**
   * Shows only the base currency of the source list. This is a view-only change
   * and doesn't affect the source list.
   */
  private void collapseToBaseCurrency() {
    // The new list holds only the source's base item, and sourceProvider itself is left untouched.
    ArrayList<CurrencyListInfo> currencyListInfo = new ArrayList<>();
    CurrencyListInfo currencyListInfoAtCurrentPos = sourceProvider.getCurrencyListInfoList().get(BaseCurrencyHelper.baseIndex(sourceProvider));

    currencyListInfo.add(currencyListInfoAtCurrentPos);

    displayProvider = new CurrencyListProvider();
    displayProvider.setBaseCode(sourceProvider.getBaseCode());
    displayProvider.setCurrencyListInfoList(currencyListInfo);
    // A full refresh is needed because the row count and view types both change.
    notifyDataSetChanged();
  }

  /**
   * Resets the displayed currency list to the source list, clears the amount override
   * and triggers a {@link #notifyDataSetChanged()}.
   */
  public void resetDisplayedList() {
    displayProvider = sourceProvider;
    amountOverride = null;
    notifyDataSetChanged();
  }

  public void setDecimalPlaces(int decimalPlaces) {
    // Does not notify; rows pick up the new format on their next bind.
    this.decimalFormat = BitmapUtils.createDecimalFormat(decimalPlaces);
  }

  /**
   * Starts the swipe hint animation on the given holder.
   *
   * @param activity       Passed on to the swipe hint animation.
   * @param selectedHolder The ViewHolder for the view that should animate the hint. If this is
   *                       not a CurrencyViewHolder, the hint animation will not be started.
   */
  public void startSwipeAnimation(FragmentActivity activity, RecyclerView.ViewHolder selectedHolder) {
    // Header and base rows have no swipe layout, so only currency rows animate.
    if (selectedHolder instanceof CurrencyViewHolder) {
      CurrencyViewHolder holder = (CurrencyViewHolder) selectedHolder;
      SwipeHintAnimation swipeHintAnimation = new SwipeHintAnimation(activity, holder.swipeRevealLayout);
      swipeHintAnimation.start();
    }
  }

  /**
   * @param amount The amount string shown in place of the formatted base currency amount,
   *               or null to show the formatted base currency amount.
   */
  public void setAmountOverride(String amount) {
    this.amountOverride = amount;
    // Rebinds every row so the base row shows the new text at once.
    notifyDataSetChanged();
  }

  public void setSourceProvider(CurrencyListProvider sourceProvider) {
    this.sourceProvider = sourceProvider;
    // Resetting also clears any amount override and shows the new source in full.
    resetDisplayedList();
  }

  public void setAmountFocused(boolean isAmountFocused) {
    this.amountFocused = isAmountFocused;
  }

  /**
   * Swaps the base currency to the top of the displayed list.
   */
  public void moveBaseToTop() {
    // This is a swap, not a move: the item at 0 takes the base's old slot. The whole range,
    // including the header, is then rebound.
    if (BaseCurrencyHelper.baseIndex(displayProvider) != 0) {
      Collections.swap(displayProvider.getCurrencyListInfoList(), 0, BaseCurrencyHelper.baseIndex(displayProvider));
      notifyItemRangeChanged(0, getItemCount());
    }
  }

  /**
   * Refreshes every item except the last one.
   */
  public void refreshAllButLast() {
    // getItemCount() − 1 leaves out the trailing header. With a single currency the count is 1, so
    // nothing is refreshed.
    notifyItemRangeChanged(0, getItemCount() - 1);
  }

  @Override
  public int getItemCount() {
    // A single currency gets no header row; otherwise one extra row is added. For example, 5
    // currencies give 6 rows, with the header at position 5.
    return displayProvider.getCurrencyListInfoList().size() == 1
        ? 1
        : displayProvider.getCurrencyListInfoList().size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The header sits just past the last currency. With one currency, position 0 never equals the
    // size 1, so no header type appears.
    if (position == displayProvider.getCurrencyList().size()) {
      return headerViewType;
    } else if (BaseCurrencyHelper.baseIndex(displayProvider) == position) {
      return baseViewType;
    } else {
      return currencyViewType;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case baseViewType:
        BaseCurrencyViewHolder baseCurrencyViewHolder = (BaseCurrencyViewHolder) holder;
        // bind must precede setAmountText because setAmountText reads the currencyInfo that bind
        // stores.
        baseCurrencyViewHolder.bind(displayProvider.getCurrencyListInfoList().get(position));
        baseCurrencyViewHolder.setAmountText(amountOverride == null ? formatBaseAmount() : amountOverride);
        break;

      case currencyViewType:
        CurrencyViewHolder currencyViewHolder = (CurrencyViewHolder) holder;
        currencyViewHolder.bind(displayProvider.getCurrencyListInfoList().get(position));

        // Keyed by currency code, so swipe state follows the currency rather than the recycled
        // position.
        swipeStateHelper.bind(
            currencyViewHolder.swipeRevealLayout,
            displayProvider.getCurrencyListInfoList().get(position).getCurrencyMetadata().getCurrencyCode());
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case headerViewType:
        View headerView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.currency_list_header, parent, false);
        return new HeaderViewHolder(headerView);

      case currencyViewType:
        View listItem = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.currency_home_list_item, parent, false);
        return new CurrencyViewHolder(listItem);

      case baseViewType:
        View baseCurrencyListItem = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.base_currency_home_list_item, parent, false);
        return new BaseCurrencyViewHolder(baseCurrencyListItem);

      default:
        // Any view type other than the three constants is rejected.
        throw new IllegalArgumentException("Illegal view type");
    }
  }
}
