package geo.elevation

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EgmGridTest {

  /** A full-width grid of three rows (90°, 89.75°, 89.5° N), 0 cm but for the given pixels. */
  private fun grid(vararg cells: Triple<Int, Int, Int>): EgmGrid {
    val image = BufferedImage(1440, 3, BufferedImage.TYPE_INT_RGB)
    for ((x, y, cm) in cells) image.setRGB(x, y, cm and 0xFFFF)
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return EgmGrid(ByteArrayInputStream(png))
  }

  @Test
  fun interpolatesSignedHeightsBilinearlyAndWrapsAtTheMeridian() {
    // a quarter of a cell east, half a cell south: 100 cm on the top edge, -600 cm on the bottom
    val cell = grid(Triple(1, 0, 400), Triple(0, 1, -800))
    assertEquals(-2.5, cell.interpolate(89.875, 0.0625), 1e-9)
    // the last column (359.75°) blends with the first one (0°)
    val edge = grid(Triple(1439, 0, 1000))
    assertEquals(2.0, edge.interpolate(90.0, -0.05), 1e-9)
  }
}
