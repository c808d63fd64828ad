package app.device

/** The emulator a check recognised; its label is the engine token sent with the device metadata. */
enum class EmulatorType(private val text: String) {
    NOX_PLAYER("NoxPlayer"),
    BLUE_STACKS("BlueStacks"),
    GENYMOTION("Genymotion"),
    GAME_LOOP("GameLoop"),
    ANDROID_STUDIO("AndroidStudio");

    fun label(): String = text
}
