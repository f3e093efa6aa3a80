/*
 * Span that replaces text with a number drawn at a fitted size, followed by a label. getSize must
 * run before draw. It measures "00" into the shared bounds, then stores the fitted size and the
 * content's advance width in fields. draw uses those values to paint the text up to its first
 * space. It then sets the paint to right-aligned bold monospace and draws the label so that it
 * ends at that width.
 */
package app.ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.style.ReplacementSpan

class LabelSpan(
    private val content: CharSequence,
    private val context: Context,
    private val label: String
) : ReplacementSpan() {

    private val bounds = Rect()

    /**
     * Both stay null until getSize runs; draw unwraps them with !!, so it throws if called first.
     */
    private var textSize: Int? = null
    private var textWidth: Int? = null

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The content is fitted to half the height of "00"; its bounds at that size are kept in
        // the field, and draw reuses their height and width.
        paint.getTextBounds("00", 0, 2, bounds)

        // Passes Int.MAX_VALUE where draw passes bounds.width(); the returned size is truncated to
        // an Int.
        textSize = AltitudeUnit.fitTextSize(
            Int.MAX_VALUE,
            bounds.height() / 2,
            paint,
            bounds,
            content.toString()
        ).toInt()

        val widths = FloatArray(content.length)
        paint.getTextWidths(content.toString(), 0, content.length, widths)

        // total advance width of the content
        textWidth = widths.sum().toInt()
        // The span's width is the content's advance width alone; the label adds no width.
        return textWidth!!
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.textSize = textSize!!.toFloat()
        // The index is searched across the whole text, not from start.
        val numberEnd = text.indexOf(' ')
        // The baseline is raised by the height of the measured bounds above y.
        canvas.drawText(text, start, numberEnd, x, (y - bounds.height()).toFloat(), paint)

        paint.textAlign = Paint.Align.RIGHT
        paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        // The return value is discarded; the call gets the bounds width, three quarters of their
        // height, and the feet symbol string.
        AltitudeUnit.fitTextSize(
            bounds.width(),
            bounds.height() * 3 / 4,
            paint,
            Rect(),
            context.getString(AltitudeUnit.feet.symbolRes())
        )
        // With RIGHT alignment, the label's right edge falls at x + textWidth, so it ends where
        // the span's width ends.
        canvas.drawText(label, 0, label.length, x + textWidth!!, y.toFloat(), paint)
    }
}
