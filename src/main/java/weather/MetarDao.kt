package weather

import weather.metar.MetarEntity

/**
 * The METAR reports of table metar.
 */
interface MetarDao {
    fun findInArea(latMin: Double, latMax: Double, lngMin: Double, lngMax: Double): List<MetarEntity>

    /** A report replaces the stored one of its station. */
    fun insertAll(metars: List<MetarEntity>)
}
