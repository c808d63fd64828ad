package app.device

internal class RangeFormatter(private val input: Result<Any?>) {
    suspend operator fun invoke(): String? {
        // getOrThrow rethrows any failure stored in the input, so a failed earlier step surfaces
        // here rather than as null.
        val camera = CameraCharacteristicsCastAlt.asCameraCharacteristics(input.getOrThrow())
        val format = CameraRangeKey.get()
        val range = RangeCast.asRange(CharacteristicsLookup.lookup(camera, format))
        // Formats the range as "lower,upper", or null when it is not available.
        return if (range != null) {
            val lower = RangeLowerAccess.getLower(range)
            val upper = RangeUpperAccess.getUpper(range)
            "$lower,$upper"
        } else null
    }
}
