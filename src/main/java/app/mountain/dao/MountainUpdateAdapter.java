/*
 * Supplies an UPDATE OR ABORT statement that rewrites all fifteen columns of the row whose acme
 * matches, and binds a Mountain into its sixteen placeholders. OR ABORT makes a constraint
 * conflict stop this statement and undo its changes.
 */
package app.mountain.dao;

import H0.r_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import app.config.Mountain;

public final class MountainUpdateAdapter extends r_2 {
  public MountainUpdateAdapter(final AltitudeDB_Impl __db) {
    super(__db);
  }

  @Override
  public final String d() {
    // Placeholders 1 to 15 follow the SET list in order and placeholder 16 is the WHERE key, so
    // changing the column list means renumbering the bindings below.
    return "UPDATE OR ABORT `mountain` SET `acme` = ?,`mountain_summary` = ?,`biking` = ?,`peaks` = ?,`needs_permit` = ?,`animals` = ?,`apex` = ?,`summit_elevation` = ?,`campsites` = ?,`is_14er` = ?,`meters` = ?,`mountain_name` = ?,`active_volcano` = ?,`aiguille` = ?,`slide` = ? WHERE `acme` = ?";
  }

  @Override
  public final void g(final SupportSQLiteStatement statement, final Object value) {
    final Mountain entity = (Mountain) value;
    // acme is bound both as the new value and as the match key, so the matched row keeps the acme
    // it already has.
    statement.bindLong(1, entity.acme);
    // Nullable text fields become SQL NULL when the Java field is null, overwriting any stored
    // text.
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
    statement.bindLong(9, entity.campsites);
    if (entity.is14er == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.is14er);
    }
    // Booleans are written as 1 or 0 to match how the DAO reads them back.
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
    // The WHERE key: with acme 7, only the row whose acme is 7 is changed, and no row changes if
    // none has that acme.
    statement.bindLong(16, entity.acme);
  }
}
