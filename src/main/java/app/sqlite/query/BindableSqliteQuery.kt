/*
 * Adapts a SQL string and an optional argument array to SupportSQLiteQuery so a database can run
 * it with positional binding. The database reads sql and argCount, then calls bindTo; bindTo and
 * the static bindArgs both hand the array to bindAll. bindAll walks the array in order and passes
 * each element to bindValue, which picks the typed bind call from the element's runtime type.
 */
package app.sqlite.query

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class BindableSqliteQuery(
    private val query: String,
    private val args: Array<Any?>? = null,
) : SupportSQLiteQuery {

    override val sql: String get() = query

    /**
     * A null array counts as zero arguments, and bindAll binds nothing for it.
     */
    override val argCount: Int get() = args?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        bindAll(statement, args)
    }

    companion object {

        /**
         * Public entry point for binding an args array to a SupportSQLiteProgram.
         */
        @JvmStatic
        fun bindArgs(statement: SupportSQLiteProgram, args: Array<Any?>?) {
            bindAll(statement, args)
        }

        fun bindValue(
            statement: SupportSQLiteProgram,
            index: Int,
            arg: Any?
        ) {
            // Float widens to double; Int, Short, Byte and Boolean bind as long, with true as 1
            // and false as 0; any other type, such as Char, throws.
            when (arg) {
                null         -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float     -> statement.bindDouble(index, arg.toDouble())
                is Double    -> statement.bindDouble(index, arg)
                is Long      -> statement.bindLong(index, arg)
                is Int       -> statement.bindLong(index, arg.toLong())
                is Short     -> statement.bindLong(index, arg.toLong())
                is Byte      -> statement.bindLong(index, arg.toLong())
                is String    -> statement.bindString(index, arg)
                is Boolean   -> statement.bindLong(index, if (arg) 1L else 0L)
                else         -> throw IllegalArgumentException(
                    "Cannot bind ${arg.toString()} at index $index " +
                            "Supported types: Null, ByteArray, Float, Double, " +
                            "Long, Int, Short, Byte, String"
                )
            }
        }

        // SQLite bind indices are 1-based
        fun bindAll(statement: SupportSQLiteProgram, args: Array<Any?>?) {
            // Element i binds to placeholder i + 1, so arrayOf("a", 5) binds "a" at 1 and 5L at 2.
            args?.forEachIndexed { i, a ->
                bindValue(statement, i + 1, a)
            }
        }
    }
}
