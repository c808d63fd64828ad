/*
 * Returns the country name of the default locale, as shown to users.
 */
package app.device

import java.util.Locale

class DisplayCountryFetcher {
    suspend fun run(): String = Locale.getDefault().displayCountry
}
