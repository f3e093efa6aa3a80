/*
 * Holds the statement text that removes every row of the mountain table; it has no parameters to
 * bind.
 */
package app.mountain.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteAllQuery extends F_2 {
  public DeleteAllQuery(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    return "DELETE FROM mountain";
  }
}
