package com.inmobile.sse.models

import kotlinx.serialization.Serializable

/** The customer's content of an in-app message. */
@Serializable
data class CustomerMessage(val contentType: String? = null, val data: String? = null)

@Serializable
data class ConfirmationData(val type: String, val confirmationId: String, val message: String)

@Serializable
data class CustomerMessageData(val contentType: String, val data: ConfirmationData)
