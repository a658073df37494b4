// Stand-in server (stubs/server): a plain stand-in of the AI web APIs the app calls (Baidu token, selfie anime,
// body segmentation, face merge, ERNIE-ViLG text-to-image task and query; Tencent age change), on 127.0.0.1.
// It answers in each API's documented response shape, computed from the request: anime and age change give the
// input image re-encoded, segmentation's foreground is the input, the merge result is the target image, and
// text-to-image gives a task whose query lists image URLs that this server serves (a picture coloured by the text).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class AiServer {
  private final HttpServer server;
  private final String base;
  private final Map<Integer, Map<String, Object>> tasks = new ConcurrentHashMap<>();
  private final AtomicInteger taskIds = new AtomicInteger(100);
  private final AtomicInteger tokens = new AtomicInteger();

  private AiServer(int port) throws IOException {
    System.setProperty("java.awt.headless", "true");
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    server.createContext("/oauth/2.0/token", ex -> Http.json(ex, token()));
    server.createContext("/rest/2.0/image-process/v1/selfie_anime", ex -> baidu(ex, this::selfieAnime));
    server.createContext("/rest/2.0/image-classify/v1/body_seg", ex -> baidu(ex, this::bodySeg));
    server.createContext("/rest/2.0/face/v1/merge", ex -> baidu(ex, this::merge));
    server.createContext("/rpc/2.0/ernievilg/v1/txt2img", ex -> baidu(ex, this::txt2img));
    server.createContext("/rpc/2.0/ernievilg/v1/getImg", ex -> baidu(ex, this::getImg));
    server.createContext("/vilg/", this::vilgImage);
    server.createContext("/", this::tencent);
    server.start();
  }

  /** Starts on 127.0.0.1 (port 0 = any free port). */
  public static AiServer start(int port) throws IOException {
    return new AiServer(port);
  }

  /** Base address, without a trailing "/". */
  public String baseUrl() {
    return base;
  }

  public void stop() {
    server.stop(0);
  }

  private interface Handler {
    Map<String, Object> answer(HttpExchange exchange, String body) throws IOException;
  }

  private static long logId() {
    return System.nanoTime() & 0xffffffffL;
  }

  private static Map<String, Object> baiduError(int code, String msg) {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("error_code", code);
    map.put("error_msg", msg);
    map.put("log_id", logId());
    return map;
  }

  /** Baidu calls carry ?access_token=; a missing token or an unreadable image gives Baidu's error shape. */
  private static void baidu(HttpExchange exchange, Handler handler) throws IOException {
    // Any non-empty token passes, even one this server never issued; Baidu answers error 110 or
    // 111 for an unknown or expired token.
    String token = Http.query(exchange).getOrDefault("access_token", "");
    if (token.isEmpty()) {
      Http.json(exchange, baiduError(110, "Access token invalid or no longer valid"));
      return;
    }
    Map<String, Object> answer;
    try {
      answer = handler.answer(exchange, Http.body(exchange));
    } catch (IllegalArgumentException e) {
      answer = baiduError(216201, "image format error");
    }
    Http.json(exchange, answer);
  }

  /**
   * Every request gets a fresh token, with no check of grant_type, client_id or client_secret, and
   * no refresh_token or scope fields; Baidu's token endpoint rejects a bad client with an error.
   */
  private Map<String, Object> token() {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("access_token", "24.standin" + tokens.incrementAndGet());
    map.put("expires_in", 2592000);
    return map;
  }

  /** Decodes a Base64 image and encodes it again as PNG; throws IllegalArgumentException if it is no image. */
  static String reencode(String base64) throws IOException {
    if (base64 == null) throw new IllegalArgumentException("no image");
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
    if (image == null) throw new IllegalArgumentException("no image");
    return Base64.getEncoder().encodeToString(png(image));
  }

  private static byte[] png(BufferedImage image) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  private Map<String, Object> selfieAnime(HttpExchange exchange, String body) throws IOException {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("log_id", logId());
    map.put("image", reencode(Http.form(body).get("image")));
    return map;
  }

  private Map<String, Object> bodySeg(HttpExchange exchange, String body) throws IOException {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("log_id", logId());
    // person_num is always 1 and no labelmap, scoremap or person_info is returned; Baidu's
    // body_seg counts the people it finds and can return those maps as well.
    map.put("person_num", 1);
    map.put("foreground", reencode(Http.form(body).get("image")));
    return map;
  }

  private Map<String, Object> merge(HttpExchange exchange, String body) throws IOException {
    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
    JsonObject target = req.getAsJsonObject("image_target");
    if (target == null || !target.has("image")) throw new IllegalArgumentException("no image");
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("merge_image", reencode(target.get("image").getAsString()));
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("error_code", 0);
    map.put("error_msg", "SUCCESS");
    map.put("log_id", logId());
    map.put("timestamp", System.currentTimeMillis() / 1000);
    map.put("cached", 0);
    map.put("result", result);
    return map;
  }

  private Map<String, Object> txt2img(HttpExchange exchange, String body) {
    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
    int taskId = taskIds.incrementAndGet();
    Map<String, Object> task = new LinkedHashMap<>();
    task.put("taskId", taskId);
    task.put("text", req.has("text") ? req.get("text").getAsString() : "");
    task.put("style", req.has("style") ? req.get("style").getAsString() : "");
    task.put("num", req.has("num") ? req.get("num").getAsInt() : 1);
    tasks.put(taskId, task);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("taskId", taskId);
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("log_id", logId());
    map.put("data", data);
    return map;
  }

  private Map<String, Object> getImg(HttpExchange exchange, String body) {
    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
    int taskId = req.has("taskId") ? req.get("taskId").getAsInt() : 0;
    Map<String, Object> task = tasks.get(taskId);
    if (task == null) return baiduError(17, "task not found");
    List<Map<String, Object>> urls = new ArrayList<>();
    for (int i = 0; i < (Integer) task.get("num"); i++) {
      Map<String, Object> url = new LinkedHashMap<>();
      url.put("image", base + "/vilg/" + taskId + "/" + i + ".png");
      url.put("score", 1.0);
      urls.add(url);
    }
    Map<String, Object> data = new LinkedHashMap<>(task);
    data.remove("num");
    // The task is finished at once, so status 1 comes on the first query; ERNIE-ViLG answers
    // status 0 with a waiting time until the images are ready, so here a client's polling loop
    // runs only once.
    data.put("status", 1);
    data.put("waiting", "0");
    data.put("img", urls.get(0).get("image"));
    data.put("imgUrls", urls);
    data.put("createTime", "");
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("log_id", logId());
    map.put("data", data);
    return map;
  }

  /** GET /vilg/{taskId}/{i}.png: a 64x96 picture coloured from the task's text and the index. */
  private void vilgImage(HttpExchange exchange) throws IOException {
    String[] parts = exchange.getRequestURI().getPath().split("/");
    Map<String, Object> task = parts.length == 4 ? tasks.get(Integer.parseInt(parts[2])) : null;
    if (task == null) {
      Http.send(exchange, 404, "text/plain", new byte[0]);
      return;
    }
    BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
    int rgb = new Color((task.get("text") + parts[3]).hashCode() & 0xffffff).getRGB();
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
    }
    Http.send(exchange, 200, "image/png", png(image));
  }

  /** Tencent Cloud style: POST / with header X-TC-Action; answers {"Response": {...}}. */
  private void tencent(HttpExchange exchange) throws IOException {
    Map<String, Object> response = new LinkedHashMap<>();
    String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
    try {
      // No Authorization signature and no AgeInfos are checked, and the face comes back unchanged;
      // Tencent Cloud rejects unsigned calls and changes the ages that AgeInfos asks for.
      if (!"ChangeAgePic".equals(action)) throw new IllegalStateException("InvalidAction");
      JsonObject req = JsonParser.parseString(Http.body(exchange)).getAsJsonObject();
      response.put("ResultImage", reencode(req.has("Image") ? req.get("Image").getAsString() : null));
    } catch (IllegalArgumentException | IllegalStateException e) {
      Map<String, Object> error = new LinkedHashMap<>();
      error.put("Code", e instanceof IllegalStateException ? "InvalidAction" : "FailedOperation.ImageDecodeFailed");
      error.put("Message", e instanceof IllegalStateException ? "action not supported" : "image decode failed");
      response.put("Error", error);
    }
    response.put("RequestId", UUID.randomUUID().toString());
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("Response", response);
    Http.json(exchange, map);
  }
}
