/*
 * Deletes one Monument entity by acme: d() gives the statement and g() binds the entity's acme to
 * its single placeholder.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.session.Monument;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;

public final class MonumentDeletionAdapter extends r_2 {

   public MonumentDeletionAdapter(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      // The cast throws ClassCastException for any item that is not a Monument.
      statement.bindLong(1, ((Monument)item).acme);
   }

   @Override
   public final String d() {
      return "DELETE FROM `monument` WHERE `acme` = ?";
   }
}
