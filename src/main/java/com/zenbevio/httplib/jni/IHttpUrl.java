package com.zenbevio.httplib.jni;

/**
 * Wraps a native URL encoder and decoder in the same way. The constructor creates the native
 * object and connects this instance as its director. Each call uses the explicit base entry point
 * when it is made on a subclass, so an override can reach the native default. The native object is
 * freed only while this wrapper owns it.
 */
public class IHttpUrl {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IHttpUrl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IHttpUrl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // After a first release the pointer is 0, so a later finalize or delete has no effect.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        directorJNI.delete_IHttpUrl(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Java stops owning the object, so delete will no longer free it; the native side is told to
    // take over.
    swigCMemOwn = false;
    directorJNI.IHttpUrl_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    directorJNI.IHttpUrl_change_ownership(this, swigCPtr, true);
  }

  public IHttpUrl() {
    this(directorJNI.new_IHttpUrl(), true);
    directorJNI.IHttpUrl_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public byte[] urlEncode(byte[] url) {
    return (getClass() == IHttpUrl.class) ? directorJNI.IHttpUrl_urlEncode(swigCPtr, this, url) : directorJNI.IHttpUrl_urlEncodeSwigExplicitIHttpUrl(swigCPtr, this, url);
  }

  public byte[] urlDecode(byte[] url) {
    return (getClass() == IHttpUrl.class) ? directorJNI.IHttpUrl_urlDecode(swigCPtr, this, url) : directorJNI.IHttpUrl_urlDecodeSwigExplicitIHttpUrl(swigCPtr, this, url);
  }

}
