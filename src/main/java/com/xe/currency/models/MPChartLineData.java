package com.xe.currency.models;

import android.content.Context;

import androidx.b.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Mutable holder for chart input and MPAndroidChart output. The entry lists start empty, while
 * lineData and lineDataSet stay null until they are set.
 */
public class MPChartLineData {
    private Context context;
    private d<Double> chartValues = null;
    private d<Long> timestamp = null;
    private ArrayList<Entry> chartsEntryList;
    private ArrayList<Entry> chartsEntryListSecond;
    private LineData lineData;
    private LineDataSet lineDataSet;

    public MPChartLineData(Context context) {
        // The context is held for this object's whole life, so whatever it refers to stays
        // reachable while this holder does.
        this.context = context;
        chartValues = new d<Double>();
        timestamp = new d<Long>();
        chartsEntryList = new ArrayList<Entry>();
        chartsEntryListSecond = new ArrayList<Entry>();
    }

    public d<Double> getChartValues() {
        return chartValues;
    }

    /**
     * Returns the live list, not a copy, so entries added by callers change this object's state.
     */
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

    public d<Long> getTimestamp() {
        return timestamp;
    }

    public void setChartValues(d<Double> chartValues) {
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

    public void setTimestamp(d<Long> timestamp) {
        this.timestamp = timestamp;
    }
}
