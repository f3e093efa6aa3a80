/*
 * Holds two strings; toString prints the Any form, not the fields.
 */
package app.diagnostics

data class StringPair(
    val first: String,
    val second: String,
) {
    override fun toString(): String = super.toString()
}
