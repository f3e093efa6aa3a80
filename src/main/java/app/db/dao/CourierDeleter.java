/*
 * Deletes one couriers row per entity, matched by its acme value. createQuery supplies the
 * one-placeholder DELETE, and bind fills that placeholder from the entity Room passes in.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AltitudeSourceResult;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class CourierDeleter extends EntityDeletionOrUpdateAdapter {
  public CourierDeleter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public String createQuery() {
    String _result = "DELETE FROM `couriers` WHERE `acme` = ?";
    return _result;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object value) {
    // Anything other than an AltitudeSourceResult throws ClassCastException here.
    final AltitudeSourceResult _param = (AltitudeSourceResult)value;
    int _argIndex = 1;
    // Only acme is bound, so no other field of the entity affects which row is deleted.
    stmt.bindLong(_argIndex, _param.acme);
  }
}
