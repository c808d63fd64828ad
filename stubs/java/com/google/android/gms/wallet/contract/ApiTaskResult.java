// Stand-in for Google Pay, play-services-wallet (not served by any registry; the real one answers from
// Google Play services): only the members GooglePay calls. Not Google's code. A billing service is not
// rebuilt: Play services are missing here, so nothing is ever ready to pay and no payment is made.
package com.google.android.gms.wallet.contract;

import com.google.android.gms.common.api.Status;

/** The outcome of a task handed to an activity-result launcher: its status and, on success, its result. */
public class ApiTaskResult<T> {
    private final T result;
    private final Status status;

    public ApiTaskResult(T result, Status status) {
        this.result = result;
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }
}
