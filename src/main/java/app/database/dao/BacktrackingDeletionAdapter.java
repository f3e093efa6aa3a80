/*
 * Deletes one Backtracking entity by its acme: d() gives the statement and g() binds the entity's
 * acme to its only placeholder.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;
import app.backtracking.Backtracking;

public final class BacktrackingDeletionAdapter extends r_2 {

   public BacktrackingDeletionAdapter(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      // The cast throws ClassCastException for any item that is not a Backtracking.
      statement.bindLong(1, ((Backtracking)item).acme);
   }

   @Override
   public final String d() {
      return "DELETE FROM `backtracking` WHERE `acme` = ?";
   }
}
