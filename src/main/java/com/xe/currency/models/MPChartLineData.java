/*
 * Gathers what one MPAndroidChart line chart needs: a Context, value and timestamp arrays keyed by
 * long, two lists of chart Entry points, and the LineData and LineDataSet built from them. The
 * constructor creates all four collections empty, while lineData and lineDataSet stay null until
 * set, so callers must set those before reading them. Getters return the stored objects rather
 * than copies, so lists filled through a getter are the same lists any later reader sees.
 */
package com.xe.currency.models;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class MPChartLineData {
    private Context context;
    /**
     * The null initializers are replaced in the constructor, so these arrays are never null unless
     * a setter is passed null.
     */
    private LongSparseArray<Double> chartValues = null;
    private LongSparseArray<Long> timestamp = null;
    private ArrayList<Entry> chartsEntryList;
    private ArrayList<Entry> chartsEntryListSecond;
    /**
     * Null until setLineData or setLineDataSet is called; reading either earlier returns null.
     */
    private LineData lineData;
    private LineDataSet lineDataSet;

    /**
     * The Context is kept as given for as long as this object lives.
     */
    public MPChartLineData(Context context) {
        this.context = context;
        chartValues = new LongSparseArray<Double>();
        timestamp = new LongSparseArray<Long>();
        chartsEntryList = new ArrayList<Entry>();
        chartsEntryListSecond = new ArrayList<Entry>();
    }

    public LongSparseArray<Double> getChartValues() {
        return chartValues;
    }

    public ArrayList<Entry> getChartsEntryList() {
        return chartsEntryList;
    }

    public ArrayList<Entry> getChartsEntryListSecond() {
        return chartsEntryListSecond;
    }

    public Context getContext() {
        return context;
    }

    public LineData getLineData() {
        return lineData;
    }

    public LineDataSet getLineDataSet() {
        return lineDataSet;
    }

    public LongSparseArray<Long> getTimestamp() {
        return timestamp;
    }

    public void setChartValues(LongSparseArray<Double> chartValues) {
        this.chartValues = chartValues;
    }

    public void setChartsEntryList(ArrayList<Entry> chartsEntryList) {
        this.chartsEntryList = chartsEntryList;
    }

    public void setChartsEntryListSecond(ArrayList<Entry> chartsEntryListSecond) {
        this.chartsEntryListSecond = chartsEntryListSecond;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setLineDataSet(LineDataSet lineDataSet) {
        this.lineDataSet = lineDataSet;
    }

    public void setTimestamp(LongSparseArray<Long> timestamp) {
        this.timestamp = timestamp;
    }
}
