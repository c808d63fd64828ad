/*
 * Tests whether a string contains at least one dot and no colon.
 */
package app.device

internal object IsDottedName : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it.contains(".") && it.contains(":").not()
    }
}
