/*
 * Holds scan settings; the secondary constructor turns a null enabled, retries or duration into a
 * fixed default but keeps a null tag.
 */
package app.diagnostics

data class ScanConfig(
    val enabled: Boolean,
    val retries: Int,
    val tag: String?,
    val durationMillis: Long,
) {
    constructor(
        enabled: Boolean?,
        retries: Int?,
        tag: String?,
        durationMillis: Long?,
    ) : this(enabled ?: true, retries ?: 2, tag, durationMillis ?: 88050266L)

    /**
     * Calls Any.toString, so it prints the class name and hash rather than the fields.
     */
    override fun toString(): String = super.toString()
}
