/*
 * Returns UbaTokenObject.serializer() through an instance method, so callers can get it from an
 * object.
 */
package app.device

import kotlinx.serialization.KSerializer

public class UbaTokenObjectSerializerProvider {
    public fun serializer(): KSerializer<UbaTokenObject> = UbaTokenObject.serializer()
}
