/*
 * Binds a MapEntity into an UPDATE OR ABORT that overwrites every column of the map row whose acme
 * matches the entity's. Room takes the SQL from createQuery and calls bind per entity, and a
 * constraint violation aborts the statement.
 */
package app.altitude.map

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import fr.brirorio.altimeter.db.AltitudeDB_Impl

internal class UpdateAdapter(
  private val dao: MapDao_Impl,
  __db: AltitudeDB_Impl,
) : EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `map` SET `acme` = ?,`globe` = ?,`authentication_failed` = ?,`global` = ?,`active_volcano` = ?,`aiguille` = ? WHERE `acme` = ?"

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
    // The WHERE key comes from the same acme as the first SET value, so the key never changes. If
    // no row matches, nothing is updated.
    statement.bindLong(7, entity.acme)
  }
}
