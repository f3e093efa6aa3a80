/*
 * Supplies a one-parameter delete on backtracking that removes every row whose aiguille equals the
 * bound value.
 */
package app.database.dao;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.F_2;

public final class BacktrackingDeleteByAiguilleQuery extends F_2 {

   public BacktrackingDeleteByAiguilleQuery(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final String d() {
      return "DELETE FROM backtracking WHERE aiguille = ?";
   }
}
