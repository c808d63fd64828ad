/*
 * An Executor that runs each submitted Runnable at once, on the calling thread.
 */
package app.device

import java.util.concurrent.Executor

private object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
