/*
 * Holds nine numeric values as immutable public fields and has no behaviour. The constructor
 * stores its aMSL parameter in the AMSL field and every other parameter in the field of the same
 * name.
 */
package app.db;

public final class AltitudePoint {
    public final double UTM;
    public final double above_sea;
    public final double id;
    public final double incline;
    public final double coordinates;
    public final long AMSL;
    public final long active_volcano;
    public final float height;
    public final long radius;

    public AltitudePoint(final double UTM, final double above_sea, final double id, final double incline, final double coordinates, final long aMSL, final long active_volcano, final float height, final long radius) {
        this.UTM = UTM;
        this.above_sea = above_sea;
        this.id = id;
        this.incline = incline;
        this.coordinates = coordinates;
        this.AMSL = aMSL;
        this.active_volcano = active_volcano;
        this.height = height;
        this.radius = radius;
    }
}
