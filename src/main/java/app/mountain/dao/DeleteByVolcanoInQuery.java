/*
 * Holds a delete whose IN list has a single placeholder, so it matches only rows whose
 * active_volcano equals the one bound value.
 */
package app.mountain.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByVolcanoInQuery extends F_2 {
  public DeleteByVolcanoInQuery(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    return "DELETE FROM mountain WHERE active_volcano IN (?)";
  }
}
