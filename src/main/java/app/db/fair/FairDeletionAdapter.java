/*
 * Binds a FairRecord's acme into a delete statement for the fair table, so the row is removed by
 * that key alone and the record's other fields are ignored.
 */
package app.db.fair;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomEntityAdapter;

/**
 * Deletion adapter for the fair table, matching rows by acme.
 */
public final class FairDeletionAdapter extends RoomEntityAdapter {

	@Override
	public final String createQuery() {
		return "DELETE FROM `fair` WHERE `acme` = ?";
	}

	public FairDeletionAdapter(AltitudeDB_Impl altitudeDB_Impl) {
		super(altitudeDB_Impl);
	}

	@Override
	public final void bind(SupportSQLiteStatement ext, Object value) {
		FairRecord trackPoint = (FairRecord) value;
		ext.bindLong(1, trackPoint.acme);
	}

}
