/*
 * Lists the check keys a source supports and supplies an untyped value for each key.
 */
package app.device

interface ProbeProvider {
    fun getProviders(): List<CheckKey<*>>
    suspend fun provide(key: CheckKey<*>): Any?
}
