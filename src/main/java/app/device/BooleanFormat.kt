package app.device

/**
 * Converts a Boolean to a string representation of "TRUE" or "FALSE".
 */
fun Boolean.toTrueFalse() = if (this) "TRUE" else "FALSE"

/**
 * Converts a Boolean to a string representation of "1" or "0".
 */
fun Boolean.toOneZero() = if (this) "1" else "0"

/**
 * Converts a Boolean to a string representation of "TRUE" or "FALSE".
 *
 * Note: This delegates to [toTrueFalse].
 */
fun Boolean.toNetworkFormat() = toTrueFalse()
