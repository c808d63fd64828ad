package com.xe.currency.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.xe.currency.R;

/**
 * The third-party libraries the app is built with, one a row.
 */
public class LibrariesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lbl_thirdParties);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.row_appinfo,
                getResources().getStringArray(R.array.third_party_libraries)));
        setContentView(list);
    }
}
