// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry this build uses): only
// the members this app calls. Not that library's code.
package com.github.mikephil.charting.highlight;

/** The app only receives it in MarkerView.refreshContent and passes it on. */
public class Highlight {
}
