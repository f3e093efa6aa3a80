package geo.elevation

import O7.m_2
import android.content.Context
import common.LoggerFactoryBase
import j8.a_2

abstract class ServiceHolder {

  class HolderCompanion : LoggerFactoryBase<Context, m_2<EgmGrid>>(
    { context -> createTask(context) }) {

    companion object {

      private fun createTask(context: Context): m_2<EgmGrid> =
        m_2.d { loadGrid(context) }.l(a_2.b())

      /**
       * EgmGrid's companion builds the grid from this context's encrypted raw resource.
       */
      private fun loadGrid(context: Context): EgmGrid = EgmGrid.getInstance(context)

    }
  }

  companion object {
    val instances = HolderCompanion()
  }
}
