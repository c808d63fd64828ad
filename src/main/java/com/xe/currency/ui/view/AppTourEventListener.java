package com.xe.currency.ui.view;

/**
 * Implemented by the activity that hosts the older app tour: AppTourLayout reports an exit,
 * TourEndDialog a restart or the tour's end.
 */
public interface AppTourEventListener {
    void onTourExit();

    void onAppTourRestart();

    void onAppTourEnd();
}
