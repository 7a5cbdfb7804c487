/*
 * Loads, on an IO dispatcher, the data each section type used by the wizard's steps requires, then
 * prepares every step on the main thread. Taxonomy loads only when the context has no source and
 * the profile only when no user is signed in. Each failure is logged and the remaining types still
 * load.
 */
package app.wizard

import android.util.Log
import app.action.toDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDependenciesJob(private val wizard: Wizard) {

    suspend fun run() {
        withContext(Dispatchers.IO.toDispatcher()) {
            // distinct() loads a section type shared by several steps once, and steps with null
            // sectionTypes add nothing.
            wizard.steps.flatMap { it.sectionTypes.orEmpty() }.distinct().forEach { type ->
                when (type) {
                    SectionType.TAXONOMY -> {
                        if (wizard.context.source == null) {
                            runCatching { wizard.context.config.taxonomyStore.refresh() }
                                .onFailure { Log.e("Wizard", "Error loading taxonomy", it) }
                        }
                    }

                    SectionType.PROFILE -> {
                        if (wizard.context.currentUser == null) {
                            runCatching {
                                wizard.context.root.platform.app.userProfileClient.refresh()
                                // If no user existed when the wizard was built, its stored
                                // checksum is null; taking it after the refresh gives
                                // ForwardNavigationJob a real baseline for detecting profile
                                // changes.
                                wizard.checksum =
                                    wizard.context.currentUser?.calculateChecksum()
                            }.onFailure { Log.e("Wizard", "Error loading profile", it) }
                        }
                    }

                    else -> {}
                }
            }
            // Steps are prepared only after their dependencies load, on the main thread where they
            // set their state; exceptions from prepare() are not caught here.
            withContext(Dispatchers.Main) { wizard.steps.forEach { it.prepare() } }
        }
    }
}
