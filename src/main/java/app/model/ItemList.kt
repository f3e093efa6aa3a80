/*
 * Data class wrapping a list of nullable items; toString gives Any's identity form, not the items.
 */
package app.model

data class ItemList(
    val items: List<Any?>
) {
    override fun toString(): String = super.toString()
}
