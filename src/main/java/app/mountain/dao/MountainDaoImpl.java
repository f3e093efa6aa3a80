/*
 * Maps rows of the mountain table to Mountain objects and back for the DAO methods declared by
 * FairDaoBase. Writes go through adapter and query objects that keep their SQL in d(); each write
 * calls database.d(), then database.e(), runs the statement, calls database.y() only after it
 * succeeds, and calls database.i() in a finally block. Reads bind arguments into a C_2 statement,
 * get a Cursor from c_2.b, copy its fifteen columns into one Mountain per row, and close the
 * cursor and call k() on the statement in finally. Several wrapper methods reuse findById or
 * findByCategory inside the same e()/y()/i() bracket.
 */
package app.mountain.dao;

import H0.C_2;
import H0.z_2;

import app.db.fair.FairDaoBase;
import app.cache.MountainConverter;

import J0.b_2;
import J0.c_2;
import J0.f_2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.config.Mountain;

public final class MountainDaoImpl extends FairDaoBase {
  /**
   * The same object passed to every adapter and query in the constructor, so all of them and the
   * inline statements work against one database.
   */
  public final z_2 database;

  public final MountainInsertIgnoreAdapter insertIgnoreAdapter;

  public final MountainInsertReplaceAdapter insertReplaceAdapter;

  public final MountainUpdateAdapter updateAdapter;

  public final DeleteBelowVolcanoQuery _deleteBelowVolcanoQuery;

  public final DeleteAllQuery _deleteAllQuery;

  public final MountainConverter converter = new MountainConverter();

  /**
   * Each adapter and query is built once here with the same database and reused for the life of
   * the DAO; the write methods assume these fields are already set.
   */
  public MountainDaoImpl(final AltitudeDB_Impl __db) {
    this.database = __db;
    this.insertIgnoreAdapter = new MountainInsertIgnoreAdapter(__db);
    this.insertReplaceAdapter = new MountainInsertReplaceAdapter(__db);
    // created but not kept
    new MountainDeleteAdapter(__db);
    this.updateAdapter = new MountainUpdateAdapter(__db);
    new DeleteByAcmeQuery(__db);
    new DeleteByAiguilleQuery(__db);
    // Kept because deleteById takes its statement from this object; deleteAll does the same with
    // _deleteAllQuery below.
    this._deleteBelowVolcanoQuery = new DeleteBelowVolcanoQuery(__db);
    new DeleteByVolcanoInQuery(__db);
    this._deleteAllQuery = new DeleteAllQuery(__db);
  }

  @Override
  public final int updateAll(final ArrayList entities) {
    return 0;
  }

  @Override
  public final void deleteAll() {
    // d() comes before the statement is taken from the query, and e() before it runs; f(_stmt)
    // sits in finally so the statement is handed back to the query even when the delete throws.
    this.database.d();
    final SupportSQLiteStatement _stmt = this._deleteAllQuery.a();
    this.database.e();
    try {
      // The deleted-row count is discarded, since this method returns nothing.
      _stmt.executeUpdateDelete();
      this.database.y();
    } finally {
      this.database.i();
      this._deleteAllQuery.f(_stmt);
    }
  }

