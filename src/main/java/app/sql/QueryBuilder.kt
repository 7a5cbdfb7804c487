/*
 * Builds a SELECT as a SimpleSQLiteQuery from clauses added one call at a time, with arguments
 * bound positionally. The table and joins, WHERE, ORDER BY and LIMIT are kept in separate buffers,
 * and build joins the non-empty ones in that fixed order. Arguments are stored in call order, so
 * they line up with the "?" placeholders only because every argument-taking call adds to the WHERE
 * clause, which comes before ORDER BY and LIMIT.
 */
package app.sql

import androidx.sqlite.db.SimpleSQLiteQuery

class QueryBuilder(
    val entity: String,
    val projection: String = "$entity.*"
) {
    private val from = StringBuilder(entity)
    private val whereClause = StringBuilder()
    /**
     * Shared by every where variant and by whereInSubquery, which reads another builder's list
     * directly.
     */
    private val arguments = mutableListOf<Any>()
    private val limitClause = StringBuilder()
    private val orderClause = StringBuilder()

    /**
     * For QueryBuilder("t").where("a = ?", 1).orderBy("b", false).limit(5), the SQL is "SELECT t.*
     * FROM t WHERE a = ? ORDER BY b DESC LIMIT 5" with arguments [1].
     */
    fun build(): SimpleSQLiteQuery {
        val query = listOf(
            from.toString(),
            whereClause.toString(),
            orderClause.toString(),
            limitClause.toString())
            .filter { it.isNotEmpty() }
            .joinToString(" ")

        return SimpleSQLiteQuery("SELECT $projection FROM $query".trim(), arguments.toTypedArray())
    }

    fun where(expression: String, argument: Any?): QueryBuilder {
        // A null argument binds nothing but still appends the expression, which suits one with no
        // placeholder such as "a IS NULL".
        whereWithArgs(expression, argument?.let { listOf(it) })
        return this
    }

    fun whereWithArgs(expression: String, arguments: List<Any>?): QueryBuilder {
        if (arguments?.isNotEmpty() == true)
            this.arguments.addAll(arguments)
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ")
        whereClause.append(expression)
        return this
    }

    fun whereIn(column: String, arguments: List<Any>): QueryBuilder {
        // listOf(1, 2, 3) gives "col IN (?,?,?)" and binds the three values in order.
        whereWithArgs("$column IN (${arguments.joinToString(",") { "?" }})", arguments)
        return this
    }

    fun whereNotIn(column: String, arguments: List<Any>): QueryBuilder {
        whereWithArgs("$column NOT IN (${arguments.joinToString(",") { "?" }})", arguments)
        return this
    }

    fun orWhere(expression: String, arguments: List<Any>): QueryBuilder {
        if (arguments.isNotEmpty())
            this.arguments.addAll(arguments)
        // AND binds tighter than OR in SQL, so "WHERE a AND b OR(c)" means (a AND b) OR c.
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " OR")
        whereClause.append("($expression)")
        return this
    }

    /**
     * Returns nothing, so it cannot be chained; the inner query's own ORDER BY and LIMIT stay in
     * the subquery, and its arguments bind at this point in the sequence.
     */
    fun whereInSubquery(column: String, query: QueryBuilder) {
        val whereInClause = "$column IN"
        val sqliteQuery = query.build()
        val subQuery = sqliteQuery.sql
        arguments.addAll(query.arguments)
        whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ")
        whereClause.append("$whereInClause ($subQuery)")
    }

    fun innerJoin(joinEntity: String, condition: String): QueryBuilder {
        from.append(" INNER JOIN $joinEntity ON $condition")
        return this
    }

    fun limit(count: Int): QueryBuilder {
        // A second limit call throws IllegalStateException.
        check (limitClause.isEmpty()) { "limit already set" }
        limitClause.append("LIMIT $count")
        return this
    }

    fun orderBy(column: String, ascending: Boolean): QueryBuilder {
        // Columns are sorted in call order, so the first orderBy call is the primary key.
        orderClause.append(if (orderClause.isEmpty()) "ORDER BY " else ", ")
        orderClause.append(column)
        orderClause.append(" ${if (ascending) "ASC" else "DESC" }")
        return this
    }
}
