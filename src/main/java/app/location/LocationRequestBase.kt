/*
 * Runs one location request as both an Observer that pushes fixes into a Subject and an
 * ObservableSource that lets subscribers attach to that Subject. Subscribing registers the
 * observer, arms an expiry timer when one is needed and calls the subclass's startUpdates.
 * Subclasses push raw fixes into onLocationsReceived, which filters and ranks them, can correct
 * altitude with the geoid grid, and delivers on the request's looper. pendingUpdates counts
 * remaining deliveries; at zero, stop() removes updates and completes the Subject.
 */
package app.location

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import android.location.Location
import android.os.Looper
import app.debug.CrashLogger
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import geo.elevation.EgmGrid
import java.util.Timer
import java.util.TimerTask
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

abstract class LocationRequestBase(
  protected val options: CommonsLocationRequest,
  protected val looper: Looper,
  protected val task: Single<EgmGrid>,
  protected val callback: Subject<Location> = PublishSubject.create()
) : Observer<Location>,
  ObservableSource<Location> {

  private var timer: Timer? = null
  /**
   * -1 means unlimited. Continuous requests, and requests bounded only by expiration, run until
   * stopped; otherwise numUpdates is used, defaulting to one fix. Example: numUpdates null with
   * expirationDuration 30000 gives -1.
   */
  private var pendingUpdates: Int = run {
    if (options.continuous) {
      -1
    } else {
      options.numUpdates ?: if (options.expirationDuration != null || options.expirationTime != null) {
        -1
      } else {
        1
      }
    }
  }
  /**
   * Seeded with the caller's previous fix, so chooseBetterFix and deduplication also apply to the
   * first delivery.
   */
  private var lastLocation: Location? = options.previousLocation

  override fun onComplete() {
    stop()
  }

  override fun onSubscribe(disposable: Disposable) = callback.onSubscribe(disposable)

  override fun onNext(o: Location) {
    deliver(o)
  }

  /**
   * The observer is registered before updates start so that early fixes reach it. A non-continuous
   * request with an expiry gets a timer that completes it. expirationDuration takes precedence
   * over expirationTime, and an expirationTime already in the past gives a delay of 0.
   */
  override fun subscribe(observer: Observer<in Location>) {
    callback.subscribe(observer)
    if (!options.continuous && (options.expirationDuration != null || options.expirationTime != null)) {
      timer = Timer().also {
        it.schedule(
          object : TimerTask() {
            override fun run() {
              // Runs on the timer's own thread, not on the looper.
              this@LocationRequestBase.onComplete()
              this.cancel()
            }
          },
          options.expirationDuration ?: maxOf(0L,
            options.expirationTime!! - System.currentTimeMillis())
        )
      }
    }
    // A cancelled start ends the request through onComplete(); a failed start is reported through onError.
    startUpdates(looper).addOnFailureListener { onError(it) }.addOnCanceledListener { this.onComplete() }
  }

  abstract fun startUpdates(looper: Looper): Task<LocationRequestBase>

  override fun onError(e: Throwable) = callback.onError(e)

  protected fun stopIfExhausted() {
    if (pendingUpdates == 0) {
      onComplete()
    }
  }

  /**
   * Open so subclasses can change delivery; the base forwards to the Subject.
   */
  protected open fun deliver(location: Location) {
    callback.onNext(location)
  }

  protected abstract fun stopUpdates(): Task<Unit>

  /**
   * False once the update budget is spent or the Subject has completed.
   */
  fun isActive() = pendingUpdates != 0 && !callback.hasComplete()

  /**
   * Keeps the previous fix only when the comparator ranks it first and one accuracy circle lies
   * wholly inside the other. Example: previous 5 m, new 40 m, 10 m apart gives 40 > 10 + 5, so the
   * previous fix is returned.
   */
  fun chooseBetterFix(location: Location, locationBefore: Location?): Location {
    val compare = options.locationComparator
    if (locationBefore != null && compare != null && locationBefore.hasAccuracy() && location.hasAccuracy() && compare.compare(
        locationBefore,
        location) < 0) {
      val distance = locationBefore.distanceTo(location)
      if (locationBefore.accuracy > location.accuracy + distance || location.accuracy > distance + locationBefore.accuracy) {
        return locationBefore
      }
    }
    return location
  }

  fun onLocationsReceived(list: List<Location>) {
    if (list.isEmpty()) return
    // The budget is charged by the raw batch size, including fixes filtered out below, and never
    // drops below 0; -1 stays unlimited.
    if (pendingUpdates > 0) {
      pendingUpdates = maxOf(0, pendingUpdates - list.size)
    }
    val fixes = ArrayList<Location>()
    for (loc in list) {
      if (options.shouldFetchElevation && !loc.hasAltitude()) {
        continue
      }
      fixes.add(loc)
    }
    // A batch with nothing usable can still end the request if it used up the budget.
    if (fixes.isEmpty()) {
      stopIfExhausted()
      return
    }

    val comp = options.locationComparator
    // Without a comparator the first fix in arrival order is used.
    if (comp != null) fixes.sortWith(comp)
    val bestFix = fixes[0]
    // The provider is relabelled on the received Location itself to show whether altitude was
    // geoid-corrected.
    bestFix.provider = "raw"

    (if (options.useEGMCorrection) {
      task
        .map { grid ->
          val separation = grid.geoidAt(bestFix)
          // a fix without altitude has none to correct
          if (!separation.isNaN() && bestFix.hasAltitude()) {
            bestFix.provider = "egm"
            // Example: altitude 150 with separation 47.3 becomes 102.7.
            bestFix.altitude -= separation
          }
          bestFix
        }
        // errors while loading the geoid grid are ignored: the fix goes on uncorrected
        .onErrorReturnItem(bestFix)
    } else Single.just(bestFix))
      // the grid is read on an io thread; fixes reach observers on the request's looper
      .observeOn(AndroidSchedulers.from(looper))
      .doOnSuccess { loc ->
      val chosen = chooseBetterFix(loc, lastLocation)
      val deduplicateComparator = options.deduplicateComparator
      // Delivers when no dedup comparator is set or when it reports a difference from the last
      // delivered fix. Observers get a copy, so their changes do not touch lastLocation.
      if (deduplicateComparator == null || deduplicateComparator.compare(chosen, lastLocation) != 0) {
        deliver(Location(chosen))
        lastLocation = chosen
      }
      // Checked after every batch, whether or not anything was delivered.
      stopIfExhausted()
    }.subscribe()
  }

  /**
   * Returns at once once completed. Zeroing pendingUpdates first makes isActive false while
   * removal runs. The Subject completes only when removal succeeds; a failed removal is logged and
   * leaves the Subject open.
   */
  fun stop(): Task<Unit> {
    if (callback.hasComplete()) return Tasks.forResult(Unit)
    pendingUpdates = 0
    timer?.cancel()
    return stopUpdates()
      .addOnFailureListener {
        CrashLogger.getInstance().logMessage(
          "CommonsLocationExecution : error while stopping execution", it
        )
      }
      .addOnCompleteListener { result ->
        if (result.isSuccessful) {
          pendingUpdates = 0
          callback.onComplete()
        }
      }
  }
}
