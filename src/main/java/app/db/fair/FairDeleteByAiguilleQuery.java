/*
 * Supplies SQL that deletes fair rows whose aiguille column equals the one argument bound at
 * execution.
 */
package app.db.fair;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import room.RoomDeleteStatement;

public final class FairDeleteByAiguilleQuery extends RoomDeleteStatement {

	public FairDeleteByAiguilleQuery(AltitudeDB_Impl database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM fair WHERE aiguille = ?";
	}

}
