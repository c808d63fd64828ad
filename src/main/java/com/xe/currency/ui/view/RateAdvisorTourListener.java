package com.xe.currency.ui.view;

/**
 * Told by the rate advisor tour when the user finishes or leaves it.
 */
public interface RateAdvisorTourListener {
    void onTourFinished();

    void onTourAborted();
}
