package app.device

import java.util.concurrent.Executor

// Runs the current-location callback on the thread that delivers it (CurrentLocationFetcher).
internal object LocationCallbackExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
