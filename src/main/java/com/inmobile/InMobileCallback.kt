package com.inmobile

/** Receives the result of an asynchronous call: the value, or the exception that ended it. */
fun interface InMobileCallback<T> {
    fun onComplete(result: T?, exception: InMobileException?)
}

/** The callback of the MMEWrapper entry points, which answer with a map of results. */
fun interface MMEWrapperCallback {
    fun onComplete(result: Map<String, Any>?, exception: InMobileException?)
}
