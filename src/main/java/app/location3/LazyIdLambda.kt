package app.location3

/**
 * Each call builds the key again; nothing is cached here.
 */
class LazyIdLambda : () -> Any? {
    override fun invoke(): Any? {
        // Accessed only so that Globals is initialized before the key is built.
        val cfg = Globals.globalLazy
        return PrefixedKeys.prefixedKey(2)
    }
}
