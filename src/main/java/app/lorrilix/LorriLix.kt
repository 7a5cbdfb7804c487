/*
 * Two-valued enum whose constants each carry a lowercase string label.
 */
package app.lorrilix

enum class LorriLix(val label: String) {
    UNIVERSAL("universal"),
    EXTERNAL("external");

    companion object
}
