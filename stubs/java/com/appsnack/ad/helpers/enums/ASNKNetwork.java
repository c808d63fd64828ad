// Stand-in for the Appsnack ad SDK (an ad service, not served): the mediated ad networks the app
// names. Not Appsnack's code.
package com.appsnack.ad.helpers.enums;

public enum ASNKNetwork {
    ADFONIC, ADMOB, GREYSTRIPE, INMOBI, MOBCLIX, MILLENNIAL, MOPUB
}
