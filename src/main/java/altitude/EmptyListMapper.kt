/*
 * Singleton function that ignores its argument and always returns an empty list.
 */
package altitude

object EmptyListMapper : (List<Any?>) -> List<Any?>? {

    override fun invoke(p1: List<Any?>): List<Any?> {
        return emptyList()
    }

}
