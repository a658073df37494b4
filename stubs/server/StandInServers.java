// Stand-in servers (stubs/server): starts the backend replacement and the AI web API stand-in on 127.0.0.1
// and points the app's base-address settings (system properties) at them.
package server;

import java.io.IOException;

public final class StandInServers {
  public static BackendServer backend;
  public static AiServer ai;

  private StandInServers() {
  }

  /** Starts both servers once (any free ports) and sets app.api.baseUrl, baidu.ai.baseUrl and tencent.ai.baseUrl. */
  public static synchronized void start() throws IOException {
    // Port 0 picks a free port; repeat calls reuse the running servers.
    if (backend == null) backend = BackendServer.start(0);
    if (ai == null) ai = AiServer.start(0);
    System.setProperty("app.api.baseUrl", backend.baseUrl());
    System.setProperty("baidu.ai.baseUrl", ai.baseUrl());
    System.setProperty("tencent.ai.baseUrl", ai.baseUrl() + "/");
  }
}
