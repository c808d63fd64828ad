/*
 * Pairs a numeric response code with the raw response bytes.
 */
package app.device

data class NetworkResponse(val code: Int, val data: ByteArray)
