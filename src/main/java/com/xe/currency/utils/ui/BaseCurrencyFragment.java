package com.xe.currency.utils.ui;

import androidx.fragment.app.Fragment;

/**
 * A tab of the main screen. Tabs are added hidden and resumed with the activity, so a tab is told
 * it is resumed only while it is also shown: on resume when not hidden, and when shown again.
 */
public abstract class BaseCurrencyFragment extends Fragment {

    /**
     * The tab is resumed and on screen.
     */
    protected abstract void onFragmentResumed();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentResumed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * The tab was shown or hidden. Shown while resumed counts as resumed.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible && isResumed()) {
            onFragmentResumed();
        }
    }
}
