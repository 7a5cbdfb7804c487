/*
 * Presents the initial wizard by calling _presentInitialWizard with a null argument.
 */
package app.core

suspend fun CoreApplicationModel.presentInitialWizard() {
    _presentInitialWizard(null)
}
