/*
 * Wizard step kinds, each with the string key that identifies it.
 */
package app.wizard.steps

enum class WizardStepType(val key: String) {
    WELCOME("welcome"),
    PREFERENCES("preferences"),
    PLUGIN("plugin"),
    ARTICLE("article"),
    PROFILE_PICTURE("profilePicture");

    companion object
}
