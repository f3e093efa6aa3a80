// Stand-in for the elevation API server that elevation.ElevationApi / ElevationClient call
// (default base https://elevation.example): POST {base}/elevation with a JSON body, the headers
// API-APP-PKG, API-APP-VERSION, API-KEY and optionally API-TOKEN, answered with a JSON array.
// Elevations are interpolated (bilinear) from the grid file elevation-grid.txt on the class path.
//
// Protocol:
//  - Body: one point {"lat": <number>, "lng": <number>} or an array of such points.
//  - 401 when API-KEY is not the key the server was started with; 400 when API-APP-PKG or
//    API-APP-VERSION is missing or the body is not that JSON; 405 for a method other than POST.
//  - 200 with an array holding, for each point inside the grid, in request order:
//    {"lat": <requested lat>, "lng": <requested lng>, "e": <elevation m>, "r": <resolution m>}
//    where r is the grid spacing in metres at that latitude (the larger of the north-south and
//    east-west spacings). Points outside the grid are left out, so a single point outside gives
//    "[]", which both app callers treat as "no elevation".
//  - API-TOKEN is accepted and not checked.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ElevationServer extends StandInServer {
  public static final String GRID_FILE = "elevation-grid.txt";

  private final String apiKey;
  private final double north;
  private final double west;
  private final double step;
  private final double[][] grid;

  public ElevationServer(String apiKey) {
    this.apiKey = apiKey;
    double north = Double.NaN, west = Double.NaN, step = Double.NaN;
    int rows = -1, cols = -1;
    List<double[]> values = new ArrayList<>();
    for (String line : dataLines(GRID_FILE)) {
      String[] fields = line.split("\\s+");
      switch (fields[0]) {
        case "north": north = Double.parseDouble(fields[1]); break;
        case "west": west = Double.parseDouble(fields[1]); break;
        case "step": step = Double.parseDouble(fields[1]); break;
        case "rows": rows = Integer.parseInt(fields[1]); break;
        case "cols": cols = Integer.parseInt(fields[1]); break;
        default:
          double[] row = new double[fields.length];
          for (int i = 0; i < fields.length; i++) row[i] = Double.parseDouble(fields[i]);
          if (row.length != cols) throw new IllegalStateException(GRID_FILE + ": row of " + row.length + " values, cols " + cols);
          values.add(row);
      }
    }
    if (Double.isNaN(north) || Double.isNaN(west) || !(step > 0) || rows < 2 || cols < 2 || values.size() != rows) {
      throw new IllegalStateException(GRID_FILE + ": bad header or " + values.size() + " rows for " + rows);
    }
    this.north = north;
    this.west = west;
    this.step = step;
    this.grid = values.toArray(new double[0][]);
  }

  /** The URL to give ElevationClient.create(baseUrl = ...): the base URL with a trailing slash. */
  public String retrofitBaseUrl() {
    return baseUrl() + "/";
  }

  @Override
  protected String path() {
    return "/elevation";
  }

  @Override
  protected void handle(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      sendError(exchange, 405, "POST only");
      return;
    }
    if (!apiKey.equals(exchange.getRequestHeaders().getFirst("API-KEY"))) {
      sendError(exchange, 401, "missing or wrong API-KEY");
      return;
    }
    if (isBlank(exchange.getRequestHeaders().getFirst("API-APP-PKG"))
        || isBlank(exchange.getRequestHeaders().getFirst("API-APP-VERSION"))) {
      sendError(exchange, 400, "missing API-APP-PKG or API-APP-VERSION");
      return;
    }
    JsonElement body = parseJson(readBody(exchange));
    List<JsonObject> points = new ArrayList<>();
    if (body != null && body.isJsonObject()) {
      points.add(body.getAsJsonObject());
    } else if (body != null && body.isJsonArray()) {
      for (JsonElement point : body.getAsJsonArray()) {
        if (!point.isJsonObject()) {
          points = null;
          break;
        }
        points.add(point.getAsJsonObject());
      }
    } else {
      points = null;
    }
    if (points == null || points.isEmpty() || !points.stream().allMatch(p -> isNumber(p, "lat") && isNumber(p, "lng"))) {
      sendError(exchange, 400, "body must be {\"lat\":number,\"lng\":number} or an array of them");
      return;
    }
    JsonArray answer = new JsonArray();
    for (JsonObject point : points) {
      double lat = point.get("lat").getAsDouble();
      double lng = point.get("lng").getAsDouble();
      Double elevation = elevationAt(lat, lng);
      if (elevation == null) continue;
      JsonObject result = new JsonObject();
      result.addProperty("lat", lat);
      result.addProperty("lng", lng);
      result.addProperty("e", Math.round(elevation * 10) / 10.0);
      result.addProperty("r", Math.round(resolutionAt(lat)));
      answer.add(result);
    }
    sendJson(exchange, 200, answer);
  }

  /** Bilinear interpolation of the grid; null outside it. */
  Double elevationAt(double lat, double lng) {
    double y = (north - lat) / step;
    double x = (lng - west) / step;
    double eps = 1e-9;
    if (!(y >= -eps && y <= grid.length - 1 + eps && x >= -eps && x <= grid[0].length - 1 + eps)) return null;
    int row = Math.min(Math.max((int) Math.floor(y), 0), grid.length - 2);
    int col = Math.min(Math.max((int) Math.floor(x), 0), grid[0].length - 2);
    double t = Math.min(Math.max(y - row, 0), 1);
    double u = Math.min(Math.max(x - col, 0), 1);
    return (1 - t) * ((1 - u) * grid[row][col] + u * grid[row][col + 1])
        + t * ((1 - u) * grid[row + 1][col] + u * grid[row + 1][col + 1]);
  }

  /** The grid spacing in metres at that latitude: the larger of its two sides. */
  private double resolutionAt(double lat) {
    double northSouth = Math.toRadians(step) * EARTH_RADIUS_M;
    double eastWest = northSouth * Math.cos(Math.toRadians(lat));
    return Math.max(northSouth, eastWest);
  }

  private static boolean isNumber(JsonObject point, String name) {
    JsonElement value = point.get(name);
    return value instanceof JsonPrimitive && ((JsonPrimitive) value).isNumber();
  }

  private static boolean isBlank(String value) {
    return value == null || value.isBlank();
  }

  /** Usage: ElevationServer API_KEY [PORT] */
  public static void main(String[] args) throws Exception {
    if (args.length < 1) {
      System.err.println("usage: ElevationServer API_KEY [PORT]");
      System.exit(2);
    }
    ElevationServer server = new ElevationServer(args[0]);
    String url = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
    runUntilKilled(server, url);
  }
}
