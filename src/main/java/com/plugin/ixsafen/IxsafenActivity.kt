package com.plugin.ixsafen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garsavex.Branding
import com.garsavex.ErrorConstants
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixsafen.api.client.IxsafenApiClient
import com.ixsafen.api.client.data.BinaryMedia
import com.ixsafen.api.client.token.mobile.MobileToken
import com.ixsafen.api.client.token.mobile.MobileTokenUrlBuilder
import com.ixsafen.segment.analytics.Properties
import com.xe.currency.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * The identity-verification flow that [IxsaFenBridge] starts (action
 * com.plugin.ixsafen.IxsafenActivity.xe): exchanges the token for its applicant, then, when the
 * flow steps hold "selfie", takes a selfie with the camera and uploads it. It ends with RESULT_OK
 * and extra "result", a JSON object with the applicant id and, after a selfie, its upload's
 * binary media and success; or with RESULT_CANCELED and "isError" true and "Error" (an
 * [ErrorConstants] code), or "isError" false and "ExitCode" when the user leaves. Each screen it
 * shows goes to the bridge's screen-event listener.
 */
class IxsafenActivity : AppCompatActivity() {
    private lateinit var client: IxsafenApiClient
    private lateinit var message: TextView
    private var applicantId: String? = null
    private var selfiePending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity)
        message = findViewById<TextView>(R.id.ixsafen_message)!!
        val branding = Branding.Builder()
            .background(getColor(R.color.white_garsavex))
            .onBackground(getColor(R.color.primary_dark_garsavex))
            .build()
        findViewById<View>(R.id.ixsafen_root)!!.setBackgroundColor(branding.background!!)
        message.setTextColor(branding.onBackground!!)
        branding.font?.regular?.let { message.typeface = ResourcesCompat.getFont(this, it) }
        setResult(RESULT_CANCELED, Intent().putExtra("isError", false).putExtra("ExitCode", EXIT_BY_USER))

        MobileTokenUrlBuilder.setUrlFormat(getString(R.string.ixsafen_api_url))
        client = IxsafenApiClient(MobileToken(intent.getStringExtra("token")))
        applicantId = savedInstanceState?.getString("applicant_id")
        if (applicantId != null) {
            selfiePending = true
            message.setText(R.string.ixsafen_taking_selfie)
            return
        }
        show("token", R.string.ixsafen_checking_token)
        call(ErrorConstants.ERROR_SESSION, { client.requestApplicantId() }) { id ->
            applicantId = id
            if (intent.getStringArrayListExtra("flow_steps")?.contains("selfie") == true) {
                show("selfie", R.string.ixsafen_taking_selfie)
                try {
                    selfiePending = true
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SELFIE)
                } catch (e: ActivityNotFoundException) {
                    fail(ErrorConstants.ERROR_CAMERA_START)
                }
            } else {
                finishWith(JsonObject())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selfiePending) outState.putString("applicant_id", applicantId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val selfie = data?.extras?.get("data") as? Bitmap
        if (requestCode != REQUEST_SELFIE) {
            return
        } else if (resultCode != RESULT_OK || selfie == null) {
            finish()
            return
        }
        selfiePending = false
        val jpeg = ByteArrayOutputStream().also { selfie.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        show("selfie_upload", R.string.ixsafen_checking_selfie)
        call(ErrorConstants.ERROR_UPLOADING, { client.uploadSelfie(applicantId, "selfie.jpg", "image/jpeg", jpeg) }) { upload ->
            val result = Gson().toJsonTree(BinaryMedia.fromBinaryMediaUuidList(upload.id)).asJsonObject
            result.addProperty("success", upload.isSuccess)
            finishWith(result)
        }
    }

    /**
     * Runs the request off the main thread and hands its answer to [then]. An answer with an
     * error status ends the flow with [apiError], no answer with ERROR_NETWORK.
     */
    private fun <T> call(@ErrorConstants.ErrorType apiError: Int, request: () -> T, then: (T) -> Unit) {
        lifecycleScope.launch {
            try {
                then(withContext(Dispatchers.IO) { request() })
            } catch (e: IxsafenApiClient.ApiException) {
                fail(apiError)
            } catch (e: IOException) {
                fail(ErrorConstants.ERROR_NETWORK)
            }
        }
    }

    /** Shows the screen's message and reports the screen to the bridge's screen-event listener. */
    private fun show(screen: String, @StringRes text: Int) {
        message.setText(text)
        IxsaFenBridge.getInstance()?.handleIxsaFenScreenEvents(Properties().apply { put("screen", screen) })
    }

    private fun finishWith(result: JsonObject) {
        result.addProperty("applicant_id", applicantId)
        setResult(RESULT_OK, Intent().putExtra("result", result.toString()))
        finish()
    }

    private fun fail(@ErrorConstants.ErrorType code: Int) {
        setResult(RESULT_CANCELED, Intent().putExtra("isError", true).putExtra("Error", code.toString()))
        finish()
    }

    private companion object {
        const val REQUEST_SELFIE = 1
        const val EXIT_BY_USER = "user_exit"
    }
}
