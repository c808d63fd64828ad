/*
 * Defines the abstract members a concrete implementation must supply: an optional event listener,
 * a hook that sets an Activity result and finishes, and two launch overloads (Activity or
 * Fragment) that each return a Boolean. The companion holds one shared instance and a creation
 * flag.
 */
package com.pelleza.link.internal

import android.app.Activity
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.pelleza.link.configuration.LinkPublicKeyConfiguration
import com.pelleza.link.event.LinkEvent
import java.util.concurrent.atomic.AtomicBoolean

abstract class BasePlaid : PlaidComponentProvider<Any> {

    abstract val linkEventListenerInternal: ((LinkEvent) -> Unit)?

    abstract fun setLinkResultAndFinish(
        activity: Activity,
        resultCode: Int,
        data: Parcelable
    )

    abstract fun openLinkInternal(
        activity: Activity,
        linkConfiguration: LinkPublicKeyConfiguration
    ): Boolean

    abstract fun openLinkInternal(
        fragment: Fragment,
        linkConfiguration: LinkPublicKeyConfiguration
    ): Boolean

    companion object {
        var isCreated = AtomicBoolean(false)
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, so set
         * it first.
         */
        lateinit var INSTANCE: BasePlaid
    }

    /**
     * This is an instance property, not a constant, so every subclass instance carries the same
     * string.
     */
    val VERSION_NAME = "3.2.4"
}
