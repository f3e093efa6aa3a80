/*
 * Writes every column of an Imagery entity back to its row. d() gives an UPDATE OR ABORT statement
 * with fourteen placeholders, and g() binds the entity's fields to them in that SQL's column
 * order, so the two methods change together. Placeholders 1 to 13 carry the new values and
 * placeholder 14 repeats acme as the WHERE key. The dao is kept only for the converter check
 * before collisionDetection.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.Imagery;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.r_2;

public final class ImageryUpdateAdapter extends r_2 {

   public final ImageryDao imageryDao;


   public ImageryUpdateAdapter(ImageryDao dao, AltitudeDB_Impl database) {
      super(database);
      this.imageryDao = dao;
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      Imagery imagery = (Imagery)item;
      statement.bindLong(1, imagery.acme);
      String text = imagery.accident;
      if(text == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, text);
      }

      statement.bindLong(3, imagery.aerial);
      text = imagery.aiguille;
      if(text == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, text);
      }

      text = imagery.backpacking;
      if(text == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, text);
      }

      // Boxed cargo, details and meetUpLocation bind SQL NULL when they are null, and otherwise
      // bind their value as a long.
      Long cargo = imagery.cargo;
      if(cargo == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, cargo.longValue());
      }

      Integer number = imagery.details;
      if(number == null) {
         statement.bindNull(7);
      } else {
         statement.bindLong(7, (long)number.intValue());
      }

      number = imagery.meetUpLocation;
      if(number == null) {
         statement.bindNull(8);
      } else {
         statement.bindLong(8, (long)number.intValue());
      }

      text = imagery.phoneAvailable;
      if(text == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, text);
      }

      text = imagery.waterSource;
      if(text == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, text);
      }

      statement.bindLong(11, (long)imagery.activeVolcano);
      long flag;
      // arrivalTime is stored as 1 for true and 0 for false.
      if(imagery.arrivalTime) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(12, flag);
      // null check on the type converter
      this.imageryDao.converter.getClass();
      // A null collisionDetection throws here, so the update never runs with that column unset.
      statement.bindLong(13, (long)imagery.collisionDetection.code);
      // The second acme fills the WHERE placeholder, so an entity with acme 7 rewrites only the
      // row whose acme is 7.
      statement.bindLong(14, imagery.acme);
   }

   @Override
   public final String d() {
      // OR ABORT fails the statement on a constraint violation and undoes its changes.
      return "UPDATE OR ABORT `imagery` SET `acme` = ?,`accident` = ?,`aerial` = ?,`aiguille` = ?,`backpacking` = ?,`cargo` = ?,`details` = ?,`meet_up_location` = ?,`phone_available` = ?,`water_source` = ?,`active_volcano` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
   }
}
