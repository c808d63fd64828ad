package com.inmobile

import com.inmobile.sse.models.CustomerMessage
import kotlinx.serialization.Serializable

/** A message the server holds for the device (in-app authentication), with the customer's content. */
@Serializable
data class InAuthenticateMessage(
    val messageId: String,
    val ts: Long = 0L,
    val message: CustomerMessage,
    val type: String? = null,
    val date: String? = null,
    val contentType: String? = null,
    val confirmationID: String? = null,
    val priority: String? = null,
)
