package fr.brirorio.altimeter.metar

import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.MetarServer
import weather.metar.MetarEntity
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MetarFetcherTest {

    private val threeHoursAgo = System.currentTimeMillis() - 3 * 3_600_000L

    private fun store(vararg metars: MetarEntity) = thread { MetarDB.getDatabase(app).getDao().insertAll(metars.toList()) }.join()

    /** The report the fetcher answers for a fix at [latitude], [longitude], asked from a worker thread as the service does. */
    private fun nearest(latitude: Double, longitude: Double): MetarEntity? {
        var answer: MetarEntity? = MetarEntity.EMPTY
        thread { MetarFetcher.requestNearestMetar(app, fix(latitude, longitude)) { answer = it } }.join()
        assertTrue(idleUntil { answer !== MetarEntity.EMPTY })
        return answer
    }

    @Test
    fun aStaleStoredReportIsRenewedFromItsStationElseFromTheStationsAround() {
        System.setProperty("metar.url", MetarServer().apply { start() }.metarUrl())
        // Geneva's stored report is 3 hours old; the station has a fresh one
        store(MetarEntity("LSGG", threeHoursAgo, 990.0, 46.2381, 6.1089, 430.0))
        assertEquals(1016.0, nearest(46.2381, 6.1089)!!.hpa, 0.0)
        // Chambery's last report is stale at the station too: the nearest fresh one around, Annecy's
        store(
            MetarEntity("LSGG", threeHoursAgo, 990.0, 46.2381, 6.1089, 430.0),
            MetarEntity("LFLB", threeHoursAgo, 990.0, 45.6381, 5.8803, 235.0)
        )
        assertEquals("LFLP", nearest(45.6381, 5.8803)!!.code)
    }
}
