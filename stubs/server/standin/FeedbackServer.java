// Stand-in for the feedback server that apprate.RatePrompter.sendFeedback posts to (the URL set
// with RateConfig.setFeedbackUrl, "https://feedback.example/feedback" in AltimeterActivity).
// Keeps every well-formed feedback in memory; received() hands them to a test.
//
// Protocol (POST {base}/feedback, a JSON object, as Volley's JsonObjectRequest sends it):
//  - Required: "feedback" (non-blank string), "app" (non-blank string, the package name).
//  - Optional: "phoneManufacturer", "phoneModel", "appVersion", "meta" (strings; "meta" is a JSON
//    object written out as a string), "osVersion" (an integer, the API level).
//  - Accepted: 201 with {"id": <1, 2, ...>}, a JSON object as JsonObjectRequest expects.
//  - Refused: 405 for a method other than POST, 415 for a Content-Type other than JSON, 400 for
//    an empty body, a body that is not a JSON object, or a missing, blank or mistyped field.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FeedbackServer extends StandInServer {
  private static final Set<String> REQUIRED = Set.of("feedback", "app");
  private static final Set<String> STRINGS = Set.of("feedback", "app", "phoneManufacturer", "phoneModel", "appVersion", "meta");

  private final List<JsonObject> received = new ArrayList<>();
  private volatile boolean printReceived;

  /** {base}/feedback, the URL to give RateConfig.setFeedbackUrl. */
  public String feedbackUrl() {
    return baseUrl() + path();
  }

  /** Copies of the feedback bodies accepted so far, oldest first. */
  public synchronized List<JsonObject> received() {
    List<JsonObject> copies = new ArrayList<>();
    for (JsonObject body : received) copies.add(body.deepCopy());
    return copies;
  }

  @Override
  protected String path() {
    return "/feedback";
  }

  @Override
  protected void handle(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      sendError(exchange, 405, "POST only");
      return;
    }
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    if (type != null && !type.toLowerCase(Locale.ROOT).startsWith("application/json")) {
      sendError(exchange, 415, "JSON only");
      return;
    }
    JsonElement body = parseJson(readBody(exchange));
    if (body == null || !body.isJsonObject()) {
      sendError(exchange, 400, "body must be a JSON object");
      return;
    }
    String problem = problemOf(body.getAsJsonObject());
    if (problem != null) {
      sendError(exchange, 400, problem);
      return;
    }
    int id;
    synchronized (this) {
      received.add(body.getAsJsonObject());
      id = received.size();
    }
    if (printReceived) System.out.println(body);
    JsonObject answer = new JsonObject();
    answer.addProperty("id", id);
    sendJson(exchange, 201, answer);
  }

  /** What is wrong with a feedback body, or null when it is well formed. */
  private static String problemOf(JsonObject body) {
    for (String name : REQUIRED) {
      if (!body.has(name)) return "missing \"" + name + "\"";
    }
    for (Map.Entry<String, JsonElement> field : body.entrySet()) {
      String name = field.getKey();
      JsonElement value = field.getValue();
      boolean isPrimitive = value instanceof JsonPrimitive;
      if (STRINGS.contains(name) && !(isPrimitive && ((JsonPrimitive) value).isString())) {
        return "\"" + name + "\" must be a string";
      }
      if (REQUIRED.contains(name) && value.getAsString().isBlank()) {
        return "\"" + name + "\" is empty";
      }
      if ("osVersion".equals(name) && !(isPrimitive && ((JsonPrimitive) value).isNumber() && isWhole(value.getAsDouble()))) {
        return "\"osVersion\" must be an integer";
      }
    }
    return null;
  }

  private static boolean isWhole(double value) {
    return value == Math.rint(value) && !Double.isInfinite(value);
  }

  /** Usage: FeedbackServer [PORT]; prints each feedback it accepts. */
  public static void main(String[] args) throws Exception {
    FeedbackServer server = new FeedbackServer();
    server.printReceived = true;
    String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    runUntilKilled(server, url);
  }
}
