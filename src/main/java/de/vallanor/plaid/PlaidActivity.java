/*
 * Host activity that runs the link SDK flow for PlaidPlugin. onCreate reads the link token from
 * the launching intent, startSDK opens the SDK, and resultHandler turns the SDK's success or exit
 * into JSON. Every outcome, including a missing token or an exception while opening, ends in
 * returnData. returnData hands the JSON back as the linkData extra with RESULT_OK and finishes the
 * activity.
 */
package de.vallanor.plaid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelleza.link.Plaid;
import com.pelleza.link.configuration.LinkLogLevel;
import com.pelleza.link.configuration.LinkTokenConfiguration;
import com.pelleza.link.result.LinkError;
import com.pelleza.link.result.LinkExit;
import com.pelleza.link.result.LinkResultHandler;
import com.pelleza.link.result.LinkSuccess;
import com.xe.currency.R;

import kotlin.Unit;

public class PlaidActivity extends AppCompatActivity {
    private int mRequestCode  = 1001;
    /**
     * Both handlers serialize the whole SDK result object with Gson, so the JSON keys follow that
     * object's fields. Both report through returnData the same way; an exit is told apart only by
     * its content.
     */
    private LinkResultHandler resultHandler = new LinkResultHandler(
            success -> {
                Log.i(PlaidPlugin.PLAID_SDK_TAG, "publicToken " + success.getPublicToken());

                String data = new Gson().toJson(success);
                returnData(data);
                return Unit.INSTANCE;
            },
            exit -> {
                LinkError error = exit.getError();
                if(error != null) {
                    Log.i(PlaidPlugin.PLAID_SDK_TAG, "errorMessage " + error.getErrorMessage());
                }

                String data = new Gson().toJson(exit);

                returnData(data);
                return Unit.INSTANCE;
            }
    );

    /**
     * RESULT_OK is set for every outcome, so the plugin must inspect linkData to tell success from
     * failure.
     */
    private void returnData(String plaidData) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("linkData", plaidData);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * A missing extra and the literal text "null" are treated alike. The caller then gets
     * RESULT_OK with a Gson-serialized IllegalArgumentException as linkData.
     */
    private void startSDK(Intent data) {
        String linkToken = data.getStringExtra("PUBLIC_TOKEN");

        if(linkToken == null || linkToken.equals("null")) {
            Exception invalidToken = new IllegalArgumentException("Link token missing");
            String json = new Gson().toJson(invalidToken);
            returnData(json);
            return;
        }

        try {
            LinkLogLevel level = LinkLogLevel.VERBOSE;

            LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder()
                    .token(linkToken)
                    .logLevel(level)
                    .build();

            // The SDK opens its own screen from this activity and reports back through
            // onActivityResult below.
            Plaid.create(getApplication(), configuration).open(this);
        } catch (Exception error) {
            String errorMessage = error.getLocalizedMessage();

            Log.e(PlaidPlugin.PLAID_SDK_TAG, errorMessage);

            String errorData = new Gson().toJson(error);
            returnData(errorData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The handler returns false for results that do not come from the SDK. Those are only
        // logged, and the activity stays open.
        boolean handled =  resultHandler.onActivityResult(requestCode, resultCode, data);
        if(!handled) {
            //Handle this result in a different handler
            Log.i(PlaidPlugin.PLAID_SDK_TAG, "Not handled by the LinkResultHandler");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plaid);

        Intent data = getIntent();

        startSDK(data);
    }
}
