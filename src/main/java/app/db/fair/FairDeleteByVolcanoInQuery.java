/*
 * Supplies SQL that deletes fair rows matching active_volcano; IN with one placeholder compares
 * against exactly one value.
 */
package app.db.fair;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomDeleteStatement;

public final class FairDeleteByVolcanoInQuery extends RoomDeleteStatement {

	public FairDeleteByVolcanoInQuery(AltitudeDB_Impl database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM fair WHERE active_volcano IN (?)";
	}

}
