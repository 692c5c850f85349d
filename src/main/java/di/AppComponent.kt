/*
 * Hands out Repositories; each get() asks AppModule for a new one.
 */
package di

import javax.inject.Provider

class AppComponent(module: AppModule) {

    val repositoryProvider: Provider<Repository> = Provider { module.provideRepository() }
}
