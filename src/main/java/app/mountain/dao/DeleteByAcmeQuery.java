/*
 * Holds a one-parameter delete that removes every row whose acme equals the bound value.
 */
package app.mountain.dao;

import H0.F_2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByAcmeQuery extends F_2 {
  public DeleteByAcmeQuery(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    return "DELETE FROM mountain WHERE acme = ?";
  }
}
