/*
 * Declares a logging contract: general log calls take an Int priority with an optional tag, and
 * the d, e, i, v, w and wtf shortcuts each accept either a formatted message with arguments or a
 * throwable.
 */
package app.device

interface Logger {
    fun log(priority: Int, tag: String?, message: String?, vararg args: Any?)
    fun log(priority: Int, message: String?, vararg args: Any?)
    fun log(priority: Int, t: Throwable?)

    fun d(message: String?, vararg args: Any?)
    fun d(t: Throwable?)
    fun e(message: String?, vararg args: Any?)
    fun e(t: Throwable?)
    fun i(message: String?, vararg args: Any?)
    fun i(t: Throwable?)
    fun trace()
    fun v(message: String?, vararg args: Any?)
    fun v(t: Throwable?)
    fun w(message: String?, vararg args: Any?)
    fun w(t: Throwable?)
    fun wtf(message: String?, vararg args: Any?)
    fun wtf(t: Throwable?)
}
