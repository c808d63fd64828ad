/*
 * Exposes EnrollmentSerializer as the serializer for UpdateInAuthenticateEnrollment values.
 */
package app.device

import kotlinx.serialization.KSerializer

object FclSerializerHolder {
    fun serializer(): KSerializer<UpdateInAuthenticateEnrollment> = EnrollmentSerializer
}
