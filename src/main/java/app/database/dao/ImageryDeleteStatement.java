/*
 * Supplies SQL deleting the imagery row whose acme equals its single bound argument.
 */
package app.database.dao;

import H0.F_2;
import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class ImageryDeleteStatement extends F_2 {
    public ImageryDeleteStatement(final AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public String d() {
        return "DELETE FROM imagery WHERE acme = ?";
    }
}
