/*
 * Inserts an Imagery entity into the imagery table and overwrites any row it conflicts with. d()
 * gives the INSERT OR REPLACE statement with thirteen placeholders, and g() fills them in the same
 * column order as that SQL, so a column change must be made in both places. The dao is kept only
 * for the converter check before the collisionDetection column.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.Imagery;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;
import H0.s_2;

public final class ImageryInsertReplaceAdapter extends s_2 {

   public final ImageryDao imageryDao;


   public ImageryInsertReplaceAdapter(ImageryDao dao, AltitudeDB_Impl database) {
      super(database);
      this.imageryDao = dao;
   }

   @Override
   public final void g(SupportSQLiteStatement statement, Object item) {
      Imagery imagery = (Imagery)item;
      // The nullif(?, 0) in the SQL turns an acme of 0 into NULL, while any other acme, such as
      // 42, is written as given.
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

      // Boxed cargo, details and meetUpLocation bind SQL NULL when absent; present values widen to
      // long.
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
      // arrivalTime becomes 1 or 0, which is the flag the old-row delete on imagery tests for.
      if(imagery.arrivalTime) {
         flag = 1L;
      } else {
         flag = 0L;
      }

      statement.bindLong(12, flag);
      // null check on the type converter
      this.imageryDao.converter.getClass();
      // collisionDetection must be set, because reading its code throws on null.
      statement.bindLong(13, (long)imagery.collisionDetection.code);
   }

   @Override
   public final String d() {
      // On a constraint conflict, OR REPLACE deletes the clashing row first and then inserts this
      // one.
      return "INSERT OR REPLACE INTO `imagery` (`acme`,`accident`,`aerial`,`aiguille`,`backpacking`,`cargo`,`details`,`meet_up_location`,`phone_available`,`water_source`,`active_volcano`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
