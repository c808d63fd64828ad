/*
 * Shows one row of a currency list: flag, symbol, formatted amount, code and name, and an optional
 * inverse-rate line, or a web-page ad in place of those. The constructors inflate the row layout
 * into a root view that receives touch, click, long-click and drag callbacks, and bindViews then
 * caches its children. setCurrency and updateDetails fill those children from CurrencyData and the
 * default shared preferences. A horizontal move of more than 100 pixels opens or closes a button
 * menu through the SwipeListener. A long press starts a platform drag whose events go to the
 * DragListener while a repeating Runnable auto-scrolls, and taps go to the CurrencyViewListener or
 * SwipeListener. The drag-blocked, auto-scroll and menu-open flags are static, so every row in the
 * process shares them.
 */
package com.xe.currency.ui.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.activity.BaseCurrencyActivity;
import com.xe.currency.activity.SecondaryActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.shared.utils.BitmapUtils;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currency.util.DeviceUtils;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.DragListener;
import com.xe.currency.ui.SwipeListener;

public class CurrencyView extends FrameLayout implements View.OnClickListener, View.OnDragListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Static, and set by each auto-scroll step from the DragListener's answer; while it is true,
     * ACTION_DRAG_LOCATION events are not passed on as drag-over moves.
     */
    private static boolean dragBlocked = false;
    /**
     * Shared by all rows so that one drag posts only one auto-scroll loop: ACTION_DRAG_ENTERED
     * starts the loop only while this is false, and a long press, a drop or the drag end clear it.
     */
    public static boolean autoScrolling = false;
    /**
     * Shared by all rows. A right swipe sets it; a left swipe, a menu button or a tap on the row
     * clears it. While it is true, a long press starts no drag and a tap on the row closes the
     * menu instead of acting.
     */
    private static boolean menuOpen = false;
    /**
     * Set when a right swipe opens the menu, so that the default branch of onClick swallows the
     * click ending that gesture once.
     */
    private boolean swipeStarted;
    /**
     * X of the last ACTION_DOWN on the root view; ACTION_MOVE measures the swipe distance from it.
     */
    private float touchDownX;
    private View rootView;
    /**
     * Layout params of the root view, read right after addView; setWidth changes them in place.
     */
    private ViewGroup.LayoutParams rootLayoutParams;
    private View currencyContent;
    private View baseEdit;
    private XETextView codeAndNameText, detailsText;
    private XETextView rateText;
    private XETextView symbolText;
    private ImageView symbolImage;
    private ImageView flagImage;
    private WebView internalAdView;
    private RelativeLayout graphLayout;
    private Context context;
    private LinearLayout buttonMenuLayout;
    private CurrencyViewListener viewListener;
    private SwipeListener swipeListener;
    private DragListener dragListener;
    private CurrenciesDataManager dataManager;
    private CurrencyData currency;
    /**
     * Number of columns in the main list, from resources; setSize splits the screen width among
     * them, and adjustHeight uses the ad height only when this is 1.
     */
    private int columnCount;
    private boolean baseVisible;
    private ImageView calculatorIcon;
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * When true the row shows an ad: updateDetails returns at once, onLongClick starts no drag,
     * and a single-column row takes the ad height.
     */
    private boolean adEnabled = false;
    /**
     * Last inverse mode read from preferences; it starts at 0, so the first differing mode read
     * causes a height update.
     */
    private int inverseMode;
    private SharedPreferences prefs;
    private Handler handler;
    private String url;
    /**
     * Set by loadAdContent; when true, any link opened from the ad view launches the rate advisor
     * screen instead of the link.
     */
    private boolean rateAdvisorMode = false;

    /**
     * Runs every 25 ms while autoScrolling is set and a DragListener exists. Each step passes this
     * row's bounds to autoScroll and stores the result in dragBlocked. Once autoScrolling is
     * cleared, the next run does not repost itself, and removeCallbacks drops any pending run.
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (autoScrolling && dragListener != null) {
                CurrencyView.dragBlocked = dragListener.autoScroll(getBottom(), getHeight(), getTop(), getResources());
                handler.postDelayed(this, 25);
            }
        }
    };

    public CurrencyView(Context context) {
        super(context);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        dataManager = CurrenciesDataManager.getInstance(context);

        // inflateLayout must run before bindViews, because bindViews calls methods on the children
        // it finds in the inflated layout.
        inflateLayout(context, null);
        bindViews();
    }

    public CurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        dataManager = CurrenciesDataManager.getInstance(context);

        inflateLayout(context, null);
        bindViews();
    }

    /**
     * Inflating with a null root returns the layout's own root view, which is then added to this
     * frame with all four listeners wired to it. The handler is created here, on the thread
     * building the view, and later drives auto-scroll.
     */
    private void inflateLayout(Context context, ViewGroup root) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.currency, root);
        rootView.setOnTouchListener(this);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
        rootView.setOnDragListener(this);
        handler = new Handler();
        addView(rootView);
        // Read after addView, which gives the child default frame layout params when it has none.
        rootLayoutParams = rootView.getLayoutParams();

        verticalPadding = 0;
        horizontalPadding = (int) getResources().getDimension(
                R.dimen.currency_padding_horizontal);
        columnCount = getResources().getInteger(R.integer.main_list_columns);
    }

    /**
     * Runs when this view comes from XML; binding again repeats the same lookups and listener
     * wiring on the children inflated by the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Each row's width is the screen width, minus one separator per gap between columns, divided
     * by the column count. Example: a screen of 1080 with a separator of 10 and 3 columns gives
     * (1080 - 20) / 3 = 353. setItemSize applies adjustHeight again, which yields the same value.
     */
    public void setSize(int screenWidth) {
        int width = screenWidth
                - (int) getResources().getDimension(
                R.dimen.activelist_separator_width) * (columnCount - 1);
        int height = adjustHeight(Utilities.getCurrencyHeight(context));
        setItemSize(width / columnCount, height);
    }

    /**
     * Changes the size only when the root view already has layout params; with none, nothing
     * happens.
     */
    public void setItemSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = adjustHeight(height);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * An ad row in a single column takes the fixed ad height; any other row keeps the given
     * height, so applying this twice gives the same result.
     */
    private int adjustHeight(int height) {
        return isAd() && (columnCount == 1) ?
                (int) context.getResources().getDimension(R.dimen.height_internal_ad)
                : height;
    }

    public String getCodeAndName() {
        return codeAndNameText.getText().toString();
    }

    public View getContent() {
        return currencyContent;
    }

    /**
     * Resets the row to the standard currency height, or to the ad height for a single-column ad
     * row.
     */
    private void updateHeight() {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = adjustHeight(Utilities.getCurrencyHeight(context));
            rootView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Adds a right padding equal to the separator width only in multi-column layouts; with one
     * column the existing padding is left as it is.
     */
    public void updatePadding() {
        int columns = getResources().getInteger(R.integer.main_list_columns);
        int padding = (int) getResources().getDimension(R.dimen.activelist_separator_width);

        if (columns > 1) {
            this.setPadding(0, 0, padding, 0);
        }
    }

    public void setWidth(int width) {
        if (rootLayoutParams != null) {
            rootLayoutParams.width = width;
            rootView.setLayoutParams(rootLayoutParams);
        }
    }

    /**
     * Caches the child views and wires their clicks. The ad web view does not scroll, and page
     * navigations from it are handed to openUrl instead of loading inside the row.
     */
    private void bindViews() {
        flagImage = (ImageView) findViewById(R.id.flag);
        symbolImage = (ImageView) findViewById(R.id.symbolImage);
        symbolText = (XETextView) findViewById(R.id.symbol);
        rateText = (XETextView) findViewById(R.id.rate);
        codeAndNameText = (XETextView) findViewById(R.id.codeAndName);
        detailsText = (XETextView) findViewById(R.id.details);
        internalAdView = (WebView) findViewById(R.id.internal_ad);
        baseEdit = findViewById(R.id.base_edit);
        calculatorIcon = (ImageView) findViewById(R.id.calculatorIcon);
        graphLayout = (RelativeLayout) findViewById(R.id.graph_layout);
        currencyContent = findViewById(R.id.currency_content);
        buttonMenuLayout = (LinearLayout) findViewById(R.id.button_swipe_layout);
        XEButton graphBtn = (XEButton) findViewById(R.id.chart_menu_button);
        XEButton rateAdvisorBtn = (XEButton) findViewById(R.id.rateadvisor_menu_button);
        XEButton profileBtn = (XEButton) findViewById(R.id.profile_menu_button);
        XEButton shareBtn = (XEButton) findViewById(R.id.share_menu_button);
        calculatorIcon.setOnClickListener(this);
        rateText.setOnClickListener(this);
        rateText.setOnLongClickListener(this);
        graphLayout.setOnClickListener(this);
        internalAdView.setVerticalScrollBarEnabled(false);
        internalAdView.setHorizontalScrollBarEnabled(false);
        internalAdView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming ACTION_MOVE keeps the web view from scrolling; other actions return
                // false so taps still reach it.
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                    return true;
                }
                return false;
            }
        });
        internalAdView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                openUrl(url);
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // On KitKat Watch and older, a resource load whose URL contains the configured
                // string and that follows a tap on a link or a linked image counts as a click. The
                // page opens outside the row and the ad is reloaded so the row keeps showing it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH
                        && url.contains(getResources().getString(R.string.internal_tribalfusion))
                        && view.getHitTestResult() != null && (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                        view.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    openUrl(url);
                    loadInternalAd();
                }
            }
        });
        graphBtn.setOnClickListener(this);
        rateAdvisorBtn.setOnClickListener(this);
        profileBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    public LinearLayout getButtonMenu() {
        return buttonMenuLayout;
    }

    public void setCurrencyViewListener(CurrencyViewListener listener) {
        this.viewListener = listener;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Fills every part of the row from the currency. The symbol preference defaults to shown, a
     * null formatted amount becomes a status message, and the details line is rebuilt against the
     * data manager's current base currency.
     */
    public void setCurrency(CurrencyData currency) {
        this.currency = currency;
        SpannedString rate = currency.getFormattedAmount(false);
        boolean showSymbol = prefs.getBoolean(context.getString(R.string.pref_symbol_key), true);
        BitmapDrawable flag = currency.getFlag();
        if (flag != null) {
            flagImage.setImageDrawable(flag);
        } else {
            flagImage.setImageResource(R.drawable.empty_flag);
        }
        if (showSymbol) {
            updateSymbol();
        } else {
            symbolText.setText(null);
            symbolImage.setImageBitmap(null);
        }
        setRateText(rate);
        codeAndNameText.setText(currency.getInfoText());
        updateDetails(CurrenciesDataManager.getInstance(context).getBaseCurrency());
    }

    /**
     * Scales the symbol image to the symbol height dimension and keeps its aspect ratio. Example:
     * a 60x30 bitmap with a symbol height of 15 gets width 15 / 30 * 60 = 30. With no bitmap or a
     * zero height, the width stays 0 and the image takes no space.
     */
    private void updateSymbol() {
        symbolText.setText(currency.getSymbol());
        Bitmap bitmap = currency.getSymbolImage();
        float width = 0;
        if (bitmap != null) {
            if (bitmap.getHeight() != 0) {
                // getDimension returns a float, so the division is not truncated to an integer.
                width = getResources().getDimension(R.dimen.symbol_height) / bitmap.getHeight() * bitmap.getWidth();
            }
        }
        ((RelativeLayout.LayoutParams) symbolImage.getLayoutParams()).width = (int) width;
        symbolImage.setImageBitmap(bitmap);
    }

    /**
     * A null rate means no amount could be formatted; the message depends on whether the network
     * is available, and the symbol is cleared so it does not sit beside the message.
     */
    private void setRateText(SpannedString rate) {
        if (rate != null) {
            rateText.setText(rate);
        } else {
            String message;
            if (!BitmapUtils.isNetworkAvailable(getContext())) {
                message = context.getString(R.string.amount_no_internet);
            } else {
                message = context.getString(R.string.amount_no_rates);
            }
            symbolText.setText("");
            rateText.setText(message);
        }
    }

    /**
     * Picks the details line from the inverse preference. 0 clears the line. Any other mode shows
     * the auto-update state while the currency has no rate. With a rate, mode 1 shows the inverse
     * text, mode 2 the unit inverse text and any other value the unit text. The base currency
     * itself shows nothing, and ad rows are left untouched.
     */
    public void updateDetails(CurrencyData baseCurrency) {
        if (adEnabled) {
            return;
        }
        // The preference is stored as a string and parsed here; a value that is not numeric throws
        // NumberFormatException.
        int newInverseMode = Integer.parseInt(prefs.getString(context.getString(R.string.pref_inverse_key), context.getString(R.string.pref_inverse_def)));
        if (newInverseMode != inverseMode) {
            // A change of mode resizes the row, unless this is the base row while base pinning is
            // on.
            if ((!baseVisible) || (!Settings.isPinToTop())) {
                updateHeight();
            }
        }
        inverseMode = newInverseMode;

        // 0 = inverse off, 1 = inverse, 2 = unit inverse, otherwise unit
        if (newInverseMode != 0 && !currency.hasRate()) {
            // Any update setting other than 0 counts as auto-update on.
            int updateType = Integer.parseInt(prefs.getString(context.getString(R.string.pref_update_key), context.getString(R.string.pref_update_def)));
            if (updateType != 0) {
                detailsText.setText(context.getString(R.string.inverse_autoupdate_on));
            } else {
                detailsText.setText(context.getString(R.string.inverse_autoupdate_off));
            }
        } else if (newInverseMode == 0) {
            detailsText.setText("");
        } else {
            String details;
            if (currency == baseCurrency) {
                details = "";
            } else if (newInverseMode == 1) {
                details = currency.getInverseText(baseCurrency);
            } else if (newInverseMode == 2) {
                details = currency.getUnitInverseText(baseCurrency);
            } else {
                details = currency.getUnitText(baseCurrency);
            }
            if (!details.equals(detailsText.getText())) {
                detailsText.setText(details);
            }
        }
    }

    /**
     * The base layout shows the edit field and calculator icon, hides the graph arrow and details
     * line, and uses the base background with a larger top padding; the normal layout reverses
     * this.
     */
    public void setBaseVisible(boolean visible) {
        this.baseVisible = visible;
        if (baseVisible) {
            showBaseLayout();
        } else {
            showNormalLayout();
        }

    }

    private void showNormalLayout() {
        baseEdit.setVisibility(View.INVISIBLE);
        calculatorIcon.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.VISIBLE);
        detailsText.setVisibility(View.VISIBLE);
        baseEdit.setVisibility(View.INVISIBLE);
        rootView.setBackgroundResource(R.color.currency_background_list);
        currencyContent.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);
    }

    private void showBaseLayout() {
        baseEdit.setVisibility(View.VISIBLE);
        calculatorIcon.setVisibility(View.VISIBLE);
        graphLayout.setVisibility(View.GONE);
        detailsText.setVisibility(View.GONE);
        baseEdit.setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(R.drawable.base_background);

        int paddingTop = (int) getResources().getDimension(R.dimen.base_padding_top);
        currencyContent.setPadding(horizontalPadding, paddingTop,
                horizontalPadding, verticalPadding);
    }

    public CurrencyData getCurrency() {
        return currency;
    }

    /**
     * Does nothing without a CurrencyViewListener. The calculator icon notifies it. When a
     * SwipeListener is set, the view id then picks the action: the graph arrow opens the default
     * screen, the menu buttons clear the menu flag and open their screen or share, and any other
     * view falls to the default branch.
     */
    @Override
    public void onClick(View v) {
        if (viewListener == null) {
            return;
        }
        if (v.getId() == R.id.calculatorIcon) {
            viewListener.calcPressed(this);
        }
        if (swipeListener != null) {
            CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getContext());
            String currencyCode = manager.getBaseCurrency().getCode();
            switch (v.getId()) {
                case R.id.graph_layout:
                    AnalyticsManager.trackEvent(context, "Arrow Button", "Arrow button from the Main Activity is pressed", "", 0);
                    swipeListener.openScreen(currency, BaseCurrencyActivity.ScreenType.DEFAULT);
                    break;
                case R.id.chart_menu_button:
                    menuOpen = false;
                    swipeListener.openScreen(currency, BaseCurrencyActivity.ScreenType.CHART);
                    break;
                case R.id.rateadvisor_menu_button:
                    menuOpen = false;
                    swipeListener.openScreen(currency, BaseCurrencyActivity.ScreenType.RATE_ADVISOR);
                    break;
                case R.id.profile_menu_button:
                    menuOpen = false;
                    swipeListener.openScreen(currency, BaseCurrencyActivity.ScreenType.PROFILE);
                    break;
                case R.id.share_menu_button:
                    menuOpen = false;
                    swipeListener.onShare(this);
                    break;
                default:
                    int id = v.getId();
                    // The order matters. The click that ends a swipe is consumed first, then an
                    // open menu is closed. Only otherwise does a tap on the rate or content make
                    // this currency the base, or report a rate press if it already is the base.
                    if (swipeStarted) {
                        swipeStarted = false;
                    } else if (menuOpen) {
                        swipeListener.toggleMenu(currencyContent, false, buttonMenuLayout);
                        menuOpen = false;
                    } else if (id == R.id.rate || id == R.id.currency_content || id == R.id.currency_layout) {
                        if (!currency.getCode().equals(currencyCode)) {
                            viewListener.setNewBase(this);
                        } else {
                            viewListener.ratePressed();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * In rate-advisor mode the URL is ignored, and the secondary activity opens the rate advisor
     * fragment with the current base code as the from currency. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above an existing instance in the task. Otherwise the URL goes to whatever app
     * can view it, and startActivity throws if none can.
     */
    public void openUrl(String urlStr) {
        if (rateAdvisorMode) {
            Intent intent = new Intent(context, SecondaryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_currency", dataManager.getBaseCurrency().getCode());
            intent.putExtra("fragment", "rateadvisor");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // && binds before ||, so the pin check applies only to the base currency; ad rows and any
        // row while a menu is open are refused as well.
        if (dataManager.getBaseCurrency() == currency && Settings.isPinToTop() || menuOpen || adEnabled) {
            return false;
        }
        // Stops any auto-scroll still running before the new drag starts.
        autoScrolling = false;
        handler.removeCallbacks(autoScrollRunnable);

        // Empty details text gets the base drag colour; any other text gets the normal drag
        // colour.
        if (detailsText.getText().toString().equals("")) {
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.currency_drag_base));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.currency_drag));
        }
        // The clip carries no data; the drag only passes the root view as local state, which
        // onDrag reads back.
        ClipData data = ClipData.newPlainText("", "");
        //noinspection deprecation
        DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(rootView);
        // startDragAndDrop exists from API 24; older versions use the deprecated startDrag with
        // the same arguments.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            rootView.startDragAndDrop(data, shadowBuilder, rootView, 0);
        } else {
            //noinspection deprecation
            rootView.startDrag(data, shadowBuilder, rootView, 0);
        }

        return true;
    }

    /**
     * Every row's root view receives these events, and the local state is the dragged root view.
     * Entering a row starts the shared auto-scroll loop once and hides the dragged row. Moving
     * over a different row while not blocked reports a drag-over with both rows. A drop or the
     * drag end shows the row again, reports completion and stops the loop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        View view = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                if (!autoScrolling) {
                    handler.postAtTime(autoScrollRunnable, SystemClock.uptimeMillis());
                    autoScrolling = true;
                }
                view.setVisibility(View.INVISIBLE);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (view != v && !dragBlocked) {
                    // The casts hold because inflateLayout adds each root view directly to a
                    // CurrencyView.
                    CurrencyView targetView = (CurrencyView) v.getParent();
                    CurrencyView draggedView = (CurrencyView) view.getParent();
                    if (dragListener != null) {
                        dragListener.onDragOver(targetView, draggedView);
                    }
                }
                break;
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
                if (dragListener != null) {
                    view.setVisibility(View.VISIBLE);
                    dragListener.onDragFinished();
                    handler.removeCallbacks(autoScrollRunnable);
                    autoScrolling = false;
                }
                break;
        }
        return true;
    }

    /**
     * Accepting every drag event keeps this frame receiving the rest of each drag.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        return true;
    }

    /**
     * Returns false on ACTION_DOWN so that click and long-click detection still see the gesture. A
     * move of more than 100 pixels from the down point opens the menu when the finger went right
     * (a negative delta) and closes it when it went left, and such moves are consumed. Example:
     * down at 300 and a move to 450 gives a delta of -150, which opens the menu. The analytics
     * event fires only on the first open of a swipe.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float delta = touchDownX - currentX;
                if (Math.abs(delta) > 100) {
                    if (swipeListener != null) {
                        if (delta < 0) {
                            if (!swipeStarted) {
                                AnalyticsManager.trackEvent(context, "Currency Menu Swipe", "Swiped the currency item to the right to open its internal menu", "", 0);
                            }
                            swipeStarted = true;
                            menuOpen = true;
                            swipeListener.toggleMenu(currencyContent, true, buttonMenuLayout);
                        } else if (delta > 0) {
                            menuOpen = false;
                            swipeListener.toggleMenu(currencyContent, false, buttonMenuLayout);
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean isAd() {
        return adEnabled;
    }

    public void setAd(boolean ad) {
        // The flag is stored before updateHeight so that the new height already reflects it; the
        // row controls are then hidden and the ad view shown.
        adEnabled = ad;
        updateHeight();
        internalAdView.setVisibility(View.VISIBLE);
        baseEdit.setVisibility(View.INVISIBLE);
        calculatorIcon.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
        detailsText.setVisibility(View.INVISIBLE);
    }

    /**
     * Paid versions get the built-in rate advisor banner; other versions load a URL built by
     * Utilities, with a separate placement code for low-resolution devices.
     */
    public void loadInternalAd() {
        if (Settings.isPaidVersion(context)) {
            loadAdContent(true, null);
        } else {
            if (DeviceUtils.isLowResolution(context)) {
                String url = Utilities.createAdURL(context, "LAXANP");
                loadAdContent(false, url);
            } else {
                String url = Utilities.createAdURL(context, "HAXAN");
                loadAdContent(false, url);
            }
        }
    }

    /**
     * Stores the mode and URL that link handling reads later. It then either renders a fixed HTML
     * banner from the style and image resource strings, or enables JavaScript and loads the remote
     * URL.
     */
    private void loadAdContent(boolean rateAdvisor, String url) {
        this.rateAdvisorMode = rateAdvisor;
        this.url = url;
        String styleString = getResources().getString(R.string.styleString);
        String imageString = "<img "
                + "style=\"height:30px\" "
                + "src=\"" + getResources().getString(R.string.imageString) + "\"" + "/>";
        String imageView = styleString + "<div>" + imageString;
        if (rateAdvisor) {
            // The href here does not decide where a tap leads: in rate-advisor mode openUrl
            // ignores the URL and opens the rate advisor screen.
            String code = imageView +
                    "<a style=\"color:black; text-decoration: none;\" "
                    + "href=\"http://www.currency.example/\">"
                    + "<span>&nbsp;Try our <span class=\"XEbluedark\">Rate Advisor</span> tool"
                    + "&nbsp;<span/><span class=\"XEbluearrow\">" + "&#9654;</span></div></a>";
            internalAdView.loadDataWithBaseURL(null, code, "text/html", null, null);
        } else {
            internalAdView.getSettings().setJavaScriptEnabled(true);
            internalAdView.loadUrl(url);
        }
    }
}
