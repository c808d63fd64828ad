/*
 * Holds a nullable device token; toString prints another class name.
 */
package app.device

data class DeviceToken2(val deviceToken: String?) {
    override fun toString(): String = "InAuthenticateEnrollment(deviceToken=$deviceToken)"
}
