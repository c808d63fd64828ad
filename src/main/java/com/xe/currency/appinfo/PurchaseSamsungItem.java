/*
 * Runs a purchase flow with no layout, driving an a_2 object and implementing two of its callback
 * interfaces. onCreate registers itself for both callbacks and branches on two checks made through
 * that object. onActivityResult handles request code 1, the payment result, and code 2, which on
 * success registers a further listener. The item-list callback marks the product as purchased and
 * ends the activity when a matching item is found, and otherwise starts request code 1. onDestroy
 * makes three calls on the object and then drops it.
 */
package com.xe.currency.appinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.a.a.a.a_2;
import com.c.a.a.a.b.c_2;
import com.c.a.a.a.b.e;
import com.xe.currency.R;
import com.xe.currency.util.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PurchaseSamsungItem extends Activity implements a_2.d, a_2.g {
    /**
     * Created in onCreate and cleared in onDestroy; every callback uses it between those two
     * points.
     */
    private a_2 iAPHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iAPHelper = a_2.a(this, 0);
        // Registered for both implemented callback interfaces before any of the calls below that
        // may answer through them.
        iAPHelper.a((a_2.g) this);
        iAPHelper.a((a_2.d) this);

        // Three outcomes: both checks pass; the second check fails and the invalid-package strings
        // are passed on; or the first check fails and only b(this) runs.
        final boolean samsungAccountInstalled = iAPHelper.a((Context) this);
        if (true == samsungAccountInstalled) {
            final boolean hasValidIapPackage = iAPHelper.b((Context) this);
            if (true == hasValidIapPackage) {
                iAPHelper.c((Context) this);
                iAPHelper.a((Activity) this);
            } else {
                // not valid package
                iAPHelper.a(this, getString(R.string.in_app_purchase), getString(R.string.invalid_iap_package), true, null);
            }
        } else {
            iAPHelper.b(this);
        }
    }

    /**
     * Called only from onActivityResult for request code 2 with RESULT_OK. The callback's value 0
     * leads to c(this); any other value calls d(), passes the bind-failure strings and ends the
     * activity.
     */
    public void initIapListener() {
        iAPHelper.a(new a_2.f() {
            @Override
            public void a(final int errorVal) {
                if (errorVal == 0) {
                    iAPHelper.c(PurchaseSamsungItem.this);
                } else {
                    iAPHelper.d();
                    iAPHelper.a(PurchaseSamsungItem.this, getString(R.string.in_app_purchase), getString(R.string.msg_iap_service_bind_failed), true, null);
                    PurchaseSamsungItem.this.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // payment
            case 1:
                if (null == data) {
                    break;
                }
                // Defaults to 1, so the success branch below needs an explicit STATUS_CODE of 0 in
                // the extras.
                int nResultCode = 1;
                String strErrorString = "";
                final Bundle extras = data.getExtras();
                if (null != extras) {
                    nResultCode = extras.getInt("STATUS_CODE");
                    strErrorString = extras.getString("ERROR_STRING");

                    // An error string containing "Already purchased" is treated as ownership: the
                    // flag is stored with true as the third argument and the activity ends before
                    // the result code is checked.
                    if (strErrorString.contains("Already purchased")) {
                        Settings.setPurchasedXEPro(true, this, true);
                        finish();
                        break;
                    }
                } else {
                    iAPHelper.a(PurchaseSamsungItem.this, getString(R.string.dlg_title_payment_error), getString(R.string.msg_payment_was_not_processed_successfully), true, null);
                }
                // Only RESULT_OK with status 0 counts as a new purchase: the "RESULT_OBJECT"
                // string becomes an e, which is passed on, and the flag is stored with false as
                // the third argument. Other statuses pass the error string on. RESULT_CANCELED
                // passes the cancelled strings, and any other result code does nothing.
                if (RESULT_OK == resultCode) {
                    if (0 == nResultCode) {
                        final String strItemObject = extras.getString("RESULT_OBJECT");

                        final e purchaseVo = new e(strItemObject);
                        iAPHelper.a(PurchaseSamsungItem.this, purchaseVo);
                        Settings.setPurchasedXEPro(true, this, false);

                        finish();
                    } else {
                        iAPHelper.a(PurchaseSamsungItem.this, getString(R.string.dlg_title_payment_error), strErrorString, true, null);
                    }
                } else if (Activity.RESULT_CANCELED == resultCode) {
                    iAPHelper.a(PurchaseSamsungItem.this, getString(R.string.dlg_title_payment_cancelled), getString(R.string.dlg_msg_payment_cancelled), true, null);
                }
                break;
            case 2:
                if (RESULT_OK == resultCode) {
                    initIapListener();
                } else if (Activity.RESULT_CANCELED == resultCode) {
                    // A cancelled request 2 calls d() and closes the activity.
                    iAPHelper.d();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void a() {
        final Date startDate = new Date();
        // Today's date as eight digits: year, then month, then day.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final String startDateString = simpleDateFormat.format(startDate);

        // Passes the item group id, the numbers 1 and 15, a fixed yyyyMMdd string and today's date
        // string.
        iAPHelper.a(this, "YOUR_ITEM_GROUP_ID", 1, 15, "20130101", startDateString);
    }

    @Override
    public void a(final ArrayList<c_2> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            // An item counts only when its j() is non-null and its a() equals the product id; a
            // match stores the flag with true as the third argument and ends the activity.
            if (itemList.get(i).j() != null) {
                if (itemList.get(i).a().equals("000001010841")) {
                    iAPHelper.d();
                    Settings.setPurchasedXEPro(true, this, true);
                    finish();
                    return;
                }
            }
        }

        // Item not owned yet: start the purchase
        iAPHelper.d();
        // Reached only when no item matched; it uses request code 1, the code that case 1 of
        // onActivityResult handles.
        iAPHelper.a(this, 1, "YOUR_ITEM_GROUP_ID", "000001010841");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the object exists; the field is cleared
        // afterwards in every case.
        if (iAPHelper != null) {
            iAPHelper.b();
            iAPHelper.c();
            iAPHelper.d();
        }
        iAPHelper = null;
    }
}
