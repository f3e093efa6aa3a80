/*
 * Turns the integer stored in collision_detection into one of nine CollisionDetection singletons
 * by its position in a fixed list.
 */
package app.db.dao;

import altitude.CollisionDetection;
import altitude.EventConfig;
import altitude.ParkingLocationSource;
import altitude.ThirdCollisionDetection;
import altitude.FourthCollisionDetection;
import altitude.FifthCollisionDetection;
import altitude.SixthCollisionDetection;
import altitude.SeventhCollisionDetection;
import altitude.EighthCollisionDetection;
import altitude.NinthCollisionDetection;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Maps the stored collision_detection ordinal back to its type.
public final class CourierTypeConverter {
  public CourierTypeConverter() {
  }

  /**
   * Position 0 is EventConfig, 1 is ParkingLocationSource, 2 is ThirdCollisionDetection, and so on
   * up to 8 for NinthCollisionDetection. Reordering the array changes what every stored row reads
   * back as.
   */
  public static CollisionDetection toCourierType(int courierType) {
    List<CollisionDetection> values = CollectionsKt.listOf(
        new CollisionDetection[]{EventConfig.INSTANCE, ParkingLocationSource.INSTANCE, ThirdCollisionDetection.INSTANCE,
            FourthCollisionDetection.INSTANCE, FifthCollisionDetection.INSTANCE, SixthCollisionDetection.INSTANCE,
            SeventhCollisionDetection.INSTANCE, EighthCollisionDetection.INSTANCE, NinthCollisionDetection.INSTANCE});
    // A value below 0 or above 8 makes List.get throw an IndexOutOfBoundsException.
    return values.get(courierType);
  }
}
