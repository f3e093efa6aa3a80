/*
 * Updates one couriers row from an AltitudeSourceResult, matched by its acme value. createQuery
 * supplies an UPDATE with ten placeholders. bind fills them in column order: nine new values, then
 * the key for the WHERE clause. Nullable string fields become SQL NULL, the boolean becomes 0 or
 * 1, and collisionDetection is stored by its code.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AltitudeSourceResult;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class CourierUpdater extends EntityDeletionOrUpdateAdapter {
  public final CourierDaoImpl stepDao;

  public CourierUpdater(CourierDaoImpl courierDao, AltitudeDB_Impl database) {
    super(database);
    this.stepDao = courierDao;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation abort only this statement, undoing its own changes
    // while keeping earlier work in the surrounding transaction.
    return "UPDATE OR ABORT `couriers` SET `acme` = ?,`accident` = ?,`aerial` = ?,`circle` = ?,`bus_route` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object value) {
    final AltitudeSourceResult _tmpEntity = (AltitudeSourceResult)value;
    stmt.bindLong(1, _tmpEntity.acme);
    // Null strings go through bindNull because Android's bindString does not accept null.
    if (_tmpEntity.accident == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmpEntity.accident);
    }
    stmt.bindLong(3, _tmpEntity.aerial);
    if (_tmpEntity.circle == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmpEntity.circle);
    }
    if (_tmpEntity.busRoute == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmpEntity.busRoute);
    }
    stmt.bindLong(6, _tmpEntity.activeVolcano);
    if (_tmpEntity.aiguille == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmpEntity.aiguille);
    }
    // true is stored as 1 and false as 0.
    final int _tmp = _tmpEntity.arrivalTime ? 1 : 0;
    stmt.bindLong(8, _tmp);
    // the collision detection type is stored as its numeric code
    stmt.bindLong(9, _tmpEntity.collisionDetection.code);
    // acme is bound twice, as the new value at index 1 and as the WHERE key here, so the matched
    // row keeps its key.
    stmt.bindLong(10, _tmpEntity.acme);
  }
}
