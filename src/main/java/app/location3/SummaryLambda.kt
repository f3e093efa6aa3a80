/*
 * Joins three strings that ResourceStrings builds for the owner, in start, middle, end order, with
 * no separator.
 */
package app.location3

class SummaryLambda(private val owner: ResourceStrings) : () -> String {
    override fun invoke(): String {
        val start = ResourceStrings.leadingString(owner)
        val mid = ResourceStrings.capitalizedString(owner)
        val end = ResourceStrings.trailingString(owner)
        return start + mid + end
    }
}
