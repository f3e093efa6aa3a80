/*
 * Writes every column of a Monument entity back to its row. d() gives an UPDATE OR ABORT statement
 * with eight placeholders, and g() binds the fields in that column order. Placeholder 8 repeats
 * acme as the WHERE key.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.session.Monument;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;

public final class MonumentUpdateAdapter extends r_2 {

   public final MonumentDaoImpl monumentDao;


   public MonumentUpdateAdapter(MonumentDaoImpl dao, AltitudeDB_Impl database) {
      super(database);
      this.monumentDao = dao;
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      Monument monument = (Monument)item;
      statement.bindLong(1, monument.acme);
      String text = monument.accident;
      if(text == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, text);
      }

      statement.bindLong(3, monument.aerial);
      // active_volcano comes fourth here, matching the SET order in the SQL.
      statement.bindLong(4, (long)monument.activeVolcano);
      text = monument.aiguille;
      if(text == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, text);
      }

      long flag;
      if(monument.arrivalTime) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(6, flag);
      // null check on the type converter
      this.monumentDao.converter.getClass();
      // A null collisionDetection throws here; arrivalTime above is stored as 1 or 0.
      statement.bindLong(7, (long)monument.collisionDetection.code);
      // The second acme selects the row, so acme 7 updates only the row whose acme is 7.
      statement.bindLong(8, monument.acme);
   }

   @Override
   public final String d() {
      return "UPDATE OR ABORT `monument` SET `acme` = ?,`accident` = ?,`aerial` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
   }
}
