package com.xe.currency.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the tool pages (money transfer, charts, rate alerts, profile, market analysis). The pages
 * use nothing beyond what an androidx Fragment has.
 */
public abstract class SecondaryFragmentBase extends Fragment {
}
