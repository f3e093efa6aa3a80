/*
 * Supplies a delete of couriers rows whose aiguille equals the bound argument. Binding NULL
 * removes nothing, since "= NULL" is never true in SQL.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import persistence.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAiguilleQuery extends RoomDeleteStatement {
  public DeleteByAiguilleQuery(@NonNull final AltitudeDB_Impl __db) {
    super(__db);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM couriers WHERE aiguille = ?";
    return _query;
  }
}
