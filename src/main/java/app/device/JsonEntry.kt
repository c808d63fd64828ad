package app.device

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/** One permission's JSON object: its name and whether the app holds it. */
internal class JsonEntry(private val name: String, private val source: PermissionCollector) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("name", name)
        builder.put("granted", ServiceLocator.isGranted(source.appContext, name))
    }
}
