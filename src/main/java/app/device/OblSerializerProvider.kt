package app.device

import kotlinx.serialization.KSerializer

class OblSerializerProvider {

    /**
     * Every access returns the same OblTypeSerializer object.
     */
    val oblSerializer: KSerializer<OblType>
        get() = OblTypeSerializer

}
