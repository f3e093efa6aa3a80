package app.ui.span

import android.text.Spanned
import fr.brirorio.altimeter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AltitudeUnitTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theStoredDefaultNamesAUnit() {
        assertEquals(AltitudeUnit.DEFAULT, AltitudeUnit.valueOf(context.getString(R.string.meters)))
    }

    @Test
    fun convertsAndFormatsWithDecimalsOnlyWhenPrecise() {
        assertEquals(304.8, AltitudeUnit.feet.toMeters(1000.0), 1e-9)
        assertEquals("1000 ft", AltitudeUnit.feet.format(context, 304.8))
        assertEquals("12", AltitudeUnit.meters.format(context, 12.4, withUnits = false))
        assertEquals("1234.6 m", AltitudeUnit.meters.format(context, 1234.56, false, false, true))
        assertEquals("1235 m", AltitudeUnit.meters.format(context, 1234.56, false, false, false))
        assertEquals("1235m", AltitudeUnit.meters.formatSpanned(context, 1234.56, condensed = true, roundToFloat = true))
        // The widget always gets a decimal mark
        assertEquals("1235.0 m", AltitudeUnit.meters.formatAltitude(context, 1234.56, false, false, false).toString())
        // Input fields hold a bare number in the unit that reads back to metres
        val text = AltitudeUnit.feet.format(1234.56f, roundToFloat = false, altitudeSuffix = true)
        assertEquals("4050.4", text)
        assertEquals(1234.56, AltitudeUnit.feet.toMeters(text.toDouble()), 0.03)
        assertEquals("4050", AltitudeUnit.feet.format(1234.56, false, false))
        // With a small unit, the decimals and the symbol are drawn by one span
        val spanned = AltitudeUnit.meters.format(context, 1234.56, false, true, true) as Spanned
        val span = spanned.getSpans(0, spanned.length, LabelSpan::class.java).single()
        assertEquals(".6 m", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())
    }
}
