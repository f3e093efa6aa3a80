/*
 * Supplies a one-parameter delete keyed on acme and binds a Mountain's acme into its only
 * placeholder; a value that is not a Mountain makes the cast throw.
 */
package app.mountain.dao;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import app.config.Mountain;

public final class MountainDeleteAdapter extends r_2 {
  public MountainDeleteAdapter(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    return "DELETE FROM `mountain` WHERE `acme` = ?";
  }

  @Override
  public final void g(final SupportSQLiteStatement statement, final Object value) {
    final Mountain entity = (Mountain) value;
    statement.bindLong(1, entity.acme);
  }
}
