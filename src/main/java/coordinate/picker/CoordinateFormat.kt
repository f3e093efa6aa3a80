package coordinate.picker

import android.content.Context
import androidx.annotation.StringRes
import app.geo.Coordinate
import app.geo.DmsCoordinate
import app.geo.GeoPoint
import app.geo.MgrsCoordinate
import app.geo.OsGridCoordinate
import app.geo.SwissGridCoordinate
import app.geo.UtmCoordinate
import fr.brirorio.altimeter.R

/**
 * The ways coordinates are shown and typed. The constant names are the values stored under
 * pref_coordinate_system. Each format writes a WGS84 latitude/longitude with the app/geo
 * conversions, or gives null where it cannot (grids outside their area), and reads text back
 * with its app/geo parser.
 */
enum class CoordinateFormat(
    @StringRes val labelRes: Int,
    @StringRes private val title: Int,
    @StringRes private val description: Int,
    @StringRes private val formatHint: Int,
    private val parser: Coordinate.CoordinateParser,
    private val writer: (GeoPoint, Boolean) -> CharSequence?
) {
    /** Decimal degrees, e.g. "45.83262, 6.86517". */
    dd(
        R.string.coordinate_format_dd_label, R.string.coordinate_format_dd_name,
        R.string.coordinate_format_dd_description, R.string.coordinate_format_dd_hint,
        GeoPoint,
        { point, precise -> point.toDDSeq(", ", if (precise) "0.########" else "0.#####") }
    ),

    /** Degrees, minutes and seconds with hemisphere letters. */
    dms(
        R.string.coordinate_format_dms_label, R.string.coordinate_format_dms_name,
        R.string.coordinate_format_dms_description, R.string.coordinate_format_dms_hint,
        DmsCoordinate,
        { point, precise ->
            point.toDMSSeq(
                positiveLatitudeSuffix = "N", negativeLatitudeSuffix = "S",
                positiveLongitudeSuffix = "E", negativeLongitudeSuffix = "W",
                separator = ", ", format = if (precise) "00.####" else "00.##"
            )
        }
    ),

    /** Degrees and decimal minutes with hemisphere letters. */
    dm(
        R.string.coordinate_format_dm_label, R.string.coordinate_format_dm_name,
        R.string.coordinate_format_dm_description, R.string.coordinate_format_dm_hint,
        DmsCoordinate,
        { point, precise ->
            point.toDMMSeq(
                positiveLatitudeSuffix = "N", negativeLatitudeSuffix = "S",
                positiveLongitudeSuffix = "E", negativeLongitudeSuffix = "W",
                separator = ", ", format = if (precise) "00.######" else "00.####"
            )
        }
    ),

    /** UTM zone, band, easting and northing, between 80°S and 84°N. */
    utm(
        R.string.coordinate_format_utm_label, R.string.coordinate_format_utm_name,
        R.string.coordinate_format_utm_description, R.string.coordinate_format_utm_hint,
        UtmCoordinate,
        { point, _ -> point.takeIf { it.latitude >= -80 && it.latitude < 84 }?.toUtm()?.toCharSequence() }
    ),

    /** MGRS grid zone, 100 km square and metres inside it, between 80°S and 84°N. */
    mgrs(
        R.string.coordinate_format_mgrs_label, R.string.coordinate_format_mgrs_name,
        R.string.coordinate_format_mgrs_description, R.string.coordinate_format_mgrs_hint,
        MgrsCoordinate,
        { point, _ -> point.takeIf { it.latitude >= -80 && it.latitude < 84 }?.toMgrs()?.toCharSequence() }
    ),

    /** British National Grid reference, inside the grid (700 km x 1300 km). */
    osgb(
        R.string.coordinate_format_osgb_label, R.string.coordinate_format_osgb_name,
        R.string.coordinate_format_osgb_description, R.string.coordinate_format_osgb_hint,
        OsGridCoordinate,
        { point, _ ->
            point.toOsGrid()
                .takeIf { it.easting >= 0 && it.easting < 700000 && it.northing >= 0 && it.northing < 1300000 }
                ?.toCharSequence()
        }
    ),

    /** Swiss LV95 easting and northing, inside the grid's extent. */
    swiss(
        R.string.coordinate_format_swiss_label, R.string.coordinate_format_swiss_name,
        R.string.coordinate_format_swiss_description, R.string.coordinate_format_swiss_hint,
        SwissGridCoordinate,
        { point, _ ->
            point.toSwissGrid()
                .takeIf { it.easting in 2480000.0..2840000.0 && it.northing in 1070000.0..1300000.0 }
                ?.toCharSequence()
        }
    );

    companion object {
        val DEFAULT = dd
    }

    @StringRes
    fun nameRes(): Int = title

    @StringRes
    fun descriptionRes(): Int = description

    @StringRes
    fun formatHintRes(): Int = formatHint

    /**
     * The parser of this format's text; it throws IllegalArgumentException on text it cannot read.
     */
    fun parser(): Coordinate.CoordinateParser = parser

    /**
     * [latitude] and [longitude] written in this format, or null when the format cannot write
     * them. [precise] keeps enough decimals for the text to read back to the same point, for
     * text that is edited.
     */
    @Suppress("UNUSED_PARAMETER")
    fun format(latitude: Double, longitude: Double, context: Context, precise: Boolean = false): CharSequence? =
        if (latitude.isNaN() || longitude.isNaN() || latitude < -90 || latitude > 90) null
        else writer(GeoPoint(latitude, longitude), precise)
}
