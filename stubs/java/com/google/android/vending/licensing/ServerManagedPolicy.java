// Stand-in for the Google Play Licensing Library's ServerManagedPolicy (LVL, not served): only the
// members this app calls. Not Google's code; the stand-in checker refuses whatever the policy.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
