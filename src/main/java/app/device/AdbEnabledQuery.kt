@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class AdbEnabledQuery(private val collector: EvaluatingCollector, `continue`: Continuation<Any?>?) :
  SuspendLambda(1, `continue`), (Continuation<String?>) -> Any? {

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Rethrows a failure delivered on resume before the setting is read.
    result.getOrThrow()
    // Null when the setting cannot be read; otherwise the boolean's true/false form.
    return collector.settings.readBoolean("adb_enabled")?.toTrueFalse()
  }

  override fun invoke(completion: Continuation<String?>): Any? {
    // Each call runs a fresh instance bound to the given completion.
    return (create(completion) as AdbEnabledQuery).invokeSuspend(Result.success(Unit))
  }

  @Suppress("UNCHECKED_CAST")
  override fun create(completion: Continuation<*>): Continuation<Unit> {
    return AdbEnabledQuery(collector, completion as Continuation<Any?>)
  }
}
