/*
 * Wraps an InMobileException as an assessment result, printing as the exception.
 */
package app.device

import com.inmobile.InMobileException

class ExceptionWrapper(val exception: InMobileException) : AssessmentResult {
    override fun toString(): String {
        return exception.toString()
    }
}
