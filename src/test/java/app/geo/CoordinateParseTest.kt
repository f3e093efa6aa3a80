package app.geo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CoordinateParseTest {

    private fun assertPoint(latitude: Double, longitude: Double, coordinate: Coordinate?, delta: Double = 1e-5) {
        val point = coordinate!!.toGeoPoint()
        assertEquals(latitude, point.latitudeValue, delta)
        assertEquals(longitude, point.longitudeValue, delta)
    }

    @Test
    fun eachTextFormReadsToTheSamePoint() {
        assertPoint(45.83262, 6.86517, Coordinate.parse("45.83262, 6.86517"))
        assertTrue(Coordinate.parse("45°49'57.43\" N 6°51'54.61\" E") is DmsCoordinate)
        assertPoint(45.83262, 6.86517, Coordinate.parse("45°49'57.43\" N 6°51'54.61\" E"))
        assertPoint(-33.8568, -70.2153, Coordinate.parse("33 51.408 S, 70 12.918 W"))
        assertPoint(-33.8568, -70.2153, Coordinate.parse("-33 51.408, -70 12.918"))
        assertPoint(45.83262, 6.86517, Coordinate.parse("32T  334198 5077666"))
        assertPoint(45.83262, 6.86517, Coordinate.parse("32TLR3419877666"))
        assertPoint(45.83262, 6.86517, Coordinate.parse("32T LR 34198 77666"))
        assertPoint(-33.8568, 151.2153, Coordinate.parse("56H LH 34900 52288"))
        assertPoint(45.8, 6.8, Coordinate.parse("geo:0,0?q=45.8,6.8"))
        assertPoint(45.8, 6.8, Coordinate.parse("geo:0,0;u=35?q=45.8,6.8"))
        assertPoint(45.8, 6.8, Coordinate.parse("geo:45.8,6.8?z=10"))
        assertNull(Coordinate.parse("somewhere"))
    }

    @Test
    fun gridsMatchTheirPublishedWorkedExamples() {
        // Ordnance Survey: 52°39'27.2531"N 1°43'4.5177"E (OSGB36) is E 651409.903, N 313177.270
        GeoPoint(52.65757031, 1.71792158, 0.0, CoordinateSystem.OSGB36).toOsGrid().let {
            assertEquals(651409.903, it.easting, 0.1)
            assertEquals(313177.270, it.northing, 0.1)
        }
        // swisstopo: 46°2'38.87"N 8°43'49.79"E is E 2699999.76, N 1099999.97
        GeoPoint(46.04413056, 8.73049722).toSwissGrid().let {
            assertEquals(2699999.76, it.easting, 0.5)
            assertEquals(1099999.97, it.northing, 0.5)
        }
        assertEquals("31 N 500000 0", GeoPoint(0.0, 3.0).toUtm().toCharSequence())
    }
}
