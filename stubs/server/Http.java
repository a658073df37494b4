// Stand-in servers (stubs/server): shared helpers of the two stand-ins (request reading, JSON answers).
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {
  static final Gson GSON = new Gson();

  private Http() {
  }

  static String body(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
      return out.toString(StandardCharsets.UTF_8.name());
    }
  }

  /** Query string or form body "a=1&b=2" as a map (values URL-decoded). */
  static Map<String, String> form(String text) throws IOException {
    Map<String, String> map = new LinkedHashMap<>();
    if (text == null || text.isEmpty()) return map;
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      // A repeated key keeps its last value, and a pair without '=' maps to an empty value.
      map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
    }
    return map;
  }

  static Map<String, String> query(HttpExchange exchange) throws IOException {
    return form(exchange.getRequestURI().getRawQuery());
  }

  static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    // An empty body is sent with length -1, which the JDK server treats as no body; 0 would
    // instead mean chunked streaming.
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  static void json(HttpExchange exchange, Object value) throws IOException {
    send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
  }
}
