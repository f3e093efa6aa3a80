/*
 * Supplies the SQL that FairDaoImpl.deleteBelow binds, deleting rows with arrival_time 1 and
 * active_volcano below the bound.
 */
package app.db.fair;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class FairDeleteBelowStatement extends H0.F_2 {
  public FairDeleteBelowStatement(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    final String _query = "DELETE FROM fair WHERE arrival_time = 1 AND active_volcano < ?";
    return _query;
  }
}
