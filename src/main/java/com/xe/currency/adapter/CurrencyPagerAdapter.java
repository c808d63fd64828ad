package com.xe.currency.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xe.currency.adapter.AddCurrenciesAdapter.SortType;
import com.xe.currency.fragment.AddCurrenciesFragment;

/**
 * The pages of the add/remove currencies screen: one list of all currencies for each sort order,
 * titled by it.
 */
public class CurrencyPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public CurrencyPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return AddCurrenciesFragment.newInstance(SortType.values()[position]);
    }

    @Override
    public int getCount() {
        return SortType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(SortType.values()[position].getTitleId());
    }
}
