/*
 * Represents a geographic point, converts it to text and to UTM, MGRS, Swiss and OS grid
 * coordinates, and parses text back into a point. The constructor wraps the longitude into
 * -180..180 and keeps the latitude as given. Every conversion reads those two fields, and none of
 * them uses the height. MGRS is built from toUtm, and toOsGrid first obtains an OSGB36-based
 * point. Text output uses the shared US-style symbols, and parse splits input with the companion
 * pattern into exactly two components, latitude first.
 */
package app.geo

import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * An immutable latitude/longitude pair with an optional height, with conversions to grid
 * coordinates and to text.
 */
open class GeoPoint(latitude: Double, longitude: Double,
										 /**
										  * The height; `0` when not given.
										  */
										 val height: Double = 0.0, system: CoordinateSystem = CoordinateSystem.WGS84) : Coordinate(system) {
	/**
	 * Returns the latitude as decimal degrees.
	 */
	val latitude: Double
	/**
	 * Returns the longitude as decimal degrees. The result will be between -180 (W) and 180 (E).
	 */
	val longitude: Double

	init {
		// Normalize the longitude to -180..180
		var l = longitude
		// Below -180 the magnitude is reduced modulo 360 and mirrored back: -190 gives 190, which
		// is over 180, so it becomes 360 - 190 = 170. -540 gives 180 and ends as -180.
		if (l < -180) {
			val n = 360.0
			l = -l % n
			if (l != 0.0 && sign(l) != sign(n)) {
				l += n
			}
			l = if (l > 180) n - l else -l
		} else if (l > 180) {
			val n = 360.0
			l %= n
			if (l != 0.0 && sign(l) != sign(n)) {
				l += n
			}
			if (l > 180) {
				l -= n
			}
		}
		this.longitude = l
		// The latitude is stored without any range check or clamping.
		this.latitude = latitude
	}

	constructor(latitude: Double, longitude: Double) : this(latitude, longitude, 0.0)

	open fun toMgrs(): MgrsCoordinate {
		// MGRS inherits the zone and band choice and the whole-metre flooring of toUtm.
		return toUtm().toMgrs()
	}

	open fun toSwissGrid(): SwissGridCoordinate {
		// Auxiliary values from the coordinates in arc seconds
		val phi = (latitude * 3600.000000 - 169028.66) / 10000.000000
		val lambda = (longitude * 3600.000000 - 26782.5) / 10000.000000
		val grid = SwissGridCoordinate()
		grid.easting = 2600072.37 + 211455.93 * lambda - 10938.51 * lambda * phi -
				0.36 * lambda * Math.pow(phi, 2.0) - 44.54 * Math.pow(lambda, 3.0)
		grid.northing = 1200147.07 + 308807.95 * phi + 3745.25 * Math.pow(lambda, 2.0) +
				76.63 * Math.pow(phi, 2.0) - 194.56 * Math.pow(lambda, 2.0) * phi +
				119.79 * Math.pow(phi, 3.0)
		return grid
	}

	open fun toOsGrid(): OsGridCoordinate {
		// Use the coordinates in the OSGB36 datum
		val osgbPoint = if (system === CoordinateSystem.OSGB36) this else convertTo(CoordinateSystem.OSGB36).toWgs84()

		// The series works in radians, and the origin values from OsGridCoordinate are subtracted
		// from these, so they must be radians too.
		val latitude = Math.toRadians(osgbPoint.latitude)
		val longitude = Math.toRadians(osgbPoint.longitude)

		val osgb = CoordinateSystem.OSGB36

		val a = osgb.ellipsoid.semiMajorAxis
		val b = osgb.ellipsoid.semiMinorAxis
		val F0 = 0.9996012717        // scale factor on central meridian

		val φ0 = OsGridCoordinate.originLatitude
		val λ0 = OsGridCoordinate.originLongitude           // true origin
		val N0 = -100000.0
		val E0 = 400000.0            // false northing & easting, metres
		val e2 = 1 - b * b / (a * a)    // eccentricity squared
		val n = (a - b) / (a + b)
		val n2 = n * n
		val n3 = n * n * n

		val cosφ = cos(latitude)
		val sinφ = sin(latitude)
		val ν = a * F0 / sqrt(1 - e2 * sinφ * sinφ)            // nu = transverse radius of curvature
		val ρ = a * F0 * (1 - e2) / (1 - e2 * sinφ * sinφ).pow(1.5)  // rho = meridional radius of curvature
		val η2 = ν / ρ - 1

		val Ma = (1.0 + n + 5.0 / 4 * n2 + 5.0 / 4 * n3) * (latitude - φ0)
		val Mb = (3 * n + 3 * n * n + 21.0 / 8 * n3) * sin(latitude - φ0) * cos(latitude + φ0)
		val Mc = (15.0 / 8 * n2 + 15.0 / 8 * n3) * sin(2 * (latitude - φ0)) * cos(2 * (latitude + φ0))
		val Md = 35.0 / 24 * n3 * sin(3 * (latitude - φ0)) * cos(3 * (latitude + φ0))
		val M = b * F0 * (Ma - Mb + Mc - Md)              // meridional arc

		val cos3φ = cosφ * cosφ * cosφ
		val cos5φ = cos3φ * cosφ * cosφ
		val tan2φ = tan(latitude) * tan(latitude)
		val tan4φ = tan2φ * tan2φ

		// I–VI are the coefficients of the powers of Δλ. Even powers build the northing and odd
		// powers the easting, so a point on the central meridian (Δλ = 0) gets easting E0 and
		// northing I.
		val I = M + N0
		val II = ν / 2 * sinφ * cosφ
		val III = ν / 24 * sinφ * cos3φ * (5 - tan2φ + 9 * η2)
		val IIIA = ν / 720 * sinφ * cos5φ * (61 - 58 * tan2φ + tan4φ)
		val IV = ν * cosφ
		val V = ν / 6 * cos3φ * (ν / ρ - tan2φ)
		val VI = ν / 120 * cos5φ * (5 - 18 * tan2φ + tan4φ + 14 * η2 - 58 * tan2φ * η2)

		val Δλ = longitude - λ0
		val Δλ2 = Δλ * Δλ
		val Δλ3 = Δλ2 * Δλ
		val Δλ4 = Δλ3 * Δλ
		val Δλ5 = Δλ4 * Δλ
		val Δλ6 = Δλ5 * Δλ

		var northing = I + II * Δλ2 + III * Δλ4 + IIIA * Δλ6
		var easting = E0 + IV * Δλ + V * Δλ3 + VI * Δλ5
		return OsGridCoordinate(northing, easting)
	}

	open fun toUtm(): UtmCoordinate {
		val lat = Math.toRadians(latitude)
		// Zone number and its central meridian
		var zone = floor((longitude + 180) / 6) + 1
		var lon0 = -180 + (zone - 1) * 6 + 3
		var band: Double
		if (latitude >= -80 && latitude < 72) {
			// The bands are 8° wide from -80, for example latitude 47 → floor(127/8) + 2 = 17, an
			// index into letters. Index 19 covers 56..64, where zone 31 east of 3° moves to 32.
			band = floor((latitude + 80) / 8) + 2
			if (band == 19.0 && longitude >= 3 && zone == 31.0) {
				zone = 32.0
				lon0 = -180 + (zone - 1) * 6 + 3
			}
		} else if ((latitude >= 72) && (latitude < 84)) {
			band = 21.0
			// Zones 32, 34 and 36 are split among their neighbours in this band
			when (zone) {
				32.0 -> if (longitude < 9) {
					zone = 31.0
					lon0 = -180 + (zone - 1) * 6 + 3
				} else {
					zone = 33.0
					lon0 = -180 + (zone - 1) * 6 + 3
				}
				34.0 -> if (longitude < 21) {
					zone = 33.0
					lon0 = -180 + (zone - 1) * 6 + 3
				} else {
					zone = 35.0
					lon0 = -180 + (zone - 1) * 6 + 3
				}
				36.0 -> if (longitude < 33) {
					zone = 35.0
					lon0 = -180 + (zone - 1) * 6 + 3
				} else {
					zone = 37.0
					lon0 = -180 + (zone - 1) * 6 + 3
				}
			}
		} else if (latitude >= 84) {
			// North of 84 and south of -80 the band index depends only on the sign of the
			// longitude, and the zone from the formula above is kept.
			band = if (longitude >= 0) 23.0 else 22.0
		} else {
			band = if (longitude >= 0) 1.0 else 0.0
		}


		val a = 6378137.0
		val k0 = 0.9996
		val e2 = 0.006739497    // second eccentricity squared
		val nu = a / sqrt(1 - (eccentricity * sin(lat)).pow(2.0))
		val T = tan(lat).pow(2.0)
		val T2 = T * T
		val C = e2 * cos(lat).pow(2.0)
		// A is the offset from the central meridian in radians, scaled by cos(lat). At 7.5° in
		// zone 32 the offset is -1.5°, so the easting falls below 500000.
		val A = (longitude - lon0) * Math.PI / 180 * cos(lat)
		val A2 = A * A
		// Meridional arc
		val M = a * (0.9983242984530031 * lat
				- sin(2 * lat) * 0.0025146070602067045
				+ sin(4 * lat) * 2.6390465936822075e-06
				- sin(6 * lat) * 3.4180460853256395e-09)
		// This is a transverse Mercator series in A, and the false easting of 500000 puts the
		// central meridian at easting 500000.
		val easting = nu * k0 * A *
				(((1 - T + C) / 6
						+ (5
						- 18 * T
						+ T2
						+ 72 * C
						- 58 * e2) * A2 / 120) * A2 + 1) + 500000
		var northing = (M + (tan(lat)
				* nu
				* (A2 * (((5
						- T
						+ 9 * C
						+ 4 * C * C) / 24
						+ (61
						- 58 * T
						+ T2
						+ 600 * C
						- 330 * e2) * A2 / 720) * A2 + 0.5))))
		// The scale applies to the whole series. Southern latitudes make M negative, which is why
		// the false northing below is needed.
		northing = k0 * northing
		// False northing for the southern hemisphere
		if (northing < 0) northing += 10000000.0

		val c = UtmCoordinate()
		c.zone = zone.toInt()
		c.band = letters[band.toInt()]

		// floor drops the fractional metres toward lower values rather than rounding.
		c.easting = floor(easting)
		c.northing = floor(northing)
		return c
	}

	override fun toWgs84(): GeoPoint {
		// Returns this same instance with no datum change, whatever its system.
		return this
	}

	override fun toGeoPoint(): GeoPoint {
		return this
	}

	override fun toCharSequence(): CharSequence {
		return toDecimalDegrees()
	}

	override fun toDecimalDegrees(): CharSequence {
		return toDDSeq( separator + "," + separator, "0.########")
	}

	val latitudeValue: Double
		get() = latitude

	val longitudeValue: Double
		get() = longitude

	/**
	 * Formats the location coordinates as decimal degrees.
	 * @param seq
	 * separates latitude and longitude
	 * @param format
	 * decimal pattern of each part of the coordinate
	 */
	fun toDDSeq(
			seq: String = separator+","+separator,
			format: String = "0.########"
	): CharSequence {
		// A new formatter is built on each call, using the US symbols so that '.' is the decimal
		// mark under any default locale. With the default pattern, 47.5 and 8.25 print as "47.5"
		// and "8.25" around seq.
		val formats: NumberFormat = DecimalFormat(format, symbols)
		return StringBuilder().append(formats.format(latitude))
				.append(seq)
				.append(formats.format(longitude))
	}

	fun toDMSSeq(
			degrees: String = "°",
			minutes: String = "'",
			seconds: String = "\"",
			positiveLatitudeSuffix: String? = null,
			negativeLatitudeSuffix: String? = null,
			positiveLongitudeSuffix: String? = null,
			negativeLongitudeSuffix: String? = null,
			separator: String = " ",
			format: String = "00.##"
	): StringBuilder {
		// With three separators, the degrees and minutes are written as whole numbers and the
		// seconds go through format.
		return formatPair(format, arrayOf(degrees, minutes, seconds),
				positiveLatitudeSuffix, negativeLatitudeSuffix,
				positiveLongitudeSuffix, negativeLongitudeSuffix,
				separator)
	}

	fun toDMMSeq(
			degrees: String = "°",
			minutes: String = "'",
			positiveLatitudeSuffix: String? = null,
			negativeLatitudeSuffix: String? = null,
			positiveLongitudeSuffix: String? = null,
			negativeLongitudeSuffix: String? = null,
			separator: String = " ",
			format: String = "00.######"
	): StringBuilder {
		// With two separators, the degrees are whole and the minutes keep up to six decimals.
		return formatPair(format, arrayOf(degrees, minutes),
				positiveLatitudeSuffix, negativeLatitudeSuffix,
				positiveLongitudeSuffix, negativeLongitudeSuffix,
				separator)
	}

	companion object : Coordinate.CoordinateParser {
		/**
		 * The alternatives are tried in order: degrees-minutes-seconds (groups 1–3),
		 * degrees-minutes (4–5) and decimal degrees (6), each with an optional direction letter.
		 * Every alternative starts with a sign or digit, so find never returns an empty match.
		 * Space is itself a separator, so "47 8" reads as the single value 47°8'.
		 */
		val pattern: Pattern by lazy { Pattern.compile("(?:(?:([+-]?\\d+) *[ °⁰~*^:]{1} *([+-]?\\d+) *[ '’′:]{1} *([+-]?\\d+(?:\\.\\d+)?) *[\"˝”″]?)" +
				"|(?:([+-]?\\d+) *[ °⁰~*^:]{1} *([+-]?\\d+(?:\\.\\d+)?) *['’′:]?)" +
				"|(?:([+-]?\\d+(?:\\.\\d+)?) *[ °⁰~*^:]?))(?: *[nsewNSEW])?") }


		private val symbols: DecimalFormatSymbols by lazy {
			val s = DecimalFormatSymbols.getInstance(Locale.US)
			s.decimalSeparator = '.'
			s
		}
		/**
		 * The number of arc minutes per degree.
		 */
		private val minutesPerDegree = BigDecimal.valueOf(60.0)

		/**
		 * @param ref is a string like 40° 11′ 28.86″ N as a part of a string or sequence.
		 * @return a decimal degree value, positive for N/E, negative for S/W.
		 */
		private fun parseComponent(ref: String): Double {
			var ref = ref
			var dir = 1
			// The direction letter is removed before matching and becomes a factor of 1 or -1 on
			// the final value.
			if (ref.endsWith("N", ignoreCase = true) || ref.endsWith("E", ignoreCase = true)) {
				ref = ref.substring(0, ref.length - 1)
				dir = 1
			} else if (ref.endsWith("S", ignoreCase = true) || ref.endsWith("W", ignoreCase = true)) {
				ref = ref.substring(0, ref.length - 1)
				dir = -1
			}

			// Trim ref of white space (possibly unicode)...
			var start = 0
			var end = ref.length - 1
			var haveToFindEnd = false
			// Trims characters at or below ' ' from both ends: it scans forward to the first real
			// character, then backward from the end.
			while (start <= end) {
				val ch = ref[if (haveToFindEnd) end else start]
				val padding = ch <= ' '
				if (!haveToFindEnd) {
					if (!padding) haveToFindEnd = true else start++
				} else if (!padding) break else end--
			}
			ref = ref.subSequence(start, end + 1).toString()

			val m = pattern.matcher(ref)
			// The whole trimmed text must match; otherwise an IllegalArgumentException without a
			// message is thrown.
			if (!m.matches()) {
				throw IllegalArgumentException()
			}
			var comp = 0.0
			// The sign of the degree part is carried onto the minutes and seconds, so "-40 30"
			// gives -40.5 and "-0 30" still gives -0.5.
			val s = if ((m.group(4) ?: m.group(1))?.startsWith("-") == true) -1 else 1
			when {
				m.group(6) != null -> comp += m.group(6)!!.toDouble()
				m.group(4) != null -> comp += m.group(4)!!.toDouble() + s * m.group(5)!!.toDouble() / 60
				// For "40° 11′ 28.86″ N" this gives 40 + 11/60 + 28.86/3600 ≈ 40.19135.
				m.group(1) != null -> comp += m.group(1)!!.toDouble() +
						s * (m.group(2)!!.toDouble() / 60 + m.group(3)!!.toDouble() / 3600)
			}
			return comp * dir
		}

		override fun parse(str: CharSequence): GeoPoint {
			val m = pattern.matcher(str.toString())
			val components = mutableListOf<String>()
			// Matches are collected in order, and text between them, such as a comma, is ignored.
			while (m.find()) {
				components.add(m.group())
			}

			val result = components.map {
				// Skip over leading and trailing whitespace
				var start = 0
				var end = it.length - 1
				var cut = false
				// A match can end with spaces that the pattern consumed, such as "47.1 " in "47.1
				// 8.5", so it is trimmed before parsing.
				while (start <= end) {
					val ch = it[if (!cut) start else end]
					val padding = ch <= ' '
					if (!cut) {
						if (!padding) cut = true else start++
					} else if (!padding) break else end--
				}
				parseComponent(it.subSequence(start, end + 1).toString())
			}.toDoubleArray()

			// Exactly two components are required, so one or three fail here with an
			// IllegalArgumentException.
			require(result.size==2)

			return GeoPoint(result[0], result[1])
		}
	}

	/**
	 * Formats one part of the coordinate.
	 *
	 * @param separators
	 * suffixes of the degree, minute and second parts
	 * @param formats
	 * format of the last part
	 * @param dirString
	 * direction suffix; the sign is written when it is null
	 */
	private fun formatComponent(
			comp: Double,
			separators: Array<String>,
			formats: DecimalFormat,
			dirString: String?
	): StringBuilder {
		val buffer = StringBuilder()
		// The minus sign is written only when there is no direction suffix; otherwise the suffix
		// carries the sign.
		if (dirString == null && comp < 0) buffer.append("-")
		// BigDecimal.valueOf works on the double's decimal form, so the peeling is exact in
		// decimal: 47.5 → 47, then 30.0 → 30, then 0, which "00.##" prints as "00".
		var remainder = BigDecimal.valueOf(abs(comp))
		val count = separators.size - 1
		for (i in 0..count - 1) {
			val wholePart = remainder.abs().toBigInteger()
			// Parts below 10 get one leading zero; values of 100 and over print three digits.
			if (wholePart < BigInteger.TEN) buffer.append("0")
			buffer.append(wholePart)
			buffer.append(separators[i])
			remainder = (remainder - BigDecimal(wholePart)) * minutesPerDegree
		}

		buffer.append(formats.format(remainder.toDouble()))
		// With no separators the loop is empty, and only the formatted value is returned.
		if (separators.size != 0) {
			buffer.append(separators.last())
		}
		if (dirString != null) {
			// The suffix is preceded by the `separator` property, not by the separator argument of
			// formatPair.
			buffer.append(separator)
			buffer.append(dirString)
		}
		return buffer
	}

	private fun formatPair(
			format: String,
			separators: Array<String>,
			positiveLatitudeSuffix: String?,
			negativeLatitudeSuffix: String?,
			positiveLongitudeSuffix: String?,
			negativeLongitudeSuffix: String?,
			separator: String
	): StringBuilder {
		val formats = DecimalFormat(format, symbols)
		// Zero counts as positive, so 0 takes the positive suffix.
		return formatComponent(latitude, separators, formats, if (latitude >= 0) positiveLatitudeSuffix else negativeLatitudeSuffix).append(separator).append(
				formatComponent(longitude, separators, formats, if (longitude >= 0) positiveLongitudeSuffix else negativeLongitudeSuffix))
	}

}
