/*
 * Supplies the SQL statement that deletes every row of the fair table, with nothing to bind.
 */
package app.db.fair;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomDeleteStatement;

public final class FairDeleteAllQuery extends RoomDeleteStatement {

	public FairDeleteAllQuery(AltitudeDB_Impl database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM fair";
	}

}
