/*
 * Passes the list to the altitude DAO's insertAll and returns its result unchanged.
 */
package altitude

import fr.brirorio.altimeter.db.AltitudeDB

class AltitudeMapper(
    private val db: AltitudeDB) : (List<Mountable?>) -> List<Mountable?>? {

    override fun invoke(imports: List<Mountable?>): List<Mountable?>? {
        return db.altitudeDao().insertAll(imports)
    }

}
