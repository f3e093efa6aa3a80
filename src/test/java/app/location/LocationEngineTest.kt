package app.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.TestObserver
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationEngineTest {
  private val app = RuntimeEnvironment.getApplication()
  private val manager = app.getSystemService(LocationManager::class.java)

  init {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun fix(latitude: Double, accuracy: Float, altitude: Double? = null) = Location(GPS_PROVIDER).also {
    it.latitude = latitude
    it.longitude = 6.0
    it.accuracy = accuracy
    altitude?.let { a -> it.altitude = a }
    it.time = System.currentTimeMillis()
  }

  /** The one-shot request's observer, once [given] reached the platform location service. */
  private fun observe(given: Location): TestObserver<Location> {
    shadowOf(manager).setLocationEnabled(true)
    shadowOf(manager).setProviderEnabled(GPS_PROVIDER, true)
    val task = LocationEngine(app).requestLocation(0, CommonsLocationRequest(), Looper.getMainLooper())
    idle()
    val observer = TestObserver<Location>()
    task.result.subscribe(observer)
    idle()
    shadowOf(manager).simulateLocation(given)
    // the grid is read on an io thread; the one-shot request then ends on the main looper
    for (i in 0 until 500) {
      idle()
      if (observer.await(10, TimeUnit.MILLISECONDS)) break
    }
    return observer.assertValueCount(1).assertComplete()
  }

  @Test
  fun aPlatformFixReachesTheObserverCorrectedByTheGeoid() {
    val observer = observe(fix(30.0, 5f, 100.0))
    // EGM96's geoid is 26.38 m above the ellipsoid at 30° N 6° E, a node of the grid
    assertEquals("egm", observer.values()[0].provider)
    assertEquals(73.62, observer.values()[0].altitude, 1e-9)
    // a fix without altitude gets none from the geoid
    val raw = observe(fix(30.0, 5f)).values()[0]
    assertEquals("raw", raw.provider)
    assertTrue(!raw.hasAltitude())
  }

  @Test
  fun withLocationOffABackgroundRequestIsCancelled() {
    shadowOf(manager).setLocationEnabled(false)
    val task = LocationEngine(app).requestLocation(0, CommonsLocationRequest(), Looper.getMainLooper())
    idle()
    assertTrue(task.isCanceled)
  }

  @Test
  fun anEarlierFixRankedFirstIsKeptOnlyWhenOneAccuracyCircleHoldsTheOther() {
    val request = LocationEngine.GpsLocationRequest(CommonsLocationRequest(), Looper.getMainLooper(), LocationEngine(app), Single.never())
    val earlier = fix(45.0, 50f, 300.0)
    // without altitude the new fix ranks second: kept out 20 m away, taken 1 km away
    val near = fix(45.00018, 10f)
    assertSame(earlier, request.chooseBetterFix(near, earlier))
    val far = fix(45.009, 10f)
    assertSame(far, request.chooseBetterFix(far, earlier))
    // with altitude the tighter new fix ranks first and is taken
    val better = fix(45.00018, 10f, 300.0)
    assertSame(better, request.chooseBetterFix(better, earlier))
  }

  @Test
  fun twoIdenticalFixesWithoutVerticalAccuracyAreTheSameFix() {
    assertEquals(0, LocationEngine.helpers.equalityComparator.compare(fix(45.0, 5f, 300.0), fix(45.0, 5f, 300.0)))
  }
}
