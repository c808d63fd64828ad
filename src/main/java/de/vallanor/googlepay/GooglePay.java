/*
 * Cordova plugin that connects JavaScript to Google Pay. execute dispatches three actions:
 * setupGooglePayEnvironment picks test or production, canMakePayments checks readiness, and
 * makePaymentRequest opens the payment flow. A new PaymentsClient is built on each call from the
 * static PAYMENTS_ENVIRONMENT, so the environment must be set before the other actions for it to
 * apply. The payment outcome arrives later through the launcher registered in pluginInitialize,
 * which answers on the callbackContext saved by the latest makePaymentRequest.
 */
package de.vallanor.googlepay;

import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.contract.TaskResultContracts;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay extends CordovaPlugin {

    private PaymentsClient paymentsClient;
    /**
     * Shared by makePaymentRequest and the launcher's result handlers, which answer whichever
     * context the latest request stored.
     */
    private CallbackContext callbackContext;
    /**
     * Static, so the choice is shared by every instance of the plugin and lasts across calls. It
     * starts as the test environment.
     */
    public static int PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_TEST;
    private ActivityResultLauncher<Task<PaymentData>> paymentDataLauncher;

    /**
     * data[0] must be the IsReadyToPayRequest JSON object. The answer goes straight to the
     * caller's own context and does not touch the stored callbackContext.
     */
    private void canMakePayments(JSONArray data, CallbackContext callbackContext) throws JSONException {
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(data.getJSONObject(0).toString());
        this.paymentsClient = getPaymentClient();
        Task<Boolean> isReadyToPayTask = paymentsClient.isReadyToPay(request);
        // Binding the listener to the activity ties its lifetime to that activity. A successful
        // task resolves OK with the readiness result; a failed one resolves ERROR(false).
        isReadyToPayTask.addOnCompleteListener(
                cordova.getActivity(),
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, Boolean.TRUE.equals(task.getResult())));
                        } else {
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, false));
                        }
                    }
                });
    }

    /**
     * The message is also logged. For status 16 and "Payment cancelled", JavaScript receives the
     * text {statusCode:16, message:'Payment cancelled'}.
     */
    private void handleError(int statusCode, @Nullable String statusMessage) {
        Log.e("loadPaymentData failed", String.format(Locale.getDefault(), "Error code: %d, Message: %s", statusCode, statusMessage));
        String data = String.format(Locale.getDefault(), "{statusCode:%d, message:'%s'}", statusCode, statusMessage);
        callbackContext.error(data);
    }

    /**
     * Only the paymentMethodData object of the PaymentData JSON is returned. If that key is
     * missing, the JSONException is logged and no result is sent.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        String json = paymentData.toJson();
        try {
            JSONObject paymentJson = new JSONObject(json).getJSONObject("paymentMethodData");
            callbackContext.success(paymentJson);
        } catch (JSONException e) {
            Log.e("handlePaymentSuccess", "Error: " + e);
        }
    }

    /**
     * The callback must be stored first, because the answer comes back through the launcher and
     * not from this method. If fromJson yields null, no request is made and nothing is sent.
     */
    private void makePaymentRequest(JSONArray data, CallbackContext callbackContext) throws JSONException {
        JSONObject payload = data.getJSONObject(0);
        this.paymentsClient = getPaymentClient();
        this.callbackContext = callbackContext;

        PaymentDataRequest request = PaymentDataRequest.fromJson(payload.toString());

        if (request != null) {
            // The finished task goes to the launcher, which shows the payment sheet when the task
            // needs it. It then passes the outcome to the handler set up in pluginInitialize.
            paymentsClient.loadPaymentData(request).addOnCompleteListener(paymentDataLauncher::launch);
        }
    }

    private void setupGooglePayEnvironment(JSONArray data, CallbackContext callbackContext) throws JSONException {
        // Only the exact string "PRODUCTION" selects production. Any other value, including
        // "production", falls through to test, and both paths report success.
        String enviroment = data.getString(0);
        if(enviroment.equals("PRODUCTION")) {
            PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_PRODUCTION;
            callbackContext.success();
            return;
        }
        PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_TEST;
        callbackContext.success();
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (action.equals("setupGooglePayEnvironment")) {
            setupGooglePayEnvironment(data, callbackContext);
            return true;
        } else if (action.equals("canMakePayments")) {
            canMakePayments(data, callbackContext);
            return true;
        } else if (action.equals("makePaymentRequest")) {
            makePaymentRequest(data, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * PAYMENTS_ENVIRONMENT is read on every call, so clients created after
     * setupGooglePayEnvironment use the new environment.
     */
    PaymentsClient getPaymentClient() {
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(PAYMENTS_ENVIRONMENT)
                        .build();
        return Wallet.getPaymentsClient(cordova.getContext(), walletOptions);
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();

        // The Activity Result API requires registering before the activity is started, which is
        // why this happens once at plugin initialization and not for each request.
        paymentDataLauncher = cordova.getActivity().registerForActivityResult(
                new TaskResultContracts.GetPaymentDataResult(), result -> {
                    int statusCode = result.getStatus().getStatusCode();
                    // Only CommonStatusCodes.SUCCESS takes the success path. Every other status,
                    // including unknown ones, goes through handleError, so JavaScript always
                    // receives an error text with the code in it.
                    switch (statusCode) {
                        case CommonStatusCodes.SUCCESS:
                            handlePaymentSuccess(result.getResult());
                            break;
                        case CommonStatusCodes.INTERNAL_ERROR:
                            handleError(statusCode, "Unexpected non API exception when trying to deliver the task result to an activity!");
                            break;
                        case 1: // payment error reported with a status message
                            handleError(statusCode, result.getStatus().getStatusMessage());
                            break;
                        case CommonStatusCodes.CANCELED:
                            handleError(statusCode, "Payment cancelled");
                            break;
                        default:
                            handleError(statusCode, "Default case for all other codes");
                            break;
                    }
                });
    }
}
