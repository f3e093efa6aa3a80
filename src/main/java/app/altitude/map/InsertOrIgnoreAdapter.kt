/*
 * Binds one MapEntity into an INSERT OR IGNORE on the map table, so when a row with the same acme
 * key already exists, that row is kept and the new one is dropped. Room takes the SQL from
 * createQuery and calls bind once per entity, filling the six placeholders in column-list order.
 */
package app.altitude.map

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import fr.brirorio.altimeter.db.AltitudeDB_Impl

internal class InsertOrIgnoreAdapter(
  private val dao: MapDao_Impl,
  __db: AltitudeDB_Impl,
) : EntityInsertionAdapter<MapEntity>(__db) {
  /**
   * nullif turns an acme of 0 into NULL, so SQLite generates a fresh key.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `map` (`acme`,`globe`,`authentication_failed`,`global`,`active_volcano`,`aiguille`) VALUES (nullif(?, 0),?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: MapEntity) {
    statement.bindLong(1, entity.acme)               //id
    statement.bindLong(2, entity.globe.toLong())
    val _tmp: String? = entity.authenticationFailed.joinToString(",")
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmp)
    }
    statement.bindLong(4, entity.global)
    statement.bindLong(5, entity.activeVolcano)
    val _tmp_1: String? = entity.aiguille
    if (_tmp_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmp_1)
    }
  }
}
