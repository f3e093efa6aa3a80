/*
 * Spherical-earth helpers: one projects a location a given distance from a start point, and the
 * other two round doubles and floats by scaling, rounding to an int and scaling back.
 */
package altitude;

import android.location.Location;

import kotlin.math.MathKt;

public abstract class GeoUtils {
    /**
     * The result takes its longitude from a move due east and its latitude from a move due north,
     * each of distanceInMeters; for example, 6378.1 m gives an angular distance of 0.001 rad.
     */
    public final static Location destinationPoint(Location loc, double distanceInMeters)  {
        // Earth radius
        final double R = 6378100;

        // Angular distance
        double d = distanceInMeters / R;

        // Latitude and longitude in radians
        double phi1 = Math.toRadians(loc.getLatitude());
        double lambda1 = Math.toRadians(loc.getLongitude());

        // Bearing due east, in radians
        double theta = Math.toRadians(90.0);

        // Calculations
        double sinPhi1 = Math.sin(phi1);
        double cosPhi1 = Math.cos(phi1);
        double sinD = Math.sin(d);
        double cosD = Math.cos(d);
        double sinTheta = Math.sin(theta);
        double cosTheta = Math.cos(theta);

        // Result in radians
        double phi2 = Math.asin(sinPhi1 * cosD + cosPhi1 * sinD * cosTheta);
        double lambda2 = lambda1
                + Math.atan2(
                sinTheta * sinD * cosPhi1,
                cosD - sinPhi1 * Math.sin(phi2)
        );

        // Result new location
        Location res = new Location("");
        res.setLatitude(Math.toDegrees(phi2));
        res.setLongitude(Math.toDegrees(lambda2));

        // The returned latitude is the one reached with a bearing due north
        sinPhi1 = Math.sin(phi1);
        cosPhi1 = Math.cos(phi1);
        sinD = Math.sin(d);
        cosD = Math.cos(d);
        cosTheta = Math.cos(0.0);
        phi2 = Math.asin(sinPhi1 * cosD + cosPhi1 * sinD * cosTheta);

        res.setLatitude(Math.toDegrees(phi2));

        return res;
    }

    public static final double roundTo(double value, int decimals) {
        if (Double.isNaN(value)) {
            return value;
        }
        double pow = Math.pow(10.0d, decimals);
        // Kotlin's roundToInt throws on NaN, hence the check above, and it clamps to the Int
        // range: roundTo(1.2345, 2) gives 1.23, but roundTo(3e7, 2) gives 21474836.47.
        return MathKt.roundToInt(value * pow) / pow;
    }

    public static final float roundToFloat(float value, int decimals) {
        if (Float.isNaN(value)) {
            return value;
        }
        float pow = (float) Math.pow(10.0f, decimals);
        // The same scaling in float: roundToFloat(1.25f, 1) scales to 12.5f, rounds to 13 and
        // returns 1.3f.
        return MathKt.roundToInt(value * pow) / pow;
    }
}
