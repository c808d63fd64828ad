package com.xe.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host example: creates the plugin named by -Dplugin, initializes it on a running host
 * activity, calls execute(-Daction, -Dargs) and prints what the callback got.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaHostExample {
    @Test
    public void run() throws Exception {
        String name = System.getProperty("plugin", "com.renvotix.cardinal3ds.Cardinal3DSPlugin");
        String action = System.getProperty("action", "cleanup");
        String args = System.getProperty("args", "[]");
        CordovaPlugin plugin = (CordovaPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext callback = host.execute(plugin, action, args);
        host.await(() -> !callback.getResults().isEmpty());
        System.out.println(name + " " + action + " " + args + " -> " + callback.getResults());
    }
}
