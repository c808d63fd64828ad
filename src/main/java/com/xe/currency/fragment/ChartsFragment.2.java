/*
 * Shows a currency pair's historical rates on a ChartView, with the last, low and high rates
 * underneath, and lets the user change the timespan, swap or replace either currency, and share a
 * picture of the chart. onCreate builds a ChartsData from the arguments. onActivityCreated binds
 * the views, fits the pair to the active currency list and restores the saved timespan.
 * drawNewGraph empties the data and calls downloadRates, whose UpdateTask reply reaches
 * handleMessage; that stores the values and redraws. redrawGraph repaints from the stored data,
 * and the hasAllData flag from the last request decides whether a timespan change needs a new
 * download.
 */
package com.xe.currency.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.adapter.ChartsAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.TimespanOptions.ChartTimespans;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.network.UpdateTask;
import com.xe.currency.ui.ChartTrackingListener;
import com.xe.currency.ui.DoubleCurrencyChangeListener;
import com.xe.currency.ui.view.ChartView;
import com.xe.currency.ui.view.DoubleCurrencyDropdown;
import com.xe.currency.ui.view.SelectionButton;
import com.xe.currency.util.Settings;
import com.xe.tmi.service.CurrencyMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment for displaying historical rates as a line graph.
 * User can change between different timespans and can swap the order of
 * the two currencies.
 * User has the following options:
 * - Swap the currency order
 * - Select another currency for each "side" of the currency pair
 * - Share screenshot of the current graph
 */
public class ChartsFragment extends SecondaryFragmentBase implements Handler.Callback, View.OnClickListener, View.OnTouchListener, ChartTrackingListener, DoubleCurrencyChangeListener{
    private SharedPreferences prefs;
    private CurrenciesDataManager currenciesDataManager;
    private DoubleCurrencyDropdown changeCurrencies;

    private View root;
    private ChartView graph;
    private ViewGroup lastLowHigh;
    private TextView perOneFrom, perOneTo;
    private TextView one, toFrom, times;
    private TextView last, low, high;
    private SelectionButton timespanButtons;

    private ChartsAdapter adapter;
    private ChartsData data;
    private CurrencyData fromCurrency, toCurrency;
    /**
     * Set from the "refresh_external_launch" argument; onActivityCreated starts one update request
     * when it is true and then clears it.
     */
    private boolean launchExternal;
    /**
     * isTouch and trackingDecisionMade are only stored by their setters and returned by the
     * ChartTrackingListener getters; nothing else in this class reads them.
     */
    private boolean isTouch;
    private Activity mActivity;
    private boolean trackingDecisionMade;

    // whether the full history was requested for the graph (five or ten year timespans)
    private boolean hasAllData;
    /**
     * True from the start to the end of a transition animation built in onCreateAnimator;
     * handleMessage skips its redraw while this is set, and the animation end redraws instead.
     */
    private boolean isAnimatingVisibility;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment is not recreated with its activity, so onCreate and its fresh
        // ChartsData run once per instance, and data survives rotation.
        setRetainInstance(true);

        // Without arguments both codes stay empty, and onActivityCreated replaces any code whose
        // position is -1.
        String fromCode = "";
        String toCode = "";
        Bundle args = getArguments();
        if(args != null){
            fromCode = args.getString("from_currency");
            toCode = args.getString("to_currency");
            launchExternal = args.getBoolean("refresh_external_launch");
        }

