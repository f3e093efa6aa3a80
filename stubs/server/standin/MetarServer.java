// Stand-in for the METAR feed that fr.brirorio.altimeter.metar.MetarFetcher reads
// (https://www.metar-feed.example/metar): airport stations and their last QNH, answered from
// the data file metar-stations.txt on the class path.
//
// Protocol (GET {base}/metar, 405 for other methods):
//  - ?code=ICAO: that station (code matched without regard to case), or "[]" for an unknown code.
//  - ?lat=..&lng=..: the stations within NEAREST_RADIUS_M (1,000 km, the radius MetarDB searches
//    its own cache in), nearest first, at most NEAREST_COUNT (5) of them, or "[]" when none is.
//    Several are sent because the fetcher stores them all and takes the nearest one whose report
//    is under 2 hours old.
//  - No code and no valid lat/lng: 400.
//  - 200 answers are a JSON array of
//    {"code": "LSGG", "os": <report time, epoch ms>, "hpa": <QNH>, "lat": .., "lng": ..,
//     "alt": <field elevation m>}.
//    The file stores each report's age in minutes; "os" is the time of the request minus that
//    age, so the reports stay as recent (or as stale) as the file says.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MetarServer extends StandInServer {
  public static final String STATIONS_FILE = "metar-stations.txt";
  public static final double NEAREST_RADIUS_M = 1_000_000;
  public static final int NEAREST_COUNT = 5;

  private static final class Station {
    final String code;
    final double lat;
    final double lng;
    final double alt;
    final double hpa;
    final long ageMinutes;

    Station(String code, double lat, double lng, double alt, double hpa, long ageMinutes) {
      this.code = code;
      this.lat = lat;
      this.lng = lng;
      this.alt = alt;
      this.hpa = hpa;
      this.ageMinutes = ageMinutes;
    }
  }

  private final List<Station> stations = new ArrayList<>();

  public MetarServer() {
    for (String line : dataLines(STATIONS_FILE)) {
      String[] f = line.split("\\s+");
      if (f.length != 6) throw new IllegalStateException(STATIONS_FILE + ": 6 fields expected in \"" + line + "\"");
      stations.add(new Station(f[0].toUpperCase(Locale.ROOT), Double.parseDouble(f[1]), Double.parseDouble(f[2]),
          Double.parseDouble(f[3]), Double.parseDouble(f[4]), Long.parseLong(f[5])));
    }
  }

  /** {base}/metar, the URL the fetcher's "https://www.metar-feed.example/metar" stands for. */
  public String metarUrl() {
    return baseUrl() + path();
  }

  @Override
  protected String path() {
    return "/metar";
  }

  @Override
  protected void handle(HttpExchange exchange) throws IOException {
    if (!"GET".equals(exchange.getRequestMethod())) {
      sendError(exchange, 405, "GET only");
      return;
    }
    long now = System.currentTimeMillis();
    Map<String, String> params = queryParams(exchange);
    List<Station> found = new ArrayList<>();
    String code = params.get("code");
    if (code != null && !code.isBlank()) {
      for (Station station : stations) {
        if (station.code.equalsIgnoreCase(code.trim())) found.add(station);
      }
    } else {
      Double lat = parseCoordinate(params.get("lat"), 90);
      Double lng = parseCoordinate(params.get("lng"), 180);
      if (lat == null || lng == null) {
        sendError(exchange, 400, "code, or lat and lng, required");
        return;
      }
      stations.stream()
          .filter(s -> distanceMetres(lat, lng, s.lat, s.lng) <= NEAREST_RADIUS_M)
          .sorted(Comparator.comparingDouble(s -> distanceMetres(lat, lng, s.lat, s.lng)))
          .limit(NEAREST_COUNT)
          .forEach(found::add);
    }
    JsonArray answer = new JsonArray();
    for (Station station : found) {
      JsonObject metar = new JsonObject();
      metar.addProperty("code", station.code);
      metar.addProperty("os", now - station.ageMinutes * 60_000L);
      metar.addProperty("hpa", station.hpa);
      metar.addProperty("lat", station.lat);
      metar.addProperty("lng", station.lng);
      metar.addProperty("alt", station.alt);
      answer.add(metar);
    }
    sendJson(exchange, 200, answer);
  }

  private static Double parseCoordinate(String text, double limit) {
    if (text == null) return null;
    try {
      double value = Double.parseDouble(text.trim());
      return Math.abs(value) <= limit ? value : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Usage: MetarServer [PORT] */
  public static void main(String[] args) throws Exception {
    MetarServer server = new MetarServer();
    String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    runUntilKilled(server, url);
  }
}
