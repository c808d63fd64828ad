@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that resumes MalwareScanner.digestStream with the stored result
internal class OwnerContinuation(
    private val owner: MalwareScanner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is internal to the standard library, hence the file's suppressions.
        this.result = result.value
        // Sets the top bit while keeping the lower label bits, then re-enters digestStream.
        label = label or Int.MIN_VALUE
        return owner.digestStream(null, null, this)
    }
}
