// Shared plumbing of the stand-in servers of this package (ElevationServer, MetarServer,
// FeedbackServer), which stand in for the web services the app talks to: a JDK HttpServer bound
// to 127.0.0.1, JSON in and out through Gson, and the loading of data files from the class path.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class StandInServer {
  private static final Gson GSON = new Gson();

  private HttpServer server;
  private ExecutorService executor;

  /** The one path this server answers on, e.g. "/metar". */
  protected abstract String path();

  /** Handles one request to {@link #path()}; any exception thrown here is answered with a 500. */
  protected abstract void handle(HttpExchange exchange) throws IOException;

  /** Starts on 127.0.0.1 on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
  public String start() throws IOException {
    return start(0);
  }

  /** Starts on 127.0.0.1 on the given port (0 for a free one) and returns the base URL. */
  public synchronized String start(int port) throws IOException {
    if (server != null) throw new IllegalStateException("already started");
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, getClass().getSimpleName());
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(executor);
    server.createContext(path(), this::handleOrFail);
    server.start();
    return baseUrl();
  }

  /** "http://127.0.0.1:PORT", without a trailing slash. */
  public synchronized String baseUrl() {
    if (server == null) throw new IllegalStateException("not started");
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public synchronized void stop() {
    if (server == null) return;
    server.stop(0);
    executor.shutdownNow();
    server = null;
    executor = null;
  }

  private void handleOrFail(HttpExchange exchange) throws IOException {
    try {
      // The context matches every path under path(); only the path itself is served.
      if (!exchange.getRequestURI().getPath().equals(path())) {
        sendError(exchange, 404, "no such path");
      } else {
        handle(exchange);
      }
    } catch (RuntimeException e) {
      sendError(exchange, 500, String.valueOf(e));
    } finally {
      exchange.close();
    }
  }

  protected static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
    byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  protected static void sendError(HttpExchange exchange, int status, String message) throws IOException {
    JsonObject error = new JsonObject();
    error.addProperty("error", message);
    sendJson(exchange, status, error);
  }

  protected static String readBody(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** Parses strict JSON (one value, nothing after it); null when the text is not that. */
  protected static JsonElement parseJson(String text) {
    try (JsonReader reader = new JsonReader(new StringReader(text))) {
      reader.setStrictness(Strictness.STRICT);
      JsonElement value = GSON.getAdapter(JsonElement.class).read(reader);
      return reader.peek() == JsonToken.END_DOCUMENT ? value : null;
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  /** The decoded query parameters of the request (the first value of each name). */
  protected static Map<String, String> queryParams(HttpExchange exchange) {
    Map<String, String> params = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    if (query == null || query.isEmpty()) return params;
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      params.putIfAbsent(name, value);
    }
    return params;
  }

  /**
   * The lines of a data file on the class path, with "#" comments and blank lines dropped and the
   * rest trimmed.
   */
  protected static List<String> dataLines(String resource) {
    InputStream in = StandInServer.class.getResourceAsStream("/" + resource);
    if (in == null) throw new IllegalStateException("data file not on the class path: " + resource);
    List<String> lines = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      for (String line; (line = reader.readLine()) != null; ) {
        int hash = line.indexOf('#');
        String content = (hash < 0 ? line : line.substring(0, hash)).trim();
        if (!content.isEmpty()) lines.add(content);
      }
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + resource, e);
    }
    return lines;
  }

  /** Great-circle distance in metres (haversine, mean Earth radius). */
  protected static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
  }

  protected static final double EARTH_RADIUS_M = 6_371_008.8;

  /** Runs a started server until the process is killed (for the main() methods). */
  protected static void runUntilKilled(StandInServer server, String url) throws InterruptedException {
    Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    System.out.println(server.getClass().getSimpleName() + " listening at " + url);
    Thread.currentThread().join();
  }
}
