package altitude.db;

import app.db.AltitudePoint;
import app.config.AltitudeRow;
import app.sync.LocationFix;

import java.util.concurrent.TimeUnit;

/**
 * halfLifeDays must be positive: with 0 the decay exponent divides by zero.
 */
public final class AltitudeSmoother {
    public final int halfLifeDays;

    public AltitudeSmoother(int halfLifeDays) {
        this.halfLifeDays = halfLifeDays;
    }

    // Folds a new fix into the previous point, weighting both by inverse accuracy; the old weight halves every halfLifeDays.
    public final AltitudePoint merge(AltitudePoint altitudePoint, LocationFix locationFix, AltitudeRow altitudeRow) {
        // A fix without accuracy is dropped even when a previous point exists, and the caller gets
        // null.
        Float accuracy = altitudeRow.accuracy;
        if (accuracy == null) {
            return null;
        }
        float accuracyValue = accuracy;
        double latitude = altitudeRow.latitude;
        double longitude = altitudeRow.longitude;
        long time = altitudeRow.time;
        // Accuracy serves as the fix's deviation in metres, and 1/deviation is its weight, so it
        // must be non-zero.
        double deviation = accuracyValue;
        Float altitude = altitudeRow.altitude;
        int halfLifeDays = this.halfLifeDays;
        if (altitudePoint == null) {
            // A first fix starts the point: variance is accuracy squared, first and last time are
            // both the fix time, and the count is 1. A missing altitude is stored as 0.
            return new AltitudePoint(latitude, longitude, deviation * deviation, deviation, 1.0d / deviation, time, time, altitude != null ? altitude.floatValue() : 0.0f, 1L);
        }
        double weight = 1.0d / deviation;
        long halfLifeMillis = TimeUnit.DAYS.toMillis(halfLifeDays);
        // Worked example: with a half-life of 2 days, a fix arriving 4 days after the last one
        // keeps 0.5^2 = 0.25 of the old weight. abs() makes out-of-order fixes decay the same way.
        double decay = Math.pow(0.5d, (double) Math.abs(time - altitudePoint.elapsedTime) / halfLifeMillis);
        // The bearing field is read here as the previous accumulated weight.
        double previousWeight = altitudePoint.bearing * decay;
        double previousLatitude = altitudePoint.latitude;
        double totalWeight = weight + previousWeight;
        // Worked example: accuracy 10 gives a weight of 0.1. Against a decayed weight of 0.3, the
        // new fix counts for a quarter of the mean.
        double meanLatitude = (weight * latitude + previousLatitude * previousWeight) / totalWeight;
        double meanLongitude = (altitudePoint.longitude * previousWeight + weight * longitude) / totalWeight;
        // Haversine distance from the new fix to the weighted mean
        double latitudeDelta = Math.toRadians(latitude - meanLatitude);
        double longitudeDelta = Math.toRadians(longitude - meanLongitude);
        double halfLatitudeSin = Math.pow(Math.sin(latitudeDelta / 2), 2.0d);
        double cosProduct = Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(meanLatitude));
        // 6371000 is the mean Earth radius in metres, so the distance is in metres.
        double newDistance = Math.asin(Math.sqrt(Math.pow(Math.sin(longitudeDelta / 2), 2.0d) * cosProduct + halfLatitudeSin)) * 2 * 6371000.0d;
        // Haversine distance from the previous point to the weighted mean
        double oldLatitude = altitudePoint.latitude;
        double oldLongitude = altitudePoint.longitude;
        double oldLatitudeDelta = Math.toRadians(oldLatitude - meanLatitude);
        double oldLongitudeDelta = Math.toRadians(oldLongitude - meanLongitude);
        double oldHalfLatitudeSin = Math.pow(Math.sin(oldLatitudeDelta / 2), 2.0d);
        double oldCosProduct = Math.cos(Math.toRadians(oldLatitude)) * Math.cos(Math.toRadians(meanLatitude));
        double oldDistance = Math.asin(Math.sqrt(Math.pow(Math.sin(oldLongitudeDelta / 2), 2.0d) * oldCosProduct + oldHalfLatitudeSin)) * 2 * 6371000.0d;
        // The altitude field holds the previous variance. Below, accuracy holds the mean altitude,
        // createdAt the fix count and timestamp the first fix time.
        double previousVariance = altitudePoint.altitude;
        // Already multiplied by weight, so unlike the old term it isn't scaled again below.
        double newVariance = (Math.pow(newDistance, 2.0d) + deviation * deviation) * weight;
        double variance = ((Math.pow(oldDistance, 2.0d) + previousVariance) * previousWeight + newVariance) / totalWeight;
        long count = altitudePoint.createdAt;
        // A plain running mean that ignores decay and weights. A missing altitude counts as 0 and
        // still raises the count.
        float meanAltitude = (altitudePoint.accuracy * count + (altitude != null ? altitude.floatValue() : 0.0f)) / (count + 1L);
        double standardDeviation = Math.sqrt(variance);
        long firstTime = altitudePoint.timestamp;
        long newCount = altitudePoint.createdAt + 1L;
        return new AltitudePoint(meanLatitude, meanLongitude, variance, standardDeviation, totalWeight, firstTime, time, meanAltitude, newCount);
    }
}
