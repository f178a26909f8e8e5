/*
 * The tests' way to the backend's stand-in (backend.BackendServer in stubs/): start() runs one server per JVM on a
 * free port of 127.0.0.1 and points the app at it through the system property that utils/EndpointConfig reads at
 * class init (so call it before the app's first request); await() runs the main looper until a condition holds.
 */
package com.melvorio.overseas;

import static org.junit.Assert.fail;

import backend.BackendServer;
import com.melvorio.overseas.utils.EndpointConfig;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;
import signin.GoogleSignInStandIn;

public final class TestBackend {
  private static final String PORT_PROPERTY = "overseas.backend.port";
  private static BackendServer server;

  private TestBackend() {}

  /**
   * Starts the server once per JVM (each Robolectric sandbox loads this class anew, so the port is kept in a system
   * property) and points "overseas.baseUrl" and EndpointConfig at it; sets the other settings the app reads.
   */
  public static synchronized void start() {
    String port = System.getProperty(PORT_PROPERTY);
    if (port == null) {
      server = BackendServer.start(0);
      port = String.valueOf(server.port());
      System.setProperty(PORT_PROPERTY, port);
      System.out.println("backend: serving http://127.0.0.1:" + port + "/");
    }
    System.setProperty(EndpointConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    // a sandbox that an earlier test class used has read the setting already
    EndpointConfig.baseUrl = System.getProperty(EndpointConfig.BASE_URL_PROPERTY);
    // the other settings: the client id the sign-in stand-in answers for, a creator centre page on the server's host
    System.setProperty(EndpointConfig.GOOGLE_CLIENT_ID_PROPERTY, GoogleSignInStandIn.SERVER_CLIENT_ID);
    System.setProperty(EndpointConfig.CREATOR_URL_PROPERTY, "http://127.0.0.1:" + port + "/h5");
  }

  /** The server this JVM started, for backend.TestState (what only test code may change on it). */
  public static BackendServer server() {
    if (server == null) throw new IllegalStateException("backend started in another sandbox");
    return server;
  }

  /**
   * Calls one of the server's test hooks (GET test/..., see backend/Endpoints.java) as the signed-in user of
   * EndpointConfig and returns the answer's JSON: test/reset, test/held?kind=..., test/clear?list=...[&restore=1].
   */
  public static String hook(String pathAndQuery) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(EndpointConfig.getBaseUrl() + pathAndQuery).openConnection();
      String token = EndpointConfig.getAccessToken();
      if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
      try (InputStream in = c.getInputStream()) {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    } catch (IOException e) {
      throw new AssertionError("backend hook " + pathAndQuery, e);
    }
  }

  /** Idles the main looper and waits briefly until cond holds; fails with what after 10 s. */
  public static void await(BooleanSupplier cond, String what) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      ShadowLooper.idleMainLooper();
      if (cond.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        fail("interrupted waiting for " + what);
      }
    }
  }
}
