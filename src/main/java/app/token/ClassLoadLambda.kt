/*
 * Loads a class reflectively by the class name held in the owner's config.
 */
package app.token

class ClassLoadLambda(private val owner: ReflectiveInvoker) : () -> Class<*> {

    override fun invoke(): Class<*> {
        return Class.forName(owner.config.className.value as String)
    }
}
