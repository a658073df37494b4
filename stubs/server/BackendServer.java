// Stand-in server (stubs/server): a small working replacement of the app's own backend (app.api.ApiService),
// on 127.0.0.1. Users, orders and failure reports are kept in memory; config values come from
// stubs/server/backend-config.json ("{base}" there becomes this server's address).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
  /** Path of the config data file; the system property stub.backend.config overrides it. */
  public static final String CONFIG_FILE = "stubs/server/backend-config.json";

  private final HttpServer server;
  private final String base;
  private final Map<String, String> config = new LinkedHashMap<>();
  private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
  private final Map<String, String> userByDevice = new ConcurrentHashMap<>();
  public final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<>());
  public final List<String> failureReports = Collections.synchronizedList(new ArrayList<>());
  private final AtomicInteger ids = new AtomicInteger(1000);

  private BackendServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.backend.config", CONFIG_FILE))),
        StandardCharsets.UTF_8).replace("{base}", base);
    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
      JsonElement v = e.getValue();
      config.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
    }
    server.createContext("/user/create", ex -> handle(ex, this::createUser));
    server.createContext("/user/info", ex -> handle(ex, this::userInfo));
    server.createContext("/user/bind", ex -> handle(ex, this::bindUser));
    server.createContext("/config/get", ex -> handle(ex, this::config));
    server.createContext("/pay/order", ex -> handle(ex, this::payOrder));
    server.createContext("/order/failed", ex -> handle(ex, this::orderFailed));
    server.start();
  }

  /** Starts on 127.0.0.1 (port 0 = any free port). */
  public static BackendServer start(int port) throws IOException {
    return new BackendServer(port);
  }

  /** Base address, ending in "/". */
  public String baseUrl() {
    return base;
  }

  public Map<String, Object> user(String userId) {
    return users.get(userId);
  }

  public void stop() {
    server.stop(0);
  }

  private interface Handler {
    Map<String, Object> answer(HttpExchange exchange) throws IOException;
  }

  private static void handle(HttpExchange exchange, Handler handler) throws IOException {
    try {
      Http.json(exchange, handler.answer(exchange));
    } catch (RuntimeException e) {
      Http.json(exchange, response(500, String.valueOf(e.getMessage()), null));
    }
  }

  private static Map<String, Object> response(int code, String msg, Object data) {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("code", code);
    map.put("msg", msg);
    map.put("data", data);
    map.put("succ", code == 200);
    return map;
  }

  private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
    return JsonParser.parseString(Http.body(exchange)).getAsJsonObject();
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  /** Creates the user of this device, or returns the one it already has. */
  private Map<String, Object> createUser(HttpExchange exchange) throws IOException {
    JsonObject req = jsonBody(exchange);
    String device = str(req, "androidId") + "|" + str(req, "oaid");
    String userId = userByDevice.computeIfAbsent(device, d -> {
      String id = String.valueOf(ids.incrementAndGet());
      Map<String, Object> user = new LinkedHashMap<>();
      user.put("userId", id);
      user.put("name", "用户" + id);
      user.put("headImg", "");
      user.put("invalidTime", "");
      user.put("isMember", "0");
      user.put("userType", str(req, "putType"));
      user.put("isBindPhone", 0);
      users.put(id, user);
      return id;
    });
    return response(200, "ok", users.get(userId));
  }

  private Map<String, Object> userInfo(HttpExchange exchange) throws IOException {
    Map<String, Object> user = users.get(Http.query(exchange).getOrDefault("userId", ""));
    return user == null ? response(102, "用户不存在", null) : response(200, "ok", user);
  }

  private Map<String, Object> bindUser(HttpExchange exchange) throws IOException {
    Map<String, Object> user = users.get(str(jsonBody(exchange), "userId"));
    if (user == null) return response(102, "用户不存在", null);
    user.put("isBindPhone", 1);
    return response(200, "ok", user);
  }

  private Map<String, Object> config(HttpExchange exchange) throws IOException {
    String key = str(jsonBody(exchange), "profileKey");
    String value = config.get(key);
    if (value == null) return response(404, "没有该配置", null);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("profileKey", key);
    data.put("profileValue", value);
    return response(200, "ok", data);
  }

  private Map<String, Object> payOrder(HttpExchange exchange) throws IOException {
    JsonObject req = jsonBody(exchange);
    if (!users.containsKey(str(req, "userId"))) return response(102, "用户不存在", null);
    String orderId = "order" + ids.incrementAndGet();
    Map<String, Object> order = new LinkedHashMap<>();
    order.put("orderId", orderId);
    for (String key : new String[] {"userId", "sku", "payChannel", "orderEntrance"}) order.put(key, str(req, key));
    orders.add(order);
    Map<String, Object> payParam = new LinkedHashMap<>();
    // A real WeChat Pay order carries the merchant's app id, partner id and signature; here all
    // three are empty strings and prepayId and nonceStr just reuse the local order id.
    payParam.put("appId", "");
    payParam.put("partnerId", "");
    payParam.put("prepayId", orderId);
    payParam.put("packageValue", "Sign=WXPay");
    payParam.put("nonceStr", orderId);
    payParam.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
    payParam.put("sign", "");
    Map<String, Object> data = new LinkedHashMap<>();
    // A real Alipay order string is signed for the Alipay SDK; this one only joins the order id
    // and the sku, as in out_trade_no=order1001&sku=vip.
    data.put("payStr", "out_trade_no=" + orderId + "&sku=" + str(req, "sku"));
    data.put("payParam", payParam);
    return response(200, "ok", data);
  }

  private Map<String, Object> orderFailed(HttpExchange exchange) throws IOException {
    failureReports.add(str(jsonBody(exchange), "content"));
    return response(200, "ok", null);
  }
}
