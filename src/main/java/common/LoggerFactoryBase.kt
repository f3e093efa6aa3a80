package common

/**
 * Holds the one instance of [T] built from the first argument it is asked with.
 */
open class LoggerFactoryBase<A, T>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