        data = new ChartsData(null,null, fromCode, toCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads set mActivity; this one stores null when the context is not an
        // Activity.
        mActivity = context instanceof Activity? (Activity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // root is kept because onActivityCreated, orientationLayoutRefresh and shareCharts all
        // look views up through it.
        root = inflater.inflate(R.layout.fragment_charts, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        currenciesDataManager = CurrenciesDataManager.getInstance(mActivity);
        prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

        timespanButtons = (SelectionButton) root.findViewById(R.id.charts_date_selection);
        if (timespanButtons != null) {
            timespanButtons.setOnTouchListener(this);
        }

        // The paid version clears the main layout's bottom padding and reuses its left padding on
        // the right.
        if(Settings.isPaidVersion(mActivity)){
            View chartsMain = root.findViewById(R.id.charts_main_layout);
            int top = chartsMain.getPaddingTop();
            int side = chartsMain.getPaddingLeft();
            chartsMain.setPadding(side, top, side, 0);
        }

        changeCurrencies = (DoubleCurrencyDropdown) root.findViewById(R.id.double_currency_dropdown);
        if (changeCurrencies != null) {
            changeCurrencies.setChartCurrenciesListener(this);
            // setup gets the codes as passed in, before the lines below replace unknown ones;
            // parseRatesResponse calls setup again after a rate update.
            changeCurrencies.setup(data.getFromCode(), data.getToCode());
        }

        perOneFrom = (TextView) root.findViewById(R.id.ChartsOne);
        perOneTo = (TextView) root.findViewById(R.id.ChartsEquals);
        one = (TextView) root.findViewById(R.id.ChartsPerOneA);
        toFrom = (TextView) root.findViewById(R.id.ChartsPerOneB);
        times = (TextView) root.findViewById(R.id.ChartsTimes);
        last = (TextView) root.findViewById(R.id.ChartsPerOneLast);
        low = (TextView) root.findViewById(R.id.ChartsPerOneLow);
        high = (TextView) root.findViewById(R.id.ChartsPerOneHigh);
        lastLowHigh = (ViewGroup) root.findViewById(R.id.last_low_high);

        graph = (ChartView) root.findViewById(R.id.chartGraph);
        graph.setChartTrackingListener(this);
        graph.setData(data);

        // currency list
        adapter = new ChartsAdapter(mActivity);
        ArrayList<CurrencyData> activeList = currenciesDataManager.getActiveList();
        for(CurrencyData cur : activeList){
            adapter.add(cur);
        }

        // Fits the pair to the active list: an unknown from code (-1) falls back to position 0,
        // and an unknown to code, or one equal to the from position, is replaced by
        // getUniqueCurrency(currencyFrom). For example, arguments USD/USD at position 3 keep USD
        // and ask getUniqueCurrency(3) for the other side.
        int currencyTo = currenciesDataManager.getPosition(data.getToCode());
        int currencyFrom = currenciesDataManager.getPosition(data.getFromCode());
        if(currencyFrom == -1){
            currencyFrom = 0;
        }
        if(currencyTo == -1 || currencyTo == currencyFrom){
            currencyTo = currenciesDataManager.getUniqueCurrency(currencyFrom);
        }

        fromCurrency = currenciesDataManager.getActiveCurrency(currencyFrom);
        toCurrency = currenciesDataManager.getActiveCurrency(currencyTo);

        // The resolved codes overwrite the argument codes, so the graph, the texts and the
        // download all use currencies from the active list.
        data.setFromCode(fromCurrency.getCode());
        data.setToCode(toCurrency.getCode());

        // setTimeSpan saves the timespan with name(), so the stored string maps back through
        // valueOf; with nothing stored the timespan is MONTH.
        data.setTimespan(ChartTimespans.valueOf(prefs.getString(getString(R.string.prefs_key_chart_timespan), ChartTimespans.MONTH.name())));
        if (timespanButtons != null) {
            timespanButtons.buttonPressed(data.getTimespan());
        }

        if(launchExternal){
            // Handler(this) routes the UpdateTask reply to handleMessage; the request is an empty
            // builder, unlike the chart request in downloadRates.
            Handler h = new Handler(this);
            UpdateTask tDownload = new UpdateTask(mActivity, h);
            tDownload.execute(CurrencyMessage.TmiRequest.newBuilder());
            launchExternal = false;
        }

        // Runs after all views are bound, because it changes the dropdown, the timespan buttons
        // and the main layout.
        orientationLayoutRefresh(getResources().getConfiguration());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AnalyticsManager.isRunning()) {
            AnalyticsManager.start(mActivity);
        }
        // The page path is "/Charts/FROM-TO", for example "/Charts/USD-EUR", sent to both
        // analytics trackers.
        String pageViewURL = String.format("/Charts/%s-%s", fromCurrency.getCode(), toCurrency.getCode());
        AnalyticsManager.trackPageView(mActivity, pageViewURL);
        AnalyticsManager.trackPageViewWebtrends(pageViewURL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // New rates mean a full reload with the loading state; otherwise the loading flag is
        // cleared and the stored data is repainted.
        if(data.areNewRatesAvailable()) {
            drawNewGraph();
        }else{
            graph.setLoading(false);
            redrawGraph();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientationLayoutRefresh(newConfig);

        // Called after the layout change so the graph's bitmap can follow the new size.
        graph.resizeBitmap();
    }

    private void orientationLayoutRefresh(Configuration newConfig){
        View chartsMain = root.findViewById(R.id.charts_main_layout);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final int side = (int) getResources().getDimension(R.dimen.settings_border_left_right);
        final int top = (int) getResources().getDimension(R.dimen.secondary_top_bar_height);

        // Landscape on a screen smaller than large hides the dropdown and the timespan buttons and
        // drops the top margin; any other case keeps them and leaves room for the top bar.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !newConfig.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)){
            changeCurrencies.setVisibility(View.GONE);
            timespanButtons.setVisibility(View.GONE);

            // landscape: remove top and bottom margin
            lp.setMargins(side, 0, side, 0);
        }else{
            changeCurrencies.setVisibility(View.VISIBLE);
            timespanButtons.setVisibility(View.VISIBLE);

            // portrait: add margin
            lp.setMargins(side, top, side, 0);
        }
        // In the free version this padding replaces all four sides, leaving only the bottom
        // spacer.
        if(!Settings.isPaidVersion(mActivity)){
            // add extra space at the bottom for the free version
            int bottom = (int) getResources().getDimension(R.dimen.chart_listview_bottom_spacer);
            chartsMain.setPadding(0, 0, 0, bottom);
        }
        chartsMain.setLayoutParams(lp);
    }


    public CurrencyData getFromCurrency(){
        return fromCurrency;
    }

    public CurrencyData getToCurrency(){
        return toCurrency;
    }


    private void drawNewGraph(){
        // The page view is counted again on each reload, since the pair may have changed.
        String pageViewURL = String.format("/Charts/%s-%s", fromCurrency.getCode(), toCurrency.getCode());
        AnalyticsManager.trackPageView(mActivity, pageViewURL);
        AnalyticsManager.trackPageViewWebtrends(pageViewURL);

        // Clearing the values before the redraw keeps the old pair's line off the screen while the
        // new request runs.
        data.setNewData(null,null);
        graph.setData(data);
        graph.setLoading(true);
        graph.redraw();

        downloadRates();
    }

    private void redrawGraph(){
        graph.setData(data);
        graph.redraw();

        updateInfoText();
    }

    /**
     * Changes the timespan on the chart. Requests new data if more data than what is
     * stored on the device is needed
     * @param timespan The timespan to be set on the graph
     */
    private void setTimeSpan(ChartTimespans timespan){
        // new date range, remember this choice for other activities & app launches
        prefs.edit().putString(getString(R.string.prefs_key_chart_timespan), timespan.name()).apply();

        // new values?
        if(timespan != data.getTimespan()){
            data.setTimespan(timespan);
            // Only five or ten years without full history from the last request need a download;
            // any other change is drawn from stored data. Example: after a MONTH request, YEAR
            // only redraws, while FIVE_YEAR downloads again with full history.
            if(requiresAllData()){
                drawNewGraph();
            }else{
                redrawGraph();
            }
        }
    }

    private void downloadRates() {
        // A pair with the same code on both sides needs no request: a flat line is drawn and the
        // update time is set to 0.
        if(data.getFromCode().equals(data.getToCode())){
            graph.setLoading(false);
            data.createFlatLineData();
            data.setUpdateTime(0L);
            redrawGraph();
        }else{
            graph.setLoading(true);
            // The info text is refreshed while loading, which hides the last, low and high panel
            // until the reply arrives.
            data.setUpdateTimeToNow();
            updateInfoText();
            
            // Recorded when the request is sent: it asks the request builder for full history and
            // is what requiresAllData later checks.
            hasAllData = data.getTimespan()==ChartTimespans.FIVE_YEAR || 
                    data.getTimespan()==ChartTimespans.TEN_YEAR;
            String from = data.getFromCode();
            String to = data.getToCode();
            
            UpdateTask tDownload = new UpdateTask(mActivity, handler);
            CurrencyMessage.TmiRequest.Builder requestBuilder = TmiRequestBuilder.getDefaultRequest(mActivity).toBuilder();
            TmiRequestBuilder.addChartsRequest(requestBuilder, from,to,hasAllData);
            tDownload.execute(requestBuilder);
        }
    }
    
    private boolean requiresAllData() {
        return !hasAllData && (data.getTimespan()==ChartTimespans.FIVE_YEAR || 
                data.getTimespan()==ChartTimespans.TEN_YEAR);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message type 307 is handled; any other type is logged and returns false.
        switch(msg.what){
            // update response
            case 307: {
                CurrencyMessage.TmiResponse response = (CurrencyMessage.TmiResponse) msg.obj;
                TmiResponseParser parser = new TmiResponseParser(mActivity, response);

                // check if response includes rate info for the active list
                ArrayList<CurrencyData> newActive = parser.getActiveList();
                // A response with a non-empty active list is taken as a rate update for the list
                // and returns false; any other response is read as chart data.
                if (newActive != null && newActive.size() > 0) {
                    parseRatesResponse(newActive);
                } else {
                    ChartsData newData = parser.getChartsData();
                    data.setNewData(newData.getValues(), newData.getTimes());

                    graph.setLoading(false);
                    // The redraw is skipped during a transition animation or when the fragment is
                    // not added; onAnimationEnd or onResume draws the stored data later.
                    if(!isAnimatingVisibility && isAdded()) {
                        redrawGraph();
                    }
                    return true;
                }

                break;
            }
            default: {
                Log.w("XECurrency", "Invalid message type: " + msg.what);
            }
        }
        return false;
    }

    private void parseRatesResponse(ArrayList<CurrencyData> results) {
        currenciesDataManager.updateActiveList(results);
        currenciesDataManager.setLastUpdate(System.currentTimeMillis());
        // The dropdown is set up again so it shows the updated rates for the current pair.
        changeCurrencies.setup(data.getFromCode(), data.getToCode());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event on the strip, not only taps, and is ignored while the graph
        // loads or draws; returning false lets the button strip handle the event as well.
        if(!graph.isLoading() && !graph.isDrawing()){
            if(v == timespanButtons && timespanButtons != null){
                ChartTimespans timespan = timespanButtons.buttonPressed(event.getX());
                setTimeSpan(timespan);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        
    }

    @Override
    public void onInvert() {
        // swap currencies
        CurrencyData tmp = fromCurrency;
        fromCurrency = toCurrency;
        toCurrency = tmp;

        // invert graph data
        data.invert();
        redrawGraph();
    }

    @Override
    public void onCurrencyChanged(CurrencyData fromCurrency, CurrencyData toCurrency) {        
        // A new pair replaces both fields and the data codes, then reloads through drawNewGraph.
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
        
        data.setFromCode(fromCurrency.getCode());
        data.setToCode(toCurrency.getCode());
        
        drawNewGraph();
    }

    private void updateInfoText(){
        String from = data.getFromCode();
        String to = data.getToCode();

        NumberFormat formatter = NumberFormat.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

        perOneFrom.setText(from);
        perOneTo.setText(to);

        // The "1" is formatted with the default locale, like the other numbers here.
        one.setText(formatter.format(1));

        // While loading, the summary is hidden; invalid data leaves the summary texts and their
        // visibility as they were.
        if(graph.isLoading()){
            lastLowHigh.setVisibility(View.INVISIBLE);
        }else if(data.isValid()){
            lastLowHigh.setVisibility(View.VISIBLE);

            DecimalFormat df = new DecimalFormat();
            df.setGroupingUsed(true);
            int decimals = 4;
            // Decimal places are stored as a string; a value that does not parse keeps 4. Equal
            // minimum and maximum pad and cut alike, so with 4 places 1.5 shows as "1.5000".
            try{
                decimals = Integer.parseInt(prefs.getString(getString(R.string.prefs_key_decimal_places), getString(R.string.prefs_key_default_decimal_places)));
            }catch(NumberFormatException e){
            }
            df.setMaximumFractionDigits(decimals);
            df.setMinimumFractionDigits(decimals);

            String text = "";
            // A pair with the same code on both sides has no time range, so the text is empty.
            if(!from.equals(to)){
                text = sdf.format(new Date(data.getFirstTimeOnGraph())) + " - " + sdf.format(new Date(data.getLastTime()));
            }
            times.setText(text);
            text = from + "/" + to;
            toFrom.setText(text);

            text = df.format(data.getLastValue());
            last.setText(text);

            text = df.format(data.getMinValue());
            low.setText(text);

            text = df.format(data.getMaxValue());
            high.setText(text);
        }
    }

    @Override
    public void onTrackingStarted(int x1, int x2) {
        if(isAdded()){
            lastLowHigh.setVisibility(View.INVISIBLE);
            onTrackingMoved(x1, x2);
        }
    }

    @Override
    public void onTrackingMoved(int x1, int x2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

        String text = "";
        // A position of 0 or less counts as no finger: two positions give a range, one gives a
        // single time, none gives an empty text.
        if(x1 > 0 && x2 > 0){
            long d1 = roundTime(data.getTimeAt(x1));
            long d2 = roundTime(data.getTimeAt(x2));
            text = sdf.format(new Date(d1)) + " - " + sdf.format(new Date(d2));
        }else if(x1 > 0){
            long d = roundTime(data.getTimeAt(x1));
            text = sdf.format(new Date(d));
        }else if(x2 > 0){
            long d = roundTime(data.getTimeAt(x2));
            text = sdf.format(new Date(d));
        }
        times.setText(text);
    }

    @Override
    public void onTrackingEnded() {
        // The panel hidden in onTrackingStarted comes back, and the texts return to the whole
        // graph.
        lastLowHigh.setVisibility(View.VISIBLE);
        updateInfoText();
    }

    /**
     * Rounds time to the minute interval configured for the selected timespan
     * @param date the time in milliseconds
     * @return the new rounded date
     */
    private long roundTime(long date){

        // Minutes are cut down to a multiple of the interval for the timespan, and seconds and
        // milliseconds are kept. For example, with an interval of 15, 10:37 becomes 10:30.
        Resources res = getResources();
        int singleDay = res.getInteger(R.integer.interval_timerange_single_day_min);
        int week = res.getInteger(R.integer.interval_timerange_week_min);
        int other = res.getInteger(R.integer.interval_timerange_other_min);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int min = c.get(Calendar.MINUTE);
        switch(data.getTimespan()){
            case DAY:
                min = (min/singleDay) * singleDay;
                break;
            case WEEK:
                min = (min/week) * week;
                break;
            default:
                min = (min/other) * other;
        }
        c.set(Calendar.MINUTE, min);
        return c.getTimeInMillis();
    }

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        Animator a;
        try{
            // If the animation resource cannot be found, the base class supplies the animator.
            a = AnimatorInflater.loadAnimator(mActivity, nextAnim);
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatingVisibility = true;
                }

                @Override
                public void onAnimationEnd(Animator animation){

                    // At the end of an entering animation the graph is redrawn unless it is still
                    // loading, which picks up any reply that handleMessage did not draw.
                    if(enter && !graph.isLoading()){
                        redrawGraph();
                    }

                    isAnimatingVisibility = false;
                }
            });
        }catch(Resources.NotFoundException e){
            a = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return a;
    }

    private Bitmap createBitmap(View image){
        // The bitmap comes from the view's drawing cache, so it is valid only until
        // clearDrawingCache, which shareCharts calls after copying both bitmaps.
        image.setDrawingCacheEnabled(true);
        image.buildDrawingCache(true);

        return image.getDrawingCache();
    }

    private void clearDrawingCache(View image){
        image.setDrawingCacheEnabled(false);
        image.destroyDrawingCache();
    }

    public void shareCharts(){
        View graphView = root.findViewById(R.id.chartGraph);
        Bitmap graphbm = createBitmap(graphView);

        View chartData = root.findViewById(R.id.charts_data);
        Bitmap databm = createBitmap(chartData);

        // The picture is as wide as the graph and as tall as both views together, with the data
        // panel at the top and the graph below it. Example: a 200 px panel and a 600 px graph give
        // 800 px, and the graph starts at y 200.
        Bitmap bmOverlay = Bitmap.createBitmap(graphbm.getWidth(), graphbm.getHeight() + databm.getHeight(), graphbm.getConfig());

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(graphbm, 0, databm.getHeight(), null);
        canvas.drawBitmap(databm, 0, 0, null);

        // clear out cached bitmaps
        clearDrawingCache(chartData);
        clearDrawingCache(graphView);

        // The image goes to images/chartsShare.png under the app's files directory, and any
        // earlier file is deleted first; if writing fails, the method logs and returns without
        // sharing.
        String folderPath = mActivity.getFilesDir().getAbsolutePath() + "/images/";
        File dir = new File(folderPath);
        dir.mkdirs();
        File chartsImage = new File(dir, "chartsShare.png");
        if(chartsImage.exists()){
            chartsImage.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(chartsImage);
            boolean saved = bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            if(!saved){
                Log.e("SaveToInternalStorage", "Chart image could not be written");
                return;
            }
        }
        catch (Exception e) {
            Log.e("SaveToInternalStorage", "Chart image could not be written", e);
            return;
        }

        Intent shareIntent = SocialShare.makeChartSocialShareIntent(mActivity, fromCurrency.getCode(), toCurrency.getCode());
        String shareActionTitle = String.format(getString(R.string.social_share_prompt), getString(R.string.product_name));

        // The chooser's title is the share prompt filled in with the product name.
        startActivityForResult(Intent.createChooser(shareIntent, shareActionTitle), 406);
    }

    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    @Override
    public boolean isTouch() {
        return isTouch;
    }

    @Override
    public boolean isTrackingDecisionMade() {
        return trackingDecisionMade;
    }

    public void setTrackingDecisionMade(boolean trackingDecisionMade) {
        this.trackingDecisionMade = trackingDecisionMade;
    }
}
