/*
 * Arguments are swapped because false sorts before true: IPv6 a against non-IPv6 b compares
 * (false, true), which is negative.
 */
package app.db.fair;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders IPv6 addresses before all other addresses.
public final class Ipv6FirstComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues((InetAddress) b instanceof Inet6Address,
        (InetAddress) a instanceof Inet6Address);
  }
}
