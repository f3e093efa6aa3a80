/*
 * Deletes from the bugs table every row whose acme equals an entity's version field. Each entity
 * is cast to ScanRequest, so any other type throws ClassCastException.
 */
package app.altitude.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.scan.ScanRequest;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class BugDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public BugDeleteAdapter(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `bugs` WHERE `acme` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      statement.bindLong(1, ((ScanRequest) entity).version);
   }
}
