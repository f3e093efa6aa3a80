/*
 * Arguments are swapped because false sorts before true: IPv4 a against non-IPv4 b compares
 * (false, true), which is negative.
 */
package app.db.fair;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders IPv4 addresses before all other addresses.
public final class Ipv4FirstComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues((InetAddress) b instanceof Inet4Address,
        (InetAddress) a instanceof Inet4Address);
  }
}
