package coordinate.picker

import fr.brirorio.altimeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoordinateFormatTest {

    private val context = RuntimeEnvironment.getApplication()

    private val points = mapOf(
        CoordinateFormat.osgb to (56.79685 to -5.0036),
        CoordinateFormat.swiss to (46.94798 to 7.44743)
    )

    @Test
    fun eachFormatReadsBackWhatItWrites() {
        for (format in CoordinateFormat.values()) {
            val (latitude, longitude) = points[format] ?: (-33.8568 to 151.2153)
            for (precise in listOf(false, true)) {
                val text = format.format(latitude, longitude, context, precise)!!
                val point = format.parser().parse(text.toString())!!.toGeoPoint()
                // Grids keep whole metres, and the datum shift of the OS grid is good to metres
                val delta = if (precise && format.ordinal <= CoordinateFormat.dm.ordinal) 1e-7 else 2e-5
                assertEquals("$format $text", latitude, point.latitudeValue, delta)
                assertEquals("$format $text", longitude, point.longitudeValue, delta)
            }
        }
        // The picker lists the formats by these names, in the enum's order
        assertEquals(
            CoordinateFormat.values().map { it.name },
            context.resources.getStringArray(R.array.coordinate_format_names).toList()
        )
    }

    @Test
    fun gridsOutsideTheirAreaGiveNoTextAndUnreadableTextThrows() {
        assertNull(CoordinateFormat.osgb.format(45.83262, 6.86517, context))
        assertNull(CoordinateFormat.swiss.format(56.79685, -5.0036, context))
        assertNull(CoordinateFormat.utm.format(85.0, 10.0, context))
        for (format in CoordinateFormat.values()) {
            try {
                format.parser().parse("somewhere")
                fail("$format read somewhere")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }
}
