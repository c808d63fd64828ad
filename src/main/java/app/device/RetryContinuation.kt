package app.device

// Re-enters the suspended retry with a null argument; its saved state supplies the rest.
internal suspend fun RetryContinuation(
  action: CoroutineRunner
): Any? {
  // The retry's result is returned unchanged.
  return action.retry(null)
}
