/*
 * Wraps each kind of check outcome in an AssessmentResult, from empty and not-applicable to
 * values, permissions, disclosures, messages and throwables.
 */
package app.device

import com.inmobile.InMobileException
import com.inmobile.MMEConstants

object ResultFactory {
	fun empty(): AssessmentResult = EmptyResult

	fun ofConstraint(constraint: DescriptorBase): AssessmentResult =
		ConstraintResult(constraint)

	fun unit(): AssessmentResult = NotApplicable

	fun ofValue(value: Any?): AssessmentResult = ValueResult(value)

	fun ofPermission(permission: String): AssessmentResult =
		PermissionResult(permission)

	fun ofDisclosure(disclosure: MMEConstants.DISCLOSURES): AssessmentResult =
		DisclosureRequired(disclosure)

	/**
	 * An InMobileException is kept whole, and any other throwable becomes text. An IOException
	 * with message timeout gives "IOException: timeout", and a null message prints as null.
	 */
	fun ofThrowable(throwable: Throwable): AssessmentResult =
		when (throwable) {
			is InMobileException -> ExceptionWrapper(throwable)
			else -> MessageResult("${throwable::class.simpleName}: ${throwable.message}")
		}

	fun ofMessage(message: String): AssessmentResult = MessageResult(message)
}
