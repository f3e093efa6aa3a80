/*
 * Supplies an INSERT OR REPLACE statement for all fifteen mountain columns and binds a Mountain's
 * fields into its placeholders in column order. Because of OR REPLACE, an entity that conflicts
 * with a stored row on a unique or primary key causes that row to be removed and this one written
 * in its place.
 */
package app.mountain.dao;

import H0.s_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import app.config.Mountain;

public final class MountainInsertReplaceAdapter extends s_2 {
  public MountainInsertReplaceAdapter(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    // nullif(?, 0) turns an acme of 0 into NULL, so that entity is inserted with NULL in acme,
    // while any other acme is written as given and replaces a stored row with the same key.
    return "INSERT OR REPLACE INTO `mountain` (`acme`,`mountain_summary`,`biking`,`peaks`,`needs_permit`,`animals`,`apex`,`summit_elevation`,`campsites`,`is_14er`,`meters`,`mountain_name`,`active_volcano`,`aiguille`,`slide`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void g(final SupportSQLiteStatement statement, final Object value) {
    // Placeholder numbers must match the column order in d(): acme is 1 and slide is 15.
    final Mountain entity = (Mountain) value;
    statement.bindLong(1, entity.acme);
    // Each nullable text field is bound as SQL NULL when the Java field is null, and as a string
    // otherwise.
    if (entity.mountainSummary == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.mountainSummary);
    }
    if (entity.biking == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.biking);
    }
    if (entity.peaks == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.peaks);
    }
    if (entity.needsPermit == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.needsPermit);
    }
    if (entity.animals == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.animals);
    }
    if (entity.apex == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.apex);
    }
    if (entity.summitElevation == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.summitElevation);
    }
    // campsites and activeVolcano are bound directly as longs, so they are never NULL.
    statement.bindLong(9, entity.campsites);
    if (entity.is14er == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.is14er);
    }
    // Booleans are stored as 1 or 0, which the DAO reads back as nonzero meaning true.
    final int _tmp = entity.meters ? 1 : 0;
    statement.bindLong(11, _tmp);
    final int _tmp_1 = entity.mountainName ? 1 : 0;
    statement.bindLong(12, _tmp_1);
    statement.bindLong(13, entity.activeVolcano);
    if (entity.aiguille == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.aiguille);
    }
    if (entity.slide == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.slide);
    }
  }
}
