/*
 * Lists agenda periods, each with its string value; DAY is the only one.
 */
package app.agenda2

enum class AgendaPeriod(val value: String) {
    DAY("day");

    companion object {

    }
}
