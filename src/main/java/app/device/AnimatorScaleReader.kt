package app.device

/** Reads the animator duration scale setting. */
internal class AnimatorScaleReader(private val context: EvaluatingCollector) {
    /**
     * Calls EvaluatingCollector.getSettings with the stored collector, then reads the named key.
     */
    suspend fun scaleText(): String? = EvaluatingCollector.getSettings(context).readSetting("animator_duration_scale")
}
