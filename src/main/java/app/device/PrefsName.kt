package app.device

/**
 * The SDK's SharedPreferences files besides the main one, one per colour box. PrefsDefinition
 * opens them in this order, so a list index is the entry's ordinal.
 */
enum class PrefsName {
    COLORBOX_BLACK,
    COLORBOX_GREY,
    COLORBOX_CLEAR;

    fun fileName(): String = "inmobile_" + name.lowercase()
}
