/*
 * Supplies the SQL text that removes every row from the backtracking table, with no parameters to
 * bind.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.F_2;

public final class BacktrackingDeleteAllQuery extends F_2 {

   public BacktrackingDeleteAllQuery(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final String d() {
      return "DELETE FROM backtracking";
   }
}
