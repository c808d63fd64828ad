package app.device

/** Starts the command as a new process; CommandExecutor calls it on the IO dispatcher. */
fun CommandRunner(command: Array<String>): Process = Runtime.getRuntime().exec(command)
