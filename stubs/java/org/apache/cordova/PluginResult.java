// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/** What one call of a callback sends: a status and a message, encoded as JSON text. */
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        ERROR
    }

    private final Status status;
    private final String message;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, (String) null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message == null ? null : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, int message) {
        this.status = status;
        this.message = Integer.toString(message);
    }

    public PluginResult(Status status, boolean message) {
        this.status = status;
        this.message = Boolean.toString(message);
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status.ordinal();
    }

    /** The message as JSON text: a string comes quoted, a number or boolean bare, null as null. */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return status + " " + message + (keepCallback ? " (keep callback)" : "");
    }
}
