/*
 * Tests WebViewInterceptRequestProxy.shouldInterceptRequest. A sub-resource request whose file
 * name matches a bundled asset gets that asset's bytes with a fixed MIME type. Main-frame requests
 * and names with no bundled copy get null, leaving the web view to load them itself. The second
 * test uses a local socket server to show that unknown resources are still fetched over the
 * network, with two fetches sharing one kept-alive connection.
 */
package real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.calrotec.common.webView.WebViewInterceptRequestProxy;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pay page's sub-resources: bundled copies are served from the assets, the page itself never. */
public class PayPageInterceptTest extends RealFlowTestBase {
  /**
   * Builds a minimal GET request with no headers; only the URL and the main-frame flag vary.
   */
  private static WebResourceRequest get(String url, boolean mainFrame) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return mainFrame; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  private static byte[] asset(String name) throws Exception {
    try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
      return in.readAllBytes();
    }
  }

  @Test
  public void bundledAssetsReplaceTheirNetworkCopies() throws Exception {
    // init receives the application, which the assets it serves are read from.
    WebViewInterceptRequestProxy.INSTANCE.init(RuntimeEnvironment.getApplication());
    // Each row holds a request URL, an asset name and the expected MIME type; the rows' paths
    // differ before the file name.
    String[][] cases = {
        {"https://cdn.example/img/goumai_btn.gif", "goumai_btn.gif", "image/gif"},
        {"https://cdn.example/img/ai_img.jpg", "ai_img.jpg", "image/jpg"},
        {"https://cdn.example/img/dong_img.jpg", "dong_img.jpg", "image/jpg"},
        {"https://cdn.example/v/time_one.mp4", "time_one.mp4", "video/mp4"},
        {"https://cdn.example/v/time_two.mp4", "time_two.mp4", "video/mp4"},
    };
    for (String[] c : cases) {
      WebResourceResponse response = WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get(c[0], false));
      // The .jpg assets come back as image/jpg, not image/jpeg.
      assertEquals(c[2], response.getMimeType());
      try (InputStream in = response.getData()) {
        assertArrayEquals(asset(c[1]), in.readAllBytes());
      }
    }
    // A bundled file name is still not replaced when the request is for the main frame.
    assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get("https://cdn.example/goumai_btn.gif", true)));
    // page.html has no bundled copy, so the result is null.
    assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get("https://cdn.example/page.html", false)));
  }

  /** A site that answers every request 404 on kept-alive connections, and counts the connections. */
  @Test
  public void aMissingResourceIsLeftToThePageAndItsConnectionIsReused() throws Exception {
    WebViewInterceptRequestProxy.INSTANCE.init(RuntimeEnvironment.getApplication());
    AtomicInteger connections = new AtomicInteger();
    // Port 0 picks a free loopback port; closing the socket at the end of try makes accept throw,
    // which ends the accept thread.
    try (ServerSocket site = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
      Thread accept = new Thread(() -> {
        while (true) {
          try {
            Socket socket = site.accept();
            // Counted once per accepted TCP connection, not once per request.
            connections.incrementAndGet();
            // Each connection is answered on its own thread, so the accept loop stays free.
            new Thread(() -> answerNotFound(socket)).start();
          } catch (IOException closed) {
            return;
          }
        }
      });
      accept.start();
      String base = "http://127.0.0.1:" + site.getLocalPort() + "/";
      // A 404 answer gives null, leaving the request to the page.
      assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get(base + "a.js", false)));
      assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get(base + "b.png", false)));
    }
    // One connection for two requests shows the proxy reused its kept-alive connection.
    assertEquals(1, connections.get());
  }

  private static void answerNotFound(Socket socket) {
    try (Socket s = socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
      // Reads request lines until the client closes; each blank line ends one request's headers,
      // so one connection can be answered many times.
      for (String line; (line = in.readLine()) != null; ) {
        if (line.isEmpty()) {
          // Content-Length 2 matches the body "no", so the client knows where the response ends
          // and can keep the connection open.
          s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 2\r\n\r\nno".getBytes(StandardCharsets.US_ASCII));
          s.getOutputStream().flush();
        }
      }
    } catch (IOException closed) {
      // the client went away
    }
  }
}
