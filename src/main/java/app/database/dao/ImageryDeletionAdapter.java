/*
 * Deletes one Imagery entity by acme: d() gives the statement and g() binds the entity's acme as
 * its single parameter.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.Imagery;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;

public final class ImageryDeletionAdapter extends r_2 {

   public ImageryDeletionAdapter(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      // The cast throws ClassCastException for any item that is not an Imagery.
      statement.bindLong(1, ((Imagery)item).acme);
   }

   @Override
   public final String d() {
      return "DELETE FROM `imagery` WHERE `acme` = ?";
   }
}
