// Stand-in for Google Pay, play-services-wallet (not served by any registry; the real one answers from
// Google Play services): only the members GooglePay calls. Not Google's code. A billing service is not
// rebuilt: Play services are missing here, so nothing is ever ready to pay and no payment is made.
package com.google.android.gms.wallet;

/** What a payment would return; none is ever made here. */
public class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
