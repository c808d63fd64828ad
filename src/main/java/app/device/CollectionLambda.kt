/*
 * Delegates to the owner's fetchDefaultSigfile, returning its AuthRequest or null unchanged.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class CollectionLambda(private val owner: SecurityManager) {
  public suspend operator fun CoroutineScope.invoke(): AuthRequest? {
    return owner.fetchDefaultSigfile()
  }
}
