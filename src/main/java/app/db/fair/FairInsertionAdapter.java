/*
 * Writes a FairRecord into the fair table with INSERT OR IGNORE, so a row that clashes on a unique
 * constraint is skipped and the existing row kept. bind maps the eight fields onto the
 * placeholders in column order. It turns nulls into SQL NULL, the boolean into 0 or 1,
 * collisionDetection into its number and environmentNews into JSON text.
 */
package app.db.fair;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomInsertAdapter;

/**
 * Insertion adapter for the fair table, ignoring conflicting rows.
 */
public final class FairInsertionAdapter extends RoomInsertAdapter {

	/**
	 * The owning DAO, read only for its converters; the getClass() calls on them throw
	 * NullPointerException at once if either is missing.
	 */
	public final FairDaoImpl converters;

	@Override
	public final String createQuery() {
		// nullif(?, 0) turns an acme of 0 into NULL, so such a record is inserted without a key
		// value of its own.
		return "INSERT OR IGNORE INTO `fair` (`acme`,`accident`,`aerial`,`active_volcano`,`aiguille`,`arrival_time`,`collision_detection`,`environment_news`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}

	public FairInsertionAdapter(FairDaoImpl converter, AltitudeDB_Impl altitudeDB_Impl) {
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
	}

}
