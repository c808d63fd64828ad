package com.inmobile

/** The exception every public entry point reports; [methodCode] tells which entry point failed. */
open class InMobileException(
    message: String?,
    val errorCode: ErrorCode = ErrorCode.UNKNOWN,
    throwable: Throwable? = null,
) : RuntimeException(message, throwable) {
    var methodCode: String? = null

    constructor(message: String?, cause: Throwable?) : this(message, ErrorCode.UNKNOWN, cause)

    constructor(cause: Throwable, methodCode: String? = null) : this(cause.message, ErrorCode.UNKNOWN, cause) {
        this.methodCode = methodCode
    }

    enum class ErrorCode { UNKNOWN }
}

open class InMobileFailedException(message: String, cause: Throwable? = null) : InMobileException(message, cause)

class InvalidParameterException(message: String) : InMobileException(message, null as Throwable?)

class InvalidResponseException(message: String, cause: Throwable? = null) : InMobileException(message, cause)

class InvalidConfigException(message: String, cause: Throwable? = null) : InMobileException(message, cause)
