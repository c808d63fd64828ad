/*
 * Returns AggregateLogSerializer for AggregateLog; the private constructor prevents outside
 * instantiation.
 */
package app.device

import kotlinx.serialization.KSerializer

public class Companion private constructor() {
  public fun serializer(): KSerializer<AggregateLog> = AggregateLogSerializer
}
