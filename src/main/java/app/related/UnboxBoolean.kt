/*
 * Boolean identity function, used to map live data without changing its values.
 */
package app.related

object UnboxBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
