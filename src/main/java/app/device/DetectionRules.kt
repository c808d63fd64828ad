package app.device

/**
 * Holds the list of detection rules
 */
public object DetectionRules {
    /**
     * The registered rules; currently empty
     */
    val rules: List<Logger> = emptyList()
}
