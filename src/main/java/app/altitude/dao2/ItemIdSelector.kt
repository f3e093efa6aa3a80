/*
 * Maps a BaseRecord to the Long its timestamp() call returns.
 */
package app.altitude.dao2

object ItemIdSelector : (app.sync.BaseRecord) -> Long {
    override fun invoke(item: app.sync.BaseRecord): Long = item.timestamp()
}
