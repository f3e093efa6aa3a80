/*
 * Supplies, through the instances factory, a Single that loads the EgmGrid on an io thread;
 * LocationEngine obtains it with getInstance.
 */
package geo.elevation

import io.reactivex.rxjava3.core.Single
import android.content.Context
import common.LoggerFactoryBase
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class ServiceHolder {

  class HolderCompanion : LoggerFactoryBase<Context, Single<EgmGrid>>(
    { context -> createTask(context) }) {

    companion object {

      /**
       * subscribeOn(io) keeps decryption and bitmap decoding off the subscriber's thread; loadGrid
       * is called on every subscription.
       */
      private fun createTask(context: Context): Single<EgmGrid> =
        Single.fromCallable { loadGrid(context) }.subscribeOn(Schedulers.io())

      private fun loadGrid(context: Context): EgmGrid = EgmGrid.getInstance(context)

    }
  }

  companion object {
    val instances = HolderCompanion()
  }
}
