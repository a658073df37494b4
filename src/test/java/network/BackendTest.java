/*
 * Points the API base URL system property at a path the server lacks.
 * RealMainViewModel.getConfigInfo must then deliver the 404 to its error LiveData, with the HTTP
 * status line as the message.
 */
package network;

import static org.junit.Assert.assertEquals;

import app.transition.RealMainViewModel;
import com.calrotec.common.model.ConfigModelReq;
import support.AppTestBase;

import org.junit.Test;

/** The view models' backend calls: an HTTP error reaches the screen as an ErrorResult. */
public class BackendTest extends AppTestBase {

  @Test
  public void httpErrorBecomesErrorResult() {
    String base = System.getProperty("app.api.baseUrl");
    // The system property is shared by every later test in the JVM, so the finally block restores
    // it.
    System.setProperty("app.api.baseUrl", base + "missing/");
    try {
      RealMainViewModel vm = new RealMainViewModel();
      vm.getConfigInfo(new ConfigModelReq("054", "refund_url"));
      until(() -> vm.getErrorLiveData().getValue() != null);
      assertEquals("HTTP 404 Not Found", vm.getErrorLiveData().getValue().getErrMsg());
    } finally {
      System.setProperty("app.api.baseUrl", base);
    }
  }
}
