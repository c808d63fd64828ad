// Stand-in for the Samsung In-App Purchase helper (Samsung's IAP SDK, not served; its classes carry
// shrunk names). Not Samsung's code: only the members PurchaseSamsungItem calls. There is no Samsung
// account app or billing service here: the account check looks for the account app, which is not
// installed, so the purchase screen closes and nothing is ever bought.
package com.c.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.c.a.a.a.b.c_2;
import com.c.a.a.a.b.e;

import java.util.ArrayList;

public class a_2 {
    private static final String ACCOUNT_PACKAGE = "com.osp.app.signin";
    private static final String IAP_PACKAGE = "com.sec.android.iap";

    /** Told when the billing service is bound (0) or could not be (any other value). */
    public interface f {
        void a(int errorVal);
    }

    /** Told when the helper is ready to list the owned items. */
    public interface d {
        void a();
    }

    /** Told the owned items. */
    public interface g {
        void a(ArrayList<c_2> itemList);
    }

    public static a_2 a(Context context, int mode) {
        return new a_2();
    }

    public void a(g listener) {
    }

    public void a(d listener) {
    }

    public void a(f listener) {
    }

    /** Whether the Samsung account app is installed. */
    public boolean a(Context context) {
        return installed(context, ACCOUNT_PACKAGE);
    }

    /** Whether the Samsung billing app is installed. */
    public boolean b(Context context) {
        return installed(context, IAP_PACKAGE);
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Binds the billing service: there is none here. */
    public void c(Context context) {
    }

    /** Signs in to the Samsung account: there is none here. */
    public void a(Activity activity) {
    }

    /** Would offer to install the Samsung account app: it closes the screen instead. */
    public void b(Activity activity) {
        activity.finish();
    }

    /** Shows a message; closes the screen when asked to. */
    public void a(Activity activity, String title, String message, boolean finish, Runnable onClick) {
        Toast.makeText(activity, title + ": " + message, Toast.LENGTH_SHORT).show();
        if (finish) {
            activity.finish();
        }
    }

    /** Lists the owned items of a group: there are none. */
    public void a(Activity activity, String group, int first, int last, String from, String to) {
    }

    /** Starts the payment of an item: there is no billing service. */
    public void a(Activity activity, int requestCode, String group, String itemId) {
    }

    /** Confirms a payment. */
    public void a(Activity activity, e purchase) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
