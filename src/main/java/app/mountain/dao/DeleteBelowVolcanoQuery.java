/*
 * Holds a one-parameter delete that removes rows whose active_volcano is strictly below the bound
 * value; with 5 bound, a row holding 4 goes and one holding 5 stays.
 */
package app.mountain.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBelowVolcanoQuery extends F_2 {
  public DeleteBelowVolcanoQuery(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    return "DELETE FROM mountain WHERE active_volcano < ?";
  }
}
