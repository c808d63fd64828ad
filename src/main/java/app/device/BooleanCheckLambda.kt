/*
 * A suspending check that unwraps the captured Result, rethrowing its failure, passes the value
 * through CameraCharacteristicsCast, and resolves ValueKeys.primary(), with null becoming false.
 */
package app.device

internal class BooleanCheckLambda(
    private val captured: Result<Any?>
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val characteristics = CameraCharacteristicsCast.asCameraCharacteristics(captured.getOrThrow())
        return ValueResolver.resolve(characteristics, ValueKeys.primary()) ?: false
    }
}
