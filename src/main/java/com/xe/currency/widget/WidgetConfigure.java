package com.xe.currency.widget;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xe.currency.R;
import com.xe.currency.adapter.ChartsAdapter;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.proto.currency.CurrencyRecord;

import java.util.List;

/**
 * The configuration screen for the Widget app widget.
 */
abstract public class WidgetConfigure extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ChartsAdapter fromAdapter;
    private ChartsAdapter toAdapter;
    private String fromCode;
    private String toCode;
    protected int[] appWidgetIds;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Set the content view, then set up the toolbar, the currency lists and their handlers.
     * @param resID
     */
    @Override
    public void setContentView(final int resID) {

        // Subclasses call this from their own setup. Every list, listener and saved selection is
        // wired here, after the layout is inflated.
        super.setContentView(resID);

        // Toolbar
        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (_toolbar != null) {
            setSupportActionBar(_toolbar);
        }

        // set onclick handler
        findViewById(R.id.createWidget).setOnClickListener(this);

        // set from and to adapters
        fromAdapter = new ChartsAdapter(getApplicationContext());
        toAdapter = new ChartsAdapter(getApplicationContext());

        // grab the active list of currencies
        try {
            List<CurrencyRecord.CurrencyItem> activelist = CurrencyListStore.loadActiveList(this);
            for (CurrencyRecord.CurrencyItem cur : activelist) {
                fromAdapter.add(new CurrencyData(this, cur));
                toAdapter.add(new CurrencyData(this, cur));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, setup stops here. The lists stay unbound, no selection is made and
            // the widget ids are not read from the intent.
            return;
        }

        // Grab the listviews
        final ListView fromListView = (ListView) findViewById(R.id.fromListView);
        final ListView toListView = (ListView) findViewById(R.id.toListView);
        fromListView.setAdapter(fromAdapter);
        toListView.setAdapter(toAdapter);
        fromListView.setOnItemClickListener(this);
        toListView.setOnItemClickListener(this);


        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The multi-id extra takes precedence. Otherwise the single id is wrapped in a
            // one-element array, and it becomes 0 if that extra is absent too.
            appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (appWidgetIds == null) {
                appWidgetIds = new int[1];
                appWidgetIds[0] = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            }
        }

        // If this widget already has shared prefs -> load them!
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            // Mode 0 is MODE_PRIVATE. This is the same file that saveToFrom writes and
            // WidgetUpdateService reads, keyed as "from"/"to" plus the widget id.
            SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", 0);
            fromCode = prefs.getString("from" + appWidgetIds[0], null);
            toCode = prefs.getString("to" + appWidgetIds[0], null);
        }

        // If no shared prefs, select defaults
        if (fromCode == null || toCode == null) {
            // This needs at least two active currencies: the first becomes from, the second to.
            fromCode = fromAdapter.getItem(0).getCode();
            toCode = toAdapter.getItem(1).getCode();
        }
        // Auto select the *from* and *to*
        for (int i = 0; i < fromAdapter.getCount() && i < toAdapter.getCount(); i++) {
            if (fromCode.equals(fromAdapter.getItem(i).getCode())) {
                fromListView.performItemClick(null, i, -1);
            }
            if (toCode.equals(toAdapter.getItem(i).getCode())) {
                toListView.performItemClick(null, i, -1);
            }
        }


        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
    }


    /**
     * Runs only when the user confirms the dialog from createWidgetDialog.
     */
    protected abstract void addWidget();


    /**
     * Gets a dialog.
     * @return
     */
    protected AlertDialog.Builder createWidgetDialog () {
        return new AlertDialog.Builder(this)
                .setMessage(R.string.addWidgetPrompt)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        addWidget();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Answering no just closes the dialog, so the user can keep changing the
                    // selection.
                    public void onClick(final DialogInterface dialog, final int which) {
                        // nothing
                    }
                });
    }


    /**
     * Saves the current to and from currency.
     * @param id The widget id
     */
    protected void saveToFrom (final int id) {
        // Keys look like "from42" and "to42" for widget 42. commit writes synchronously, so the
        // update service sees the values once this returns.
        SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("from" + id, fromCode);
        prefsEditor.putString("to" + id, toCode);
        prefsEditor.commit();
    }


    /**
     * Handle a click on a button.
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.createWidget) {
            createWidgetDialog().show();
        }
    }


    /**
     * Handle a click on a list item.
     * @param parent The adapter view
     * @param view The element clicked
     * @param position The position of the element
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks from any other view fall through and change nothing.
        switch (parent.getId()) {
            case R.id.fromListView:
                fromCode = fromAdapter.getItem(position).getCode();
                break;

            case R.id.toListView:
                toCode = toAdapter.getItem(position).getCode();
                break;
        }
    }
}
