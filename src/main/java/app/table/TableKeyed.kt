/*
 * Gives an object a string key, as CodeTableKey does with its code.
 */
package app.table

interface TableKeyed {
    val key: String
}
