package app.device

import android.util.Base64
import java.security.MessageDigest

fun base64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

fun base64Url(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE)

fun decodeBase64(text: String): ByteArray = StringCodec.base64Decode(text)

fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
