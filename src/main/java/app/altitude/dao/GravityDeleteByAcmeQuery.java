/*
 * Holds one reusable compiled statement that deletes every gravity row whose acme equals the value
 * bound to its placeholder.
 */
package app.altitude.dao;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class GravityDeleteByAcmeQuery extends SharedSQLiteStatement {
   public GravityDeleteByAcmeQuery(AltitudeDB_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM gravity WHERE acme = ?";
   }
}
