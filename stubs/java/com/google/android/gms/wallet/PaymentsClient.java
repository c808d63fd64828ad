// Stand-in for Google Pay, play-services-wallet (not served by any registry; the real one answers from
// Google Play services): only the members GooglePay calls. Not Google's code. A billing service is not
// rebuilt: Play services are missing here, so nothing is ever ready to pay and no payment is made.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Every call fails as it does without Play services: SERVICE_MISSING. */
public class PaymentsClient {
    static final Status SERVICE_MISSING = new Status(ConnectionResult.SERVICE_MISSING, "Google Play services are missing");

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forException(new ApiException(SERVICE_MISSING));
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(SERVICE_MISSING));
    }
}
