package app.device

/**
 * Suspend check that the item count looked up for [target] is non-zero; a failed
 * [target] result is rethrown.
 */
internal class ItemCountPredicate(private val target: Result<Any>) : suspend () -> Boolean {
    /**
     * A null lookup counts as zero, giving false; getOrThrow rethrows a failed target.
     */
    override suspend fun invoke(): Boolean =
        (CharacteristicsLookup.get(
            CameraCharacteristicsAdapter.asCameraCharacteristics(target.getOrThrow()),
            ItemCountKey.get(),
        ) ?: 0) != 0
}
