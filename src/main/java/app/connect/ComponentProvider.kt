/*
 * Supplies the Repository from a shared AppComponent, creating the component on the first call
 * while holding a lock on the Injector class, so concurrent first callers build only one.
 */
package app.connect

import android.content.Context
import di.AppComponent
import di.AppModule
import di.Repository
import inject.Injector

class ComponentProvider(
    private val activity: MainActivity2
) : Function0<Repository > {

    override fun invoke(): Repository {
        val context: Context = activity
        // The shared component is created once and cached on Injector
        val component = synchronized(Injector::class.java) {
            if (Injector.component == null) {
                // Prefers the application context, so the cached component holds no reference to
                // this activity.
                val module = AppModule(context.applicationContext ?: context)
                Injector.requireModule(module, AppModule::class.java)
                Injector.component = AppComponent(module)
            }
            Injector.component
        }
        // Throws if the component is still null.
        return component!!.repositoryProvider.get() as Repository
    }
}
