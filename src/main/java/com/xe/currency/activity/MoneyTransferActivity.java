package com.xe.currency.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xe.currency.R;
import com.xe.currency.fragment.MoneyTransferFragment;

/**
 * The money transfer page as a screen of its own, opened from the "More" tab.
 */
public class MoneyTransferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.money_transfer_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After a restore the fragment comes back with the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MoneyTransferFragment(), "money_transfer_tag")
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
