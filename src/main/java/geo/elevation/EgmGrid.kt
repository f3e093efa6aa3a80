/*
 * Holds a geoid-separation grid decoded from a bitmap and interpolates it at a location. The
 * companion factory decrypts a raw resource with AES/CBC while streaming it into the bitmap
 * decoder. interpolate maps a position onto 0.25-degree cells and blends the four surrounding
 * 16-bit pixels, dividing by 100 to give the separation subtracted from altitude.
 */
package geo.elevation

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import common.LoggerFactoryBase
import fr.brirorio.altimeter.R
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EgmGrid(stream: InputStream) {
  private val bitmap = BitmapFactory.decodeStream(stream)

  // Columns past the right edge wrap around; rows past the bottom edge
  // are read mirrored from the opposite side of the grid.
  private fun pixelAt(x: Int, y: Int): Short {
    var px = x
    var py = y
    if (px >= bitmap.width) {
      px -= bitmap.width
    }
    if (py >= bitmap.height) {
      py = bitmap.height - 1 - (py - bitmap.height)
      px = bitmap.width - px
    }
    return pixelAt(bitmap.getPixel(px, py))
  }

  fun interpolate(
    latitude: Double,
    longitude: Double
  ): Double {
    // Rows count down from the north pole and columns east over 0..360 degrees. Example: latitude
    // 45.1, longitude -1.3 gives colatitude 44.9 and 358.7, so row 179 and column 1434.
    val colatitude = 90.0 - latitude
    val eastLongitude = if (longitude < 0) 360.0 + longitude else longitude

    val incrementDegrees = 0.25
    val latitudeRound = (colatitude / incrementDegrees).toInt()
    val longitudeRound = (eastLongitude / incrementDegrees).toInt()
    val r0 = pixelAt(longitudeRound, latitudeRound)
    val r1 = pixelAt(longitudeRound + 1, latitudeRound)
    val r2 = pixelAt(longitudeRound, latitudeRound + 1)
    val r3 = pixelAt(longitudeRound + 1, latitudeRound + 1)
    // Offsets inside the cell, from 0 up to 0.25 degrees, used as interpolation weights.
    val latitudeRem = colatitude % incrementDegrees
    val longitudeRem = eastLongitude % incrementDegrees

    // Bilinear blend: interpolate along longitude on both rows, then between the rows along
    // latitude, then scale by 1/100.
    return (r0 + (r1 - r0) * longitudeRem / incrementDegrees
        + (r2 + (r3 - r2) * longitudeRem / incrementDegrees - (r0 + (r1 - r0) * longitudeRem / incrementDegrees)) * latitudeRem / incrementDegrees) / 100
  }

  fun geoidAt(location: Location) = interpolate(location.latitude, location.longitude)

  companion object : LoggerFactoryBase<Context, EgmGrid>(
    { context ->
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      cipher.init(
        Cipher.DECRYPT_MODE, SecretKeySpec(keyMaterial.key(), "AES"),
        IvParameterSpec(keyMaterial.iv())
      )
      // Decryption happens as the stream is read, so BitmapFactory receives the plaintext image.
      EgmGrid(CipherInputStream(context.resources.openRawResource(R.raw.egm_grid), cipher))
    }) {

    // 2 bytes per pixel: green holds the high byte, blue the low byte
    private fun pixelAt(argb8888: Int) = argb8888.let {
      (Color.green(it) shl 8) or Color.blue(it)
    }.toShort()
  }
}
