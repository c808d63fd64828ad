package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.adapter.ChangelogAdapter;
import com.xe.currency.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists what changed in each release, newest first. The releases are the keys of the
 * changelog_keys array; each key names the array of that release's change lines.
 */
public class ChangelogActivity extends AppCompatActivity {

    @BindView(R.id.list) RecyclerView changelogList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelog);
        setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_log);
        }
        ArrayList<String> changelogKeys =
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.changelog_keys)));
        changelogList.setLayoutManager(new LinearLayoutManager(this));
        changelogList.setAdapter(new ChangelogAdapter(changelogKeys));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
