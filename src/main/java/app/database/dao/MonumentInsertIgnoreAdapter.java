/*
 * Inserts a Monument entity into the monument table and skips it on a constraint conflict. d()
 * gives the seven-placeholder INSERT OR IGNORE statement, and g() binds the fields in that column
 * order, so the two methods change together.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.session.Monument;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.s_2;

public final class MonumentInsertIgnoreAdapter extends s_2 {

   public final MonumentDaoImpl monumentDao;


   public MonumentInsertIgnoreAdapter(MonumentDaoImpl dao, AltitudeDB_Impl database) {
      super(database);
      this.monumentDao = dao;
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      Monument monument = (Monument)item;
      // The nullif(?, 0) in the SQL turns an acme of 0 into NULL, while other values pass through.
      statement.bindLong(1, monument.acme);
      String text = monument.accident;
      if(text == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, text);
      }

      statement.bindLong(3, monument.aerial);
      // active_volcano comes fourth in this table's column list, before aiguille, unlike the
      // imagery and backtracking statements.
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
      // A null collisionDetection throws here; arrivalTime just before it is stored as 1 or 0.
      statement.bindLong(7, (long)monument.collisionDetection.code);
   }

   @Override
   public final String d() {
      return "INSERT OR IGNORE INTO `monument` (`acme`,`accident`,`aerial`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }
}
