package common

/**
 * Holds the one instance of [T], built on first use.
 */
open class BaseCompanion<T>(creator: () -> T) {
    private val lazyInstance: T by lazy(creator)

    fun getInstance(): T = lazyInstance
}
