/*
 * Supplies a delete on monument that removes rows flagged arrival_time = 1 whose active_volcano is
 * below the bound value; unflagged rows stay.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.F_2;

public final class MonumentDeleteOldQuery extends F_2 {

   public MonumentDeleteOldQuery(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final String d() {
      return "DELETE FROM monument WHERE arrival_time = 1 AND active_volcano < ?";
   }
}
