/*
 * Supplies a shared, reusable SQL statement that deletes the couriers rows whose acme column
 * equals its single bound parameter.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class CourierDeleteAllStatement extends SharedSQLiteStatement {
  public CourierDeleteAllStatement(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public String createQuery() {
    String _result = "DELETE FROM couriers WHERE acme = ?";
    return _result;
  }
}
