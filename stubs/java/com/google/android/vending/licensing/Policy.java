// Stand-in for the Google Play Licensing Library's Policy (LVL, not served): only the members this app
// uses. Not Google's code: the reasons a check reports.
package com.google.android.vending.licensing;

public interface Policy {

    int LICENSED = 1;

    int NOT_LICENSED = 2;

    int RETRY = 3;
}
