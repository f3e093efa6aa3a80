/*
 * Rewrites every column of a fair row from a FairRecord, locating the row by its acme. UPDATE OR
 * ABORT means a constraint violation aborts this statement and undoes its change. bind fills
 * placeholders 1 to 8 in column order with the same conversions as the insert adapters, then binds
 * the key again for the WHERE clause.
 */
package app.db.fair;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomEntityAdapter;

/**
 * Update adapter for the fair table, matching rows by acme.
 */
public final class FairUpdateAdapter extends RoomEntityAdapter {

	/**
	 * The owning DAO, read only for its converters; the getClass() calls throw
	 * NullPointerException at once if either is missing.
	 */
	public final FairDaoImpl converters;

	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `fair` SET `acme` = ?,`accident` = ?,`aerial` = ?,`active_volcano` = ?,`aiguille` = ?,`arrival_time` = ?,`collision_detection` = ?,`environment_news` = ? WHERE `acme` = ?";
	}

	public FairUpdateAdapter(FairDaoImpl converter, AltitudeDB_Impl altitudeDB_Impl) {
		super(altitudeDB_Impl);
		this.converters = converter;
	}

	@Override
	public final void bind(SupportSQLiteStatement ext, Object value) {
		FairRecord trackPoint = (FairRecord) value;
		ext.bindLong(1, trackPoint.acme);

		if (trackPoint.accident == null) {
			ext.bindNull(2);
		} else {
			ext.bindString(2, trackPoint.accident);
		}

		// Non null fields
		ext.bindLong(3, trackPoint.aerial);
		ext.bindLong(4, trackPoint.activeVolcano);

		if (trackPoint.aiguille == null) {
			ext.bindNull(5);
		} else {
			ext.bindString(5, trackPoint.aiguille);
		}

		// Non null fields
		ext.bindLong(6, (long) (trackPoint.arrivalTime ? 1 : 0));

		// Converting the collision detection to long
		this.converters.typeConverter.getClass();
		ext.bindLong(7, trackPoint.collisionDetection.value);

		// Converting the environment news list to String
		this.converters.jsonConverter.getClass();
		// A null JSON result is bound as SQL NULL.
		String data = FairJsonConverter.toJson(trackPoint.environmentNews);
		if (data == null) {
			ext.bindNull(8);
		} else {
			ext.bindString(8, data);
		}
		// Placeholder 9 is the WHERE key; acme is bound in both places, so the row keeps its key,
		// e.g. acme 42 sets acme = 42 WHERE acme = 42.
		ext.bindLong(9, trackPoint.acme);
	}

}
