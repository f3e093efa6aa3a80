/*
 * Writes every column of a Backtracking entity back to its row. d() gives an UPDATE OR ABORT
 * statement with eleven placeholders, and g() binds the entity's fields to them in the column
 * order of that SQL, so the two must change together. Placeholders 1 to 10 carry the new values
 * and placeholder 11 repeats acme as the WHERE key, so the row is found by the same acme it is
 * rewritten with. The dao reference is held only so g() can reach its converters.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;
import app.backtracking.Backtracking;

public final class BacktrackingUpdateAdapter extends r_2 {

   public final BacktrackingDaoImpl backtrackingDao;


   public BacktrackingUpdateAdapter(BacktrackingDaoImpl dao, AltitudeDB_Impl database) {
      super(database);
      this.backtrackingDao = dao;
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      Backtracking backtracking = (Backtracking)item;
      statement.bindLong(1, backtracking.acme);
      String text = backtracking.accident;
      // Each nullable text field gets an explicit SQL NULL when it is null, rather than a
      // bindString call.
      if(text == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, text);
      }

      statement.bindLong(3, backtracking.aerial);
      text = backtracking.aiguille;
      if(text == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, text);
      }

      text = backtracking.estuary;
      if(text == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, text);
      }

      text = backtracking.schedule;
      if(text == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, text);
      }

      statement.bindLong(7, (long)backtracking.activeVolcano);
      long flag;
      // SQLite has no boolean type, so arrivalTime is stored as 1 for true and 0 for false.
      if(backtracking.arrivalTime) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(8, flag);
      // null check on the type converter
      this.backtrackingDao.converters.getClass();
      // collisionDetection must be non-null here, or this dereference throws; the column stores
      // its code number.
      statement.bindLong(9, (long)backtracking.collisionDetection.code);
      text = backtracking.x;
      if(text == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, text);
      }

      // Binding acme again fills the WHERE placeholder, so acme 7 updates only the row whose acme
      // is 7.
      statement.bindLong(11, backtracking.acme);
   }

   @Override
   public final String d() {
      // OR ABORT makes a constraint violation fail this statement and undo its changes, leaving
      // the row as it was.
      return "UPDATE OR ABORT `backtracking` SET `acme` = ?,`accident` = ?,`aerial` = ?,`aiguille` = ?,`estuary` = ?,`schedule` = ?,`active_volcano` = ?,`arrival_time` = ?,`collision_detection` = ?,`x` = ? WHERE `acme` = ?";
   }
}
