package real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.calrotec.common.webView.WebViewInterceptRequestProxy;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pay page's sub-resources: bundled copies are served from the assets, the page itself never. */
public class PayPageInterceptTest extends RealFlowTestBase {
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
    WebViewInterceptRequestProxy.INSTANCE.init(RuntimeEnvironment.getApplication());
    String[][] cases = {
        {"https://cdn.example/img/goumai_btn.gif", "goumai_btn.gif", "image/gif"},
        {"https://cdn.example/img/ai_img.jpg", "ai_img.jpg", "image/jpg"},
        {"https://cdn.example/img/dong_img.jpg", "dong_img.jpg", "image/jpg"},
        {"https://cdn.example/v/time_one.mp4", "time_one.mp4", "video/mp4"},
        {"https://cdn.example/v/time_two.mp4", "time_two.mp4", "video/mp4"},
    };
    for (String[] c : cases) {
      WebResourceResponse response = WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get(c[0], false));
      assertEquals(c[2], response.getMimeType());
      try (InputStream in = response.getData()) {
        assertArrayEquals(asset(c[1]), in.readAllBytes());
      }
    }
    assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get("https://cdn.example/goumai_btn.gif", true)));
    assertNull(WebViewInterceptRequestProxy.INSTANCE.shouldInterceptRequest(get("https://cdn.example/page.html", false)));
  }
}
