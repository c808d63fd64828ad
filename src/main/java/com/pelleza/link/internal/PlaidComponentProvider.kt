package com.pelleza.link.internal

import android.app.Application

/** Gives the SDK's objects, made once for the application. */
interface PlaidComponentProvider<T> {
    fun providePlaidComponent(application: Application): T
}
