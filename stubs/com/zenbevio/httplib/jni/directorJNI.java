// Stands in for the native module, not available here. Nothing calls back, so director_connect and
// change_ownership hold nothing. certPath and verifyMode are not applied: https uses the JVM's trust.
package com.zenbevio.httplib.jni;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs HTTP requests in plain Java through HttpURLConnection, keeping per-object state in a static
 * map keyed by a handle counter that only grows. Each handle owns a list of ordered header sets.
 * Creating a set or reusing one makes it the current set. The request method takes that current
 * set's headers and registers its connection under the current set's index, so cancel with that
 * index can disconnect it while it runs. Results come back through one-element out arrays, with 0
 * for success and -1 when the request fails or was cancelled before it finished.
 */
public class directorJNI {
  private static final Map<Long, Native> objects = new ConcurrentHashMap<>();
  private static long next;

  private static class Native {
    List<Map<String, String>> sets = new ArrayList<>();
    int current = -1;
    Map<Integer, HttpURLConnection> running = new ConcurrentHashMap<>();
  }

  private static synchronized long add(Native o) {
    objects.put(++next, o);
    return next;
  }

  private static String str(byte[] b) {
    return new String(b, ISO_8859_1);
  }

  public static long new_IHttpUrl() {
    return add(new Native());
  }

  public static void delete_IHttpUrl(long ptr) {
    objects.remove(ptr);
  }

  public static void IHttpUrl_director_connect(IHttpUrl self, long ptr, boolean mem, boolean weak) {}

  public static void IHttpUrl_change_ownership(IHttpUrl self, long ptr, boolean own) {}

  public static byte[] IHttpUrl_urlEncode(long ptr, IHttpUrl self, byte[] url) {
    return IHttpUrl_urlEncodeSwigExplicitIHttpUrl(ptr, self, url);
  }

  public static byte[] IHttpUrl_urlEncodeSwigExplicitIHttpUrl(long ptr, IHttpUrl self, byte[] url) {
    return URLEncoder.encode(str(url), ISO_8859_1).getBytes(ISO_8859_1);
  }

  public static byte[] IHttpUrl_urlDecode(long ptr, IHttpUrl self, byte[] url) {
    return IHttpUrl_urlDecodeSwigExplicitIHttpUrl(ptr, self, url);
  }

  public static byte[] IHttpUrl_urlDecodeSwigExplicitIHttpUrl(long ptr, IHttpUrl self, byte[] url) {
    return URLDecoder.decode(str(url), ISO_8859_1).getBytes(ISO_8859_1);
  }

  public static long new_IHttpRequestProcessor() {
    return add(new Native());
  }

  public static void delete_IHttpRequestProcessor(long ptr) {
    objects.remove(ptr);
  }

  public static void IHttpRequestProcessor_director_connect(IHttpRequestProcessor self, long ptr, boolean mem, boolean weak) {}

  public static void IHttpRequestProcessor_change_ownership(IHttpRequestProcessor self, long ptr, boolean own) {}

  public static int IHttpRequestProcessor_makeHeaderContainer(long ptr, IHttpRequestProcessor self) {
    return IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(ptr, self);
  }

  public static int IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(long ptr, IHttpRequestProcessor self) {
    Native p = objects.get(ptr);
    p.sets.add(new LinkedHashMap<>());
    return p.current = p.sets.size() - 1;
  }

  public static boolean IHttpRequestProcessor_setHeader(long ptr, IHttpRequestProcessor self, int id, byte[] name, byte[] value) {
    return IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(ptr, self, id, name, value);
  }

  public static boolean IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(long ptr, IHttpRequestProcessor self, int id, byte[] name, byte[] value) {
    Native p = objects.get(ptr);
    if (id < 0 || id >= p.sets.size()) return false;
    p.sets.get(id).put(str(name), str(value));
    return true;
  }

  public static boolean IHttpRequestProcessor_reuse(long ptr, IHttpRequestProcessor self, int id) {
    return IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(ptr, self, id);
  }

  public static boolean IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(long ptr, IHttpRequestProcessor self, int id) {
    Native p = objects.get(ptr);
    if (id < 0 || id >= p.sets.size()) return false;
    p.current = id;
    return true;
  }

  public static boolean IHttpRequestProcessor_cancel(long ptr, IHttpRequestProcessor self, int id) {
    return IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(ptr, self, id);
  }

  public static boolean IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(long ptr, IHttpRequestProcessor self, int id) {
    HttpURLConnection c = objects.get(ptr).running.remove(id);
    if (c == null) return false;
    c.disconnect();
    return true;
  }

  public static int IHttpRequestProcessor_process(long ptr, IHttpRequestProcessor self, int type, byte[] url, byte[] host, int port, byte[] path, byte[] putPath, byte[] post, boolean noRedirect, long timeout, byte[] proxy, byte[] userPass, int proxyType, byte[] certPath, int verifyMode, int[] responseCode, byte[][] headers, byte[][] body) {
    return IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(ptr, self, type, url, host, port, path, putPath, post, noRedirect, timeout, proxy, userPass, proxyType, certPath, verifyMode, responseCode, headers, body);
  }

  public static int IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(long ptr, IHttpRequestProcessor self, int type, byte[] url, byte[] host, int port, byte[] path, byte[] putPath, byte[] post, boolean noRedirect, long timeout, byte[] proxy, byte[] userPass, int proxyType, byte[] certPath, int verifyMode, int[] responseCode, byte[][] headers, byte[][] body) {
    Native p = objects.get(ptr);
    int id = p.current;
    HttpURLConnection c = null;
    try {
      Proxy px = Proxy.NO_PROXY;
      if (proxy != null && proxy.length > 0) {
        URI u = URI.create("//" + str(proxy));
        px = new Proxy(proxyType < 4 ? Proxy.Type.HTTP : Proxy.Type.SOCKS, new InetSocketAddress(u.getHost(), u.getPort()));
      }
      c = (HttpURLConnection) new URL(str(url)).openConnection(px);
      p.running.put(id, c);
      c.setRequestMethod(new String[] {"GET", "POST", "PUT", "DELETE"}[type]);
      c.setInstanceFollowRedirects(!noRedirect);
      c.setConnectTimeout((int) timeout * 1000);
      c.setReadTimeout((int) timeout * 1000);
      if (id >= 0) p.sets.get(id).forEach(c::setRequestProperty);
      if (userPass != null && userPass.length > 0) {
        c.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(userPass));
      }
      byte[] out = type == 1 ? post : type == 2 ? Files.readAllBytes(Path.of(new String(putPath))) : null;
      if (out != null) {
        c.setDoOutput(true);
        c.getOutputStream().write(out);
      }
      int code = c.getResponseCode();
      String h = "", k, v;
      for (int i = 0; (v = c.getHeaderField(i)) != null; i++) {
        h += ((k = c.getHeaderFieldKey(i)) == null ? "" : k + ": ") + v + "\r\n";
      }
      InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
      byte[] b = in == null ? new byte[0] : in.readAllBytes();
      // Not running any more: cancelled.
      if (!p.running.remove(id, c)) return -1;
      responseCode[0] = code;
      headers[0] = h.getBytes(ISO_8859_1);
      body[0] = b;
      return 0;
    } catch (Exception e) {
      p.running.remove(id, c);
      return -1;
    }
  }
}
