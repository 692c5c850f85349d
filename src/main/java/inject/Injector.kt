/*
 * Holds the shared AppComponent in a volatile field; requireModule throws, naming the module's
 * class, when the module is null.
 */
package inject

import di.AppComponent

object Injector {

    @Volatile
    var component: AppComponent? = null

    fun requireModule(module: Any?, moduleClass: Class<*>) {
        checkNotNull(module) { "${moduleClass.canonicalName} must be set" }
    }
}
