/*
 * Adds BindingMarker to a Koin ConfigStore definition's secondary types and keeps the types
 * already listed.
 */
package app.device

import org.koin.core.definition.BeanDefinition

private object SecondaryTypeBinder : (BeanDefinition<ConfigStore>) -> Unit {
    override fun invoke(definition: BeanDefinition<ConfigStore>) {
        definition.secondaryTypes = definition.secondaryTypes + BindingMarker::class
    }
}
