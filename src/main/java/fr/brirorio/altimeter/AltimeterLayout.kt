/*
 * Lays out the main altimeter screen by hand. onMeasure measures the children and totals the
 * heights of the upper and lower text stacks in fields that onLayout then reads. onLayout pins the
 * forecast button to the bottom centre and centres the main pane on the middle of the space above
 * it. It sizes a square compass cursor around that point and stacks the centred readings above and
 * the location texts below. The contribution view goes into the space still free above the button
 * when it fits.
 */
package fr.brirorio.altimeter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max
import kotlin.math.min

/**
 * Define the main interface structure
 */
class AltimeterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    /**
     * Ignored views are not measured and get their bounds only in onLayout. Centred views form the
     * upper stack and text views the lower stack.
     */
    companion object {
        private val ignoredIds = listOf(
            R.id.orientation_cursor,
            R.id.main_pane_background,
            R.id.orientation_marks
        )
        private val centeredIds = listOf(
            R.id.main_altitude,
            R.id.main_pressure,
            R.id.main_altitude_mode
        )
        private val textIds = listOf(
            R.id.main_location_name,
            R.id.main_location_info,
            R.id.user_contribute_calibration
        )
    }

    /**
     * Written by onMeasure and read by onLayout, so the layout always uses the heights from the
     * last measure pass.
     */
    private var topHeight = 0
    private var bottomHeight = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val margin = resources.getDimensionPixelSize(R.dimen.text_padding)

        val cx = (l + r) / 2
        val forecastButton = findViewById<View>(R.id.forecast_switch)
        val forecastLeft = cx - forecastButton.measuredWidth / 2
        forecastButton.layout(
            forecastLeft,
            b - forecastButton.measuredHeight,
            cx + forecastButton.measuredWidth / 2,
            b
        )

        val usableSpace = (b - t - forecastButton.measuredHeight) / 2

        // main pane
        val cy = t + usableSpace
        val main = findViewById<View>(R.id.main_pane_background)
        val mainSize = resources.getDimensionPixelSize(R.dimen.height_main_pane) / 2
        val hAlign = cy + mainSize
        main.layout(l, cy - mainSize, r, hAlign)

        // text orientation marks
        val orientationMarks = findViewById<View>(R.id.orientation_marks)
        // The marks fill everything from just under the main pane down to the bottom edge.
        orientationMarks.layout(l, hAlign + 1, r, b)

        // orientation cursor
        val compassHeight = usableSpace - max(topHeight, bottomHeight)
        // compassRadius is half the cursor size: the cursor spans twice it. It is limited by the
        // taller pane, half the padded width and half of compass_maxsize; for example usableSpace
        // 450, taller pane 150, margin 16, width 720 give min(268, 344) = 268 before the cap.
        var compassRadius = min(compassHeight - 2 * margin, (r - l - 2 * margin) / 2)
            .coerceAtMost(resources.getDimensionPixelSize(R.dimen.compass_maxsize) / 2)
        // Below the minimum size the cursor is dropped: a zero radius gives it an empty rectangle
        // and stops it pushing the text stacks apart.
        if (compassRadius < resources.getDimensionPixelSize(R.dimen.compass_minsize) / 2) {
            compassRadius = 0
        }
        if (compassRadius > 0) {
            findViewById<View>(R.id.orientation_cursor).layout(
                cx - compassRadius,
                cy - compassRadius,
                cx + compassRadius,
                cy + compassRadius
            )
        } else {
            findViewById<View>(R.id.orientation_cursor).layout(0, 0, 0, 0)
        }

        // top pane
        var top = t + ((usableSpace - topHeight) / 2) + margin
        // The top pane is pushed up, and the bottom pane below down, by half compassRadius to
        // keep clear of it.
        top -= compassRadius / 2

        // Each centred view is stacked downward from top with no gap. For usableSpace 450,
        // topHeight 150, margin 16 and radius 64, the first one starts at t + 150 + 16 - 32 = t +
        // 134.
        for (id in centeredIds) {
            findViewById<View>(id).run {
                val left = cx - measuredWidth / 2
                layout(left, top, cx + measuredWidth / 2, top + measuredHeight)
                top += measuredHeight
            }
        }

        // bottom pane
        var bottom = t + usableSpace + ((usableSpace - bottomHeight) / 2) + margin
        bottom += compassRadius / 2

        // The contribution view is skipped here and placed separately below, so only the other
        // text views are stacked, each followed by a margin / 2 gap.
        for (id in textIds) {
            if (id != R.id.user_contribute_calibration) {
                findViewById<View>(id).run {
                    val left = cx - measuredWidth / 2
                    layout(left, bottom, cx + measuredWidth / 2, bottom + measuredHeight)
                    bottom += measuredHeight + margin / 2
                }
            }
        }

        // contribute pane
        bottom -= margin / 2
        // The contribution view is optional. It is placed only if the room between the text stack
        // and the bottom edge holds it, the button and two margins; otherwise it keeps whatever
        // bounds it last had.
        findViewById<View>(R.id.user_contribute_calibration)?.run {
            if (2 * margin + forecastButton.measuredHeight + measuredHeight <= b - bottom) {
                val left = cx - measuredWidth / 2
                // twice the vertical center of the free space above the forecast button
                val centerTwice = bottom + (b - forecastButton.measuredHeight)
                // Using the doubled centre halves only once. For bottom 700, b 1000, a 100-pixel
                // button and a 60-pixel view, centerTwice is 1600 and the view spans 770 to 830.
                layout(
                    left,
                    (centerTwice - measuredHeight) / 2,
                    cx + measuredWidth / 2,
                    (centerTwice + measuredHeight) / 2
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val margin = resources.getDimensionPixelSize(R.dimen.text_padding)

        // starting with the text padding size for each pane
        topHeight = 2 * margin
        // Adds the gaps between text views. For margin 16 with three text ids this is 32 + 2 * 8 =
        // 48.
        bottomHeight = 2 * margin + (textIds.size - 1) * (margin / 2)

        // wrap some children to the max available width when possible
        val w = MeasureSpec.getSize(widthMeasureSpec) - 2 * margin
        // TextViews in the lower stack get the full padded width exactly; other stacked views may
        // be at most that wide. Any other child is measured with the parent's own spec.
        val wWrapped = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST)
        val wMax = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE && !ignoredIds.contains(child.id)) {
                val childId = child.id
                when {
                    centeredIds.contains(childId) -> {
                        measureChild(child, wWrapped, heightMeasureSpec)
                        topHeight += child.measuredHeight
                    }
                    textIds.contains(childId) -> {
                        measureChild(child, if (child is TextView) wMax else wWrapped, heightMeasureSpec)
                        bottomHeight += child.measuredHeight
                    }
                    else -> measureChild(child, widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Not a scrolling container, so children show their pressed state at once.
     */
    override fun shouldDelayChildPressedState() = false

}
