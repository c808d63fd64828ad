/*
 * Lets the user pick the from and to currencies shown by the back screen, or choose to follow the
 * base currency instead. It fills two lists with the same active currencies, preselects the stored
 * codes, and each item click writes both codes to the preferences that BackScreenActivity reads.
 * The radio buttons store the use-base flag and dim and disable the lists while it is on.
 */
package com.xe.currency.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.xe.proto.currency.CurrencyRecord.CurrencyItem;
import com.xe.currency.R;
import com.xe.currency.adapter.CurrencyListAdapter;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;

import java.util.List;

public class BackscreenConfigure extends Activity
implements AdapterView.OnItemClickListener {

    protected String fromCode;
    protected String toCode;

    protected CurrencyListAdapter fromAdapter;
    protected CurrencyListAdapter toAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backscreen_configure);

        getActionBar().setIcon(R.drawable.logo_light);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.pref_backscreen_config_title);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Empty strings are the defaults when nothing is stored yet.
        fromCode =  pref.getString("backscreen_from", "");
        toCode = pref.getString("backscreen_to", "");

        fromAdapter = new CurrencyListAdapter(getApplicationContext());
        toAdapter = new CurrencyListAdapter(getApplicationContext());

        int idxFrom = 0;
        // These indices stay in effect when a stored code is not found in the list.
        int idxTo = 1;    // the second currency in the active list
        try {
            // get the current active list
            List<CurrencyItem> list = CurrencyListStore.loadActiveList(this);
            for (int i = 0; i < list.size(); i++) {
                CurrencyItem ci = list.get(i);
                // The else-if means a code matched as from is not also tested as to, so when both
                // stored codes are equal only the from index moves.
                if (fromCode.equals(ci.getInfo().getCode())) {
                    idxFrom = i;
                } else if (toCode.equals(ci.getInfo().getCode())) {
                    idxTo = i;
                }
                // Each list gets its own CurrencyData object for the same item.
                fromAdapter.add(new CurrencyData(this, ci));
                toAdapter.add(new CurrencyData(this, ci));
            }

        } catch (Exception e) {
            // something went awry
            e.printStackTrace();
            // After a load failure there is nothing to configure, so the screen closes.
            finish();
            return;
        }

        ListView fromList = (ListView) findViewById(R.id.from_list);
        ListView toList = (ListView) findViewById(R.id.to_list);
        fromList.setAdapter(fromAdapter);
        toList.setAdapter(toAdapter);
        fromList.setOnItemClickListener(this);
        toList.setOnItemClickListener(this);

        // The simulated clicks select the rows and run onItemClick, which writes the preselected
        // codes back to preferences. The from click still saves the old toCode, then the to click
        // saves both final codes.
        fromList.performItemClick(null, idxFrom, -1);
        toList.performItemClick(null, idxTo, -1);

        // Clicks the saved choice as a tap would, with the use-base flag defaulting to true as it
        // does on the back screen.
        if (pref.getBoolean("backscreen_use_base", true)) {
            findViewById(R.id.radio_backscreen_base).performClick();
        } else {
            findViewById(R.id.radio_backscreen_selected).performClick();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is told apart by its view id; only the matching code changes, but both are
        // saved each time.
        int parentId = parent.getId();
        if (parentId == R.id.from_list) {
            fromCode = fromAdapter.getItem(position).getCode();
        } else if (parentId == R.id.to_list) {
            toCode = toAdapter.getItem(position).getCode();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("backscreen_from", fromCode);
        ed.putString("backscreen_to", toCode);
        ed.commit();
    }

    public void onRadioButtonClicked(View view) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = pref.edit();
        // Only a checked radio button changes the lists and flag; otherwise the editor is
        // committed with no changes.
        boolean checked = view instanceof RadioButton && ((RadioButton) view).isChecked();
        if (checked) {
            switch (view.getId()) {
                case R.id.radio_backscreen_base:
                    // Base mode dims the list area to a quarter opacity and disables both lists so
                    // their selection cannot change.
                    findViewById(R.id.to_from_lists).setAlpha(0.25f);
                    findViewById(R.id.from_list).setEnabled(false);
                    findViewById(R.id.to_list).setEnabled(false);
                    ed.putBoolean("backscreen_use_base", true);
                    break;
                case R.id.radio_backscreen_selected:
                    findViewById(R.id.to_from_lists).setAlpha(1.0f);
                    findViewById(R.id.from_list).setEnabled(true);
                    findViewById(R.id.to_list).setEnabled(true);
                    ed.putBoolean("backscreen_use_base", false);
                    break;
            }
        }
        ed.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
