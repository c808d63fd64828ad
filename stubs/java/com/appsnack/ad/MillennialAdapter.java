// Stand-in for the Appsnack ad SDK (an ad service, not served): a mediation adapter the app
// registers by class. Not Appsnack's code; it fetches no ads.
package com.appsnack.ad;

public class MillennialAdapter {
}
