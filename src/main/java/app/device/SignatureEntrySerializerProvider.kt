/*
 * Returns the generated serializer of SignatureEntry, and only code within the module can
 * construct it.
 */
package app.device

import kotlinx.serialization.KSerializer

public class SignatureEntrySerializerProvider internal constructor() {
   public fun serializer(): KSerializer<SignatureEntry> {
      return SignatureEntry.serializer();
   }
}
