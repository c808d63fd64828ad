// Stand-in for Google Pay, play-services-wallet (not served by any registry; the real one answers from
// Google Play services): only the members GooglePay calls. Not Google's code. A billing service is not
// rebuilt: Play services are missing here, so nothing is ever ready to pay and no payment is made.
package com.google.android.gms.wallet.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

public final class TaskResultContracts {

    private TaskResultContracts() {
    }

    /**
     * Turns a finished loadPaymentData task into its result. No task here needs the payment sheet
     * (that would come from Play services), so each one is answered at once, without an activity.
     */
    public static class GetPaymentDataResult extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {

        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(Context context, Task<PaymentData> task) {
            if (task.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(task.getResult(), Status.RESULT_SUCCESS));
            }
            Exception e = task.getException();
            Status status = e instanceof ApiException
                    ? new Status(((ApiException) e).getStatusCode(), ((ApiException) e).getStatusMessage())
                    : new Status(CommonStatusCodes.INTERNAL_ERROR);
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }

        /** Not reached: every task is answered by getSynchronousResult. */
        @Override
        public Intent createIntent(Context context, Task<PaymentData> task) {
            return new Intent();
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            return new ApiTaskResult<>(null, new Status(resultCode == Activity.RESULT_CANCELED
                    ? CommonStatusCodes.CANCELED : CommonStatusCodes.INTERNAL_ERROR));
        }
    }
}
