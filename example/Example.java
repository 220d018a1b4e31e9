/*
 * Round-trips the second argument through URL encoding and prints both forms, then requests the
 * first argument with an Accept header and prints the result and status.
 */
import com.zenbevio.httplib.jni.*;

public class Example {
  public static void main(String[] args) {
    IHttpUrl u = new IHttpUrl();
    byte[] enc = u.urlEncode(args[1].getBytes());
    System.out.println(new String(enc) + "\n" + new String(u.urlDecode(enc)));
    IHttpRequestProcessor p = new IHttpRequestProcessor();
    p.setHeader(p.makeHeaderContainer(), "Accept".getBytes(), "*/*".getBytes());
    int[] code = {0};
    byte[][] h = {null}, body = {null};
    // One-element arrays receive the outputs, and headers and body print only when r is 0.
    int r = p.process(0, args[0].getBytes(), null, 0, null, null, null, false, 10, null, null, 0, null, 0, code, h, body);
    System.out.println(r + " " + code[0]);
    if (r == 0) System.out.print(new String(h[0]) + new String(body[0]));
    u.delete();
    p.delete();
  }
}
