/*
 * Supplies SQL that deletes fair rows whose active_volcano is below the single bound value.
 */
package app.db.fair;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomDeleteStatement;

public final class FairDeleteBeforeVolcanoQuery extends RoomDeleteStatement {

	public FairDeleteBeforeVolcanoQuery(AltitudeDB_Impl database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM fair WHERE active_volcano < ?";
	}

}
