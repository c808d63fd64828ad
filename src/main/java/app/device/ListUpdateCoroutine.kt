/*
 * Suspending wrapper that calls MMEController.requestListUpdate with the stored key, the keys list
 * and a null third argument, then returns the resulting map.
 */
package app.device

import com.inmobile.MMEController

class ListUpdateCoroutine(private val controller: MMEController, private val updateKey: String, private val keys: List<String>) {
    suspend operator fun invoke(): Map<String, Any> {
        val v = controller.requestListUpdate(updateKey, keys, null)
        return v
    }
}
