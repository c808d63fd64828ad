/*
 * Fetches a token from tokenSource using the key that IdentifierKeys.currentKey() returns at call
 * time.
 */
package app.device

internal class TokenFetchLambda(private val tokenSource: DataResult) {

  suspend operator fun invoke() = tokenSource.fetchToken(IdentifierKeys.currentKey())

}
