// Stand-in for the Appsnack ad SDK (an ad service, not served): keeps the mediation adapters it is
// given by network name. Not Appsnack's code; no network is ever asked for an ad.
package com.appsnack.ad.helpers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ASNKMediationManager {
    private static final ASNKMediationManager instance = new ASNKMediationManager();
    private final Map<String, Class<?>> networks = new LinkedHashMap<>();

    public static ASNKMediationManager getInstance() {
        return instance;
    }

    public ASNKMediationManager addMediationNetwork(String network, Class<?> adapter) {
        networks.put(network, adapter);
        return this;
    }
}
