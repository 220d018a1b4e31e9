/*
 * Runs the bindings against a local JDK HttpServer on a free port. The call helper turns each
 * process result into one string of status code, raw headers and body, or "-1" when process fails.
 * The tests cover encoding, which header container a request uses, ownership release, and
 * cancelling a request that a silent socket holds open.
 */
package com.zenbevio.httplib.jni;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import org.junit.*;

public class BindingTest {
  static String base;

  // Answers method, header A and body; /r with 302.
  @BeforeClass
  public static void start() throws Exception {
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      // The header lookup gives a list or null, so a request carrying A: 1 echoes as POST[1], and
      // one without A as GETnull.
      byte[] b = (x.getRequestMethod() + x.getRequestHeaders().get("A") + new String(x.getRequestBody().readAllBytes())).getBytes();
      x.getResponseHeaders().add("Location", "/");
      // Location is sent on every reply but only /r answers 302, so a followed redirect ends at /
      // with 200.
      x.sendResponseHeaders(("" + x.getRequestURI()).equals("/r") ? 302 : 200, b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    s.start();
    base = "http://127.0.0.1:" + s.getAddress().getPort();
  }

  static String call(IHttpRequestProcessor p, int type, String url, boolean noRedirect) {
    int[] code = {0};
    byte[][] h = {null}, body = {null};
    int r = p.process(type, b(url), null, 0, null, null, b("x"), noRedirect, 5, null, null, 0, null, 0, code, h, body);
    return r < 0 ? "-1" : code[0] + " " + new String(h[0]) + new String(body[0]);
  }

  static byte[] b(String s) {
    return s.getBytes();
  }

  @Test
  public void encodesAndDecodes() {
    IHttpUrl u = new IHttpUrl(), sub = new IHttpUrl() {
      public byte[] urlEncode(byte[] url) {
        return super.urlEncode(url);
      }
    };
    byte[] s = "a b&c=\u00e9".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    assertEquals("a+b%26c%3D%C3%A9", new String(u.urlEncode(s)));
    assertArrayEquals(s, u.urlDecode(sub.urlEncode(s)));
  }

  @Test
  public void headerSetsAndOwnership() {
    IHttpRequestProcessor p = new IHttpRequestProcessor();
    long ptr = IHttpRequestProcessor.getCPtr(p);
    assertTrue(p.setHeader(p.makeHeaderContainer(), b("A"), b("1")));
    assertTrue(call(p, 1, base, false).matches("200 HTTP/1.1 200 OK\r\n(.+\r\n)+POST\\[1]x"));
    // Only container 0 exists here, so id 2 is out of range and setHeader returns false.
    assertFalse(p.setHeader(2, b("A"), b("2")));
    // The test expects the new container, id 1, to be the one process uses, so the unfollowed 302
    // echoes GET[2].
    p.setHeader(p.makeHeaderContainer(), b("A"), b("2"));
    assertTrue(call(p, 0, base + "/r", true).matches("(?s)302 .*\r\nLocation: /\r\n.*GET\\[2]"));
    // Switching back to container 0 restores A: 1 for the followed redirect.
    assertTrue(p.reuse(0));
    assertTrue(call(p, 0, base + "/r", false).matches("200 (?s).*GET\\[1]"));
    p.swigReleaseOwnership();
    p.delete();
    p.delete();
    // The test expects the object to outlive both delete calls once ownership is released, so a
    // new owning wrapper over the saved pointer still finds container 1.
    assertTrue(new IHttpRequestProcessor(ptr, true).reuse(1));
  }

  @Test(timeout = 3000)
  public void failsAndCancels() throws Exception {
    IHttpRequestProcessor p = new IHttpRequestProcessor();
    int id = p.makeHeaderContainer();
    ServerSocket s = new ServerSocket(0);
    String url = "http://127.0.0.1:" + s.getLocalPort();
    var t = java.util.concurrent.CompletableFuture.supplyAsync(() -> call(p, 0, url, false));
    // Blocks until the request's first byte arrives, so cancel runs while process waits for a
    // reply that never comes.
    s.accept().getInputStream().read();
    assertTrue(p.cancel(id));
    assertEquals("-1", t.get());
    // The cancelled request is no longer running, so a second cancel finds nothing.
    assertFalse(p.cancel(id));
    s.close();
    // With the listener closed the connection fails, so process reports failure.
    assertEquals("-1", call(p, 0, url, false));
  }
}
