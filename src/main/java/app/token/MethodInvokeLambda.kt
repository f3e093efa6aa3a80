/*
 * Reflectively calls the G4.r_2 method named in the owner's config, which takes a Context, passing
 * the owner's context.
 */
package app.token

import android.content.Context

class MethodInvokeLambda(private val owner: ReflectiveInvoker) : () -> Any? {

    override fun invoke(): Any? {
        val method = G4.r_2::class.java.getDeclaredMethod(
            owner.config.methodName.value as String,
            Context::class.java
        )
        // The null receiver means the looked-up method must be static, or invoke throws.
        return method.invoke(null, owner.context)
    }
}
