package app.ui.span

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.StringRes
import fr.brirorio.altimeter.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong

/**
 * The unit altitudes and distances are shown in. The constant names are the values stored under
 * pref_altitude_unit, and R.string.meters names the default. Values are given in metres; numbers
 * are written with '.' as decimal mark and no grouping, so they read back with toDouble().
 */
enum class AltitudeUnit(
    private val metersPerUnit: Double,
    @StringRes val label: Int,
    @StringRes private val symbol: Int
) {
    meters(1.0, R.string.altitude_unit_meters, R.string.altitude_unit_meters_symbol),
    feet(0.3048, R.string.altitude_unit_feet, R.string.altitude_unit_feet_symbol);

    companion object {
        val DEFAULT = meters

        /**
         * The largest whole text size at which [text] fits in [maxWidth] x [maxHeight] pixels.
         * [paint] is left at that size and [bounds] holds the text's bounds at it.
         */
        fun fitTextSize(maxWidth: Int, maxHeight: Int, paint: Paint, bounds: Rect, text: String): Float {
            var low = 1
            var high = maxOf(1, maxHeight * 4)
            while (low < high) {
                val size = (low + high + 1) / 2
                paint.textSize = size.toFloat()
                paint.getTextBounds(text, 0, text.length, bounds)
                if (bounds.width() <= maxWidth && bounds.height() <= maxHeight) low = size else high = size - 1
            }
            paint.textSize = low.toFloat()
            paint.getTextBounds(text, 0, text.length, bounds)
            return low.toFloat()
        }
    }

    @StringRes
    fun symbolRes(): Int = symbol

    /**
     * [value] given in this unit, in metres.
     */
    fun toMeters(value: Double): Double = value * metersPerUnit

    /**
     * [meters] in this unit with [decimals] (0 or 1) decimals, rounded half up; "--" when unknown.
     */
    private fun number(meters: Double, decimals: Int): String = if (meters.isNaN()) "--" else
        DecimalFormat(if (decimals > 0) "0.0" else "0", DecimalFormatSymbols(Locale.US))
            .apply { roundingMode = RoundingMode.HALF_UP }
            .format(meters / metersPerUnit)

    /**
     * [meters] as a bare number in this unit, for an input field: with one decimal when
     * [altitudeSuffix] asks for it, else (and always with [roundToFloat]) rounded to whole units.
     */
    fun format(meters: Number, roundToFloat: Boolean = false, altitudeSuffix: Boolean = false): String =
        number(meters.toDouble(), if (altitudeSuffix && !roundToFloat) 1 else 0)

    /**
     * [meters] in whole units of this unit, followed by its symbol [withUnits], e.g. "12 m".
     */
    fun format(context: Context, meters: Double, withUnits: Boolean = true): String =
        number(meters, 0).let { if (withUnits) it + " " + context.getString(symbol) else it }

    /**
     * [meters] with its symbol, with one decimal when [precise], as [formatSpanned] writes it.
     */
    fun format(context: Context, meters: Double, condensed: Boolean, smallUnit: Boolean, precise: Boolean): CharSequence =
        formatSpanned(context, meters, smallUnit, condensed, roundToFloat = !precise)

    /**
     * [meters] with its symbol, always with a decimal mark, as the widget draws the whole part,
     * the decimal and the unit apart: the decimal is measured when [precise], else the value is
     * rounded to whole units and the decimal is 0 ("1234.0 m").
     */
    fun formatAltitude(context: Context, meters: Double, condensed: Boolean, smallUnit: Boolean, precise: Boolean): CharSequence =
        spanned(
            context,
            if (precise) number(meters, 1) else number((meters / metersPerUnit).roundToLong() * metersPerUnit, 1),
            smallUnit,
            condensed
        )

    /**
     * [meters] and the symbol of this unit: rounded to whole units with [roundToFloat], else with
     * one decimal. With [smallUnit] the decimals and the symbol are drawn small by a [LabelSpan],
     * the symbol under the decimals; else [condensed] leaves out the space before the symbol.
     */
    fun formatSpanned(
        context: Context,
        meters: Number,
        smallUnit: Boolean = false,
        condensed: Boolean = false,
        roundToFloat: Boolean = false
    ): CharSequence = spanned(context, number(meters.toDouble(), if (roundToFloat) 0 else 1), smallUnit, condensed)

    private fun spanned(context: Context, number: String, smallUnit: Boolean, condensed: Boolean): CharSequence {
        val symbol = context.getString(symbol)
        if (!smallUnit) return number + (if (condensed) "" else " ") + symbol
        val text = "$number $symbol"
        val point = number.indexOf('.')
        // The span is measured on zeros, so its width depends on the number of decimals only;
        // without decimals two zeros give the symbol its room.
        val content = if (point < 0) "00" else number.substring(point).replace(Regex("\\d"), "0")
        return SpannableString(text).apply {
            setSpan(
                LabelSpan(content, context, symbol),
                if (point < 0) number.length else point,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
