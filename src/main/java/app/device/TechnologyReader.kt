package app.device

import android.os.Bundle

class TechnologyReader(private val bundle: Result<Bundle?>) {

    /**
     * A stored failure is rethrown, and a null bundle or missing "technology" key yields null.
     */
    suspend fun read(): String? = bundle.getOrThrow()?.getString("technology", null)
}