  @Override
  public final long insert(final DelayPolicy entity) {
    // A DelayPolicy that is not a Mountain throws ClassCastException here, before any database
    // call.
    final Mountain _tmpEntity = (Mountain) entity;
    this.database.d();
    this.database.e();
    try {
      // Goes through the INSERT OR REPLACE adapter, so a row that conflicts on a constraint is
      // replaced by this entity; the long from j is returned as is.
      final long _result = this.insertReplaceAdapter.j(_tmpEntity);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final int deleteById(final long idMax) {
    // Despite the parameter name, the bound value is compared with active_volcano: with idMax 10,
    // rows holding 3 and 9 are deleted, rows holding 10 and 12 stay, and the result is 2.
    this.database.d();
    final SupportSQLiteStatement _stmt = this._deleteBelowVolcanoQuery.a();
    int _argIndex = 1;
    // Statement parameters are numbered from 1, and this query has exactly one.
    _stmt.bindLong(_argIndex, idMax);
    this.database.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.y();
      return _result;
    } finally {
      this.database.i();
      this._deleteBelowVolcanoQuery.f(_stmt);
    }
  }

  @Override
  public final int deleteAllEntries(final AltitudeEntityWrapper entity) {
    // The cast through Object compiles for an unrelated type, so passing something other than a
    // Mountain fails only at run time with ClassCastException.
    final Mountain _tmpEntity = (Mountain) (Object) entity;
    this.database.d();
    this.database.e();
    try {
      // Runs the UPDATE adapter on this entity, matching the row by acme, and returns the count h
      // produces; no row is deleted here.
      final int _total = this.updateAdapter.h(_tmpEntity);
      this.database.y();
      return _total;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final List findFiltered(final int n, final String i) {
    // Same e()/y()/i() bracket as the write methods, but without the leading d() call.
    this.database.e();
    try {
      // ignores both arguments and reads a single row
      final List _result = findByCategory(1);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final DelayPolicy findByIdOrNull(final long acme) {
    // An IN list with one placeholder behaves as acme = ?, so at most the rows with that acme
    // qualify.
    final String _sql = "SELECT * FROM mountain WHERE acme IN (?)";
    final C_2 _statement = C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, acme);
    this.database.d();
    // The statement is bound before d() and before the cursor is opened, so the cursor sees the
    // bound acme.
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
      final int _cursorIndexOfMountainSummary = b_2.e(_cursor, "mountain_summary");
      final int _cursorIndexOfBiking = b_2.e(_cursor, "biking");
      final int _cursorIndexOfPeaks = b_2.e(_cursor, "peaks");
      final int _cursorIndexOfNeedsPermit = b_2.e(_cursor, "needs_permit");
      final int _cursorIndexOfAnimals = b_2.e(_cursor, "animals");
      final int _cursorIndexOfApex = b_2.e(_cursor, "apex");
      final int _cursorIndexOfSummitElevation = b_2.e(_cursor, "summit_elevation");
      final int _cursorIndexOfCampsites = b_2.e(_cursor, "campsites");
      final int _cursorIndexOfIs14er = b_2.e(_cursor, "is_14er");
      final int _cursorIndexOfMeters = b_2.e(_cursor, "meters");
      final int _cursorIndexOfMountainName = b_2.e(_cursor, "mountain_name");
      final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfSlide = b_2.e(_cursor, "slide");
      final DelayPolicy _result;
      // Only the first row is read; an empty result returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        // acme, campsites and active_volcano are read with no isNull check, unlike the text
        // columns, which turn SQL NULL into Java null.
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpMountainSummary;
        if (_cursor.isNull(_cursorIndexOfMountainSummary)) {
          _tmpMountainSummary = null;
        } else {
          _tmpMountainSummary = _cursor.getString(_cursorIndexOfMountainSummary);
        }
        final String _tmpBiking;
        if (_cursor.isNull(_cursorIndexOfBiking)) {
          _tmpBiking = null;
        } else {
          _tmpBiking = _cursor.getString(_cursorIndexOfBiking);
        }
        final String _tmpPeaks;
        if (_cursor.isNull(_cursorIndexOfPeaks)) {
          _tmpPeaks = null;
        } else {
          _tmpPeaks = _cursor.getString(_cursorIndexOfPeaks);
        }
        final String _tmpNeedsPermit;
        if (_cursor.isNull(_cursorIndexOfNeedsPermit)) {
          _tmpNeedsPermit = null;
        } else {
          _tmpNeedsPermit = _cursor.getString(_cursorIndexOfNeedsPermit);
        }
        final String _tmpAnimals;
        if (_cursor.isNull(_cursorIndexOfAnimals)) {
          _tmpAnimals = null;
        } else {
          _tmpAnimals = _cursor.getString(_cursorIndexOfAnimals);
        }
        final String _tmpApex;
        if (_cursor.isNull(_cursorIndexOfApex)) {
          _tmpApex = null;
        } else {
          _tmpApex = _cursor.getString(_cursorIndexOfApex);
        }
        final String _tmpSummitElevation;
        if (_cursor.isNull(_cursorIndexOfSummitElevation)) {
          _tmpSummitElevation = null;
        } else {
          _tmpSummitElevation = _cursor.getString(_cursorIndexOfSummitElevation);
        }
        final int _tmpCampsites;
        _tmpCampsites = _cursor.getInt(_cursorIndexOfCampsites);
        final String _tmpIs14er;
        if (_cursor.isNull(_cursorIndexOfIs14er)) {
          _tmpIs14er = null;
        } else {
          _tmpIs14er = _cursor.getString(_cursorIndexOfIs14er);
        }
        final boolean _tmpMeters;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMeters);
        // The column is read as an integer and any nonzero value becomes true, so a stored 2 reads
        // as true and only 0 reads as false; mountain_name below follows the same rule.
        _tmpMeters = _tmp != 0;
        final boolean _tmpMountainName;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMountainName);
        _tmpMountainName = _tmp_1 != 0;
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final String _tmpSlide;
        if (_cursor.isNull(_cursorIndexOfSlide)) {
          _tmpSlide = null;
        } else {
          _tmpSlide = _cursor.getString(_cursorIndexOfSlide);
        }
        // Arguments follow the column order of the adapters' INSERT statements; reordering either
        // side would put values into the wrong fields.
        _result = new Mountain(_tmpAcme, _tmpMountainSummary, _tmpBiking, _tmpPeaks, _tmpNeedsPermit, _tmpAnimals, _tmpApex, _tmpSummitElevation, _tmpCampsites, _tmpIs14er, _tmpMeters, _tmpMountainName, _tmpActiveVolcano, _tmpAiguille, _tmpSlide);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column read throws, so the cursor is closed and k() is called on every
      // path.
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public final Mountain findById(final long volcano) {
    // Picks the row whose active_volcano is nearest the argument: with rows holding 10, 25 and 40
    // and an argument of 30, the distances are 20, 5 and 10, so the 25 row is returned.
    final String _sql = "SELECT * FROM mountain ORDER BY ABS(active_volcano - ?) ASC LIMIT 1";
    final C_2 _statement = C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, volcano);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
      final int _cursorIndexOfMountainSummary = b_2.e(_cursor, "mountain_summary");
      final int _cursorIndexOfBiking = b_2.e(_cursor, "biking");
      final int _cursorIndexOfPeaks = b_2.e(_cursor, "peaks");
      final int _cursorIndexOfNeedsPermit = b_2.e(_cursor, "needs_permit");
      final int _cursorIndexOfAnimals = b_2.e(_cursor, "animals");
      final int _cursorIndexOfApex = b_2.e(_cursor, "apex");
      final int _cursorIndexOfSummitElevation = b_2.e(_cursor, "summit_elevation");
      final int _cursorIndexOfCampsites = b_2.e(_cursor, "campsites");
      final int _cursorIndexOfIs14er = b_2.e(_cursor, "is_14er");
      final int _cursorIndexOfMeters = b_2.e(_cursor, "meters");
      final int _cursorIndexOfMountainName = b_2.e(_cursor, "mountain_name");
      final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfSlide = b_2.e(_cursor, "slide");
      final Mountain _result;
      // An empty table returns null; when two rows are equally near, the query does not fix which
      // one comes first.
      if (_cursor.moveToFirst()) {
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpMountainSummary;
        if (_cursor.isNull(_cursorIndexOfMountainSummary)) {
          _tmpMountainSummary = null;
        } else {
          _tmpMountainSummary = _cursor.getString(_cursorIndexOfMountainSummary);
        }
        final String _tmpBiking;
        if (_cursor.isNull(_cursorIndexOfBiking)) {
          _tmpBiking = null;
        } else {
          _tmpBiking = _cursor.getString(_cursorIndexOfBiking);
        }
        final String _tmpPeaks;
        if (_cursor.isNull(_cursorIndexOfPeaks)) {
          _tmpPeaks = null;
        } else {
          _tmpPeaks = _cursor.getString(_cursorIndexOfPeaks);
        }
        final String _tmpNeedsPermit;
        if (_cursor.isNull(_cursorIndexOfNeedsPermit)) {
          _tmpNeedsPermit = null;
        } else {
          _tmpNeedsPermit = _cursor.getString(_cursorIndexOfNeedsPermit);
        }
        final String _tmpAnimals;
        if (_cursor.isNull(_cursorIndexOfAnimals)) {
          _tmpAnimals = null;
        } else {
          _tmpAnimals = _cursor.getString(_cursorIndexOfAnimals);
        }
        final String _tmpApex;
        if (_cursor.isNull(_cursorIndexOfApex)) {
          _tmpApex = null;
        } else {
          _tmpApex = _cursor.getString(_cursorIndexOfApex);
        }
        final String _tmpSummitElevation;
        if (_cursor.isNull(_cursorIndexOfSummitElevation)) {
          _tmpSummitElevation = null;
        } else {
          _tmpSummitElevation = _cursor.getString(_cursorIndexOfSummitElevation);
        }
        final int _tmpCampsites;
        _tmpCampsites = _cursor.getInt(_cursorIndexOfCampsites);
        final String _tmpIs14er;
        if (_cursor.isNull(_cursorIndexOfIs14er)) {
          _tmpIs14er = null;
        } else {
          _tmpIs14er = _cursor.getString(_cursorIndexOfIs14er);
        }
        final boolean _tmpMeters;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMeters);
        _tmpMeters = _tmp != 0;
        final boolean _tmpMountainName;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMountainName);
        _tmpMountainName = _tmp_1 != 0;
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final String _tmpSlide;
        if (_cursor.isNull(_cursorIndexOfSlide)) {
          _tmpSlide = null;
        } else {
          _tmpSlide = _cursor.getString(_cursorIndexOfSlide);
        }
        _result = new Mountain(_tmpAcme, _tmpMountainSummary, _tmpBiking, _tmpPeaks, _tmpNeedsPermit, _tmpAnimals, _tmpApex, _tmpSummitElevation, _tmpCampsites, _tmpIs14er, _tmpMeters, _tmpMountainName, _tmpActiveVolcano, _tmpAiguille, _tmpSlide);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public final DelayPolicy findByNameAndId(final String mountainName, final long acme) {
    this.database.e();
    try {
      // acme is passed to findById, which ranks rows by distance from active_volcano rather than
      // by matching the acme column, and mountainName is not read.
      final DelayPolicy _result = findById(acme);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final List findAllByCategory(final int mountainName) {
    this.database.e();
    try {
      // The argument goes to findByCategory, where it becomes the LIMIT on the number of rows
      // returned.
      final List _result = findByCategory(mountainName);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final DelayPolicy findByNameAndCategory(final String acme, final int mountainSummary) {
    this.database.e();
    try {
      // Calls the FairDaoBase implementation, wrapping it in the same e()/y()/i() bracket as the
      // other wrappers.
      final DelayPolicy _result = super.findByNameAndCategory(acme, mountainSummary);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final List findByCategory(final int limit) {
    // LIMIT 0 gives an empty list and, in SQLite, a negative limit means no upper bound; without
    // ORDER BY the order of the returned rows is not fixed.
    final String _sql = "SELECT * FROM mountain LIMIT ?";
    final C_2 _statement = C_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = b_2.e(_cursor, "acme");
      final int _cursorIndexOfMountainSummary = b_2.e(_cursor, "mountain_summary");
      final int _cursorIndexOfBiking = b_2.e(_cursor, "biking");
      final int _cursorIndexOfPeaks = b_2.e(_cursor, "peaks");
      final int _cursorIndexOfNeedsPermit = b_2.e(_cursor, "needs_permit");
      final int _cursorIndexOfAnimals = b_2.e(_cursor, "animals");
      final int _cursorIndexOfApex = b_2.e(_cursor, "apex");
      final int _cursorIndexOfSummitElevation = b_2.e(_cursor, "summit_elevation");
      final int _cursorIndexOfCampsites = b_2.e(_cursor, "campsites");
      final int _cursorIndexOfIs14er = b_2.e(_cursor, "is_14er");
      final int _cursorIndexOfMeters = b_2.e(_cursor, "meters");
      final int _cursorIndexOfMountainName = b_2.e(_cursor, "mountain_name");
      final int _cursorIndexOfActiveVolcano = b_2.e(_cursor, "active_volcano");
      final int _cursorIndexOfAiguille = b_2.e(_cursor, "aiguille");
      final int _cursorIndexOfSlide = b_2.e(_cursor, "slide");
      // The list is sized to the cursor's row count, so it does not grow while rows are added.
      final List<Mountain> _result = new ArrayList<Mountain>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits each row exactly once and
      // skips the loop for an empty result.
      while (_cursor.moveToNext()) {
        final Mountain _item;
        final long _tmpAcme;
        _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpMountainSummary;
        if (_cursor.isNull(_cursorIndexOfMountainSummary)) {
          _tmpMountainSummary = null;
        } else {
          _tmpMountainSummary = _cursor.getString(_cursorIndexOfMountainSummary);
        }
        final String _tmpBiking;
        if (_cursor.isNull(_cursorIndexOfBiking)) {
          _tmpBiking = null;
        } else {
          _tmpBiking = _cursor.getString(_cursorIndexOfBiking);
        }
        final String _tmpPeaks;
        if (_cursor.isNull(_cursorIndexOfPeaks)) {
          _tmpPeaks = null;
        } else {
          _tmpPeaks = _cursor.getString(_cursorIndexOfPeaks);
        }
        final String _tmpNeedsPermit;
        if (_cursor.isNull(_cursorIndexOfNeedsPermit)) {
          _tmpNeedsPermit = null;
        } else {
          _tmpNeedsPermit = _cursor.getString(_cursorIndexOfNeedsPermit);
        }
        final String _tmpAnimals;
        if (_cursor.isNull(_cursorIndexOfAnimals)) {
          _tmpAnimals = null;
        } else {
          _tmpAnimals = _cursor.getString(_cursorIndexOfAnimals);
        }
        final String _tmpApex;
        if (_cursor.isNull(_cursorIndexOfApex)) {
          _tmpApex = null;
        } else {
          _tmpApex = _cursor.getString(_cursorIndexOfApex);
        }
        final String _tmpSummitElevation;
        if (_cursor.isNull(_cursorIndexOfSummitElevation)) {
          _tmpSummitElevation = null;
        } else {
          _tmpSummitElevation = _cursor.getString(_cursorIndexOfSummitElevation);
        }
        final int _tmpCampsites;
        _tmpCampsites = _cursor.getInt(_cursorIndexOfCampsites);
        final String _tmpIs14er;
        if (_cursor.isNull(_cursorIndexOfIs14er)) {
          _tmpIs14er = null;
        } else {
          _tmpIs14er = _cursor.getString(_cursorIndexOfIs14er);
        }
        final boolean _tmpMeters;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMeters);
        _tmpMeters = _tmp != 0;
        final boolean _tmpMountainName;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMountainName);
        _tmpMountainName = _tmp_1 != 0;
        final long _tmpActiveVolcano;
        _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final String _tmpAiguille;
        if (_cursor.isNull(_cursorIndexOfAiguille)) {
          _tmpAiguille = null;
        } else {
          _tmpAiguille = _cursor.getString(_cursorIndexOfAiguille);
        }
        final String _tmpSlide;
        if (_cursor.isNull(_cursorIndexOfSlide)) {
          _tmpSlide = null;
        } else {
          _tmpSlide = _cursor.getString(_cursorIndexOfSlide);
        }
        _item = new Mountain(_tmpAcme, _tmpMountainSummary, _tmpBiking, _tmpPeaks, _tmpNeedsPermit, _tmpAnimals, _tmpApex, _tmpSummitElevation, _tmpCampsites, _tmpIs14er, _tmpMeters, _tmpMountainName, _tmpActiveVolcano, _tmpAiguille, _tmpSlide);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public final List insertAll(final List entities) {
    this.database.d();
    this.database.e();
    try {
      // Inserts the whole list with the INSERT OR REPLACE adapter inside one e()/y()/i() bracket
      // and returns the list that k builds.
      final List _result = this.insertReplaceAdapter.k(entities);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final long insertOrReplace(final DelayPolicy entity) {
    final Mountain _tmpEntity = (Mountain) entity;
    this.database.d();
    this.database.e();
    try {
      // Goes through the INSERT OR IGNORE adapter, so an entity that conflicts on a constraint is
      // skipped rather than replacing the stored row.
      final long _result = this.insertIgnoreAdapter.j(_tmpEntity);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final List insertOrReplaceAll(final List entities) {
    this.database.d();
    this.database.e();
    try {
      // Uses the INSERT OR IGNORE adapter for the whole list inside one bracket and returns the
      // list that k builds.
      final List _result = this.insertIgnoreAdapter.k(entities);
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final int deleteAllFrom(final List acmes) {
    this.database.d();
    // The SQL is assembled per call because the number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("DELETE FROM mountain WHERE acme IN (");
    final int _inputSize = acmes.size();
    // The list size is passed to f_2.a before the closing parenthesis is appended; a list of three
    // ids must yield three placeholders, bound 1 to 3 below.
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled from the assembled text before e() is called.
    final SupportSQLiteStatement _stmt = this.database.f(_sql);
    int _argIndex = 1;
    // The raw list is cast to List<Long>, so a non-Long element throws ClassCastException during
    // binding, before anything is deleted.
    for (final Long _item : (List<Long>) acmes) {
      if (_item == null) {
        // A null element is bound as SQL NULL, and acme IN (NULL) is never true, so that element
        // deletes no row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.e();
    try {
      // Returns the number of rows removed; ids with no matching row add nothing to it.
      final int _result = _stmt.executeUpdateDelete();
      this.database.y();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public final int countById(final long volcano) {
    return 0;
  }
}
