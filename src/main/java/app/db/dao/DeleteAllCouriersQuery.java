/*
 * Supplies the statement text that removes every couriers row. CourierDaoImpl.deleteAll acquires
 * it, runs it and releases it.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import persistence.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllCouriersQuery extends RoomDeleteStatement {
  public DeleteAllCouriersQuery(@NonNull final AltitudeDB_Impl __db) {
    super(__db);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM couriers";
    return _query;
  }
}
