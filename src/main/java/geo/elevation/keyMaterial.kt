package geo.elevation

/**
 * AES-128 key and CBC initialisation vector of the encrypted geoid grid resource (raw/egm_grid).
 * Each call returns a fresh copy.
 */
object keyMaterial {
  private val KEY = byteArrayOf(87, -105, -42, -104, -103, -95, -34, -41, -114, 123, -86, 92, -126, -121, -60, 113)
  private val IV = byteArrayOf(84, 25, 45, 94, 85, 77, -46, -67, 30, 29, -26, -5, 123, -128, 88, 70)

  fun key(): ByteArray = KEY.copyOf()

  fun iv(): ByteArray = IV.copyOf()
}
