/*
 * Lets Java code call a native HTTP request processor through its raw address, or subclass it so
 * native code can call back into overridden methods. The public constructor creates the native
 * object and then registers this instance as its director. Each public method checks the runtime
 * class. An exact instance takes the normal virtual path. A subclass takes the explicit base path,
 * so that calling super from an override reaches the native default instead of re-entering the
 * override. The ownership flag decides whether delete frees the native object, and finalize and
 * delete both rely on it.
 */
package com.zenbevio.httplib.jni;

public class IHttpRequestProcessor {
  /**
   * Holds 0 once the wrapper has been released, and every native call passes this value.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IHttpRequestProcessor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IHttpRequestProcessor obj) {
    // A null wrapper maps to address 0, so native code receives a null object rather than a Java
    // exception.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a finalizer and an explicit call cannot both free the object; the
   * ownership flag is cleared before the native delete, so a repeat call only finds the pointer
   * already 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        directorJNI.delete_IHttpRequestProcessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes the delete below only drop the address and leave the native
    // object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    directorJNI.IHttpRequestProcessor_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    directorJNI.IHttpRequestProcessor_change_ownership(this, swigCPtr, true);
  }

  public IHttpRequestProcessor() {
    this(directorJNI.new_IHttpRequestProcessor(), true);
    // This has to run after this(...), because it needs the address and ownership that the call
    // has just stored.
    directorJNI.IHttpRequestProcessor_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public int makeHeaderContainer() {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_makeHeaderContainer(swigCPtr, this) : directorJNI.IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(swigCPtr, this);
  }

  public boolean setHeader(int container, byte[] name, byte[] value) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_setHeader(swigCPtr, this, container, name, value) : directorJNI.IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(swigCPtr, this, container, name, value);
  }

  public int process(int type, byte[] url, byte[] host, int port, byte[] path, byte[] putPath, byte[] post, boolean noRedirect, long timeout, byte[] proxy, byte[] userPass, int proxyType, byte[] certPath, int verifyMode, int[] responseCode, byte[][] headers, byte[][] body) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_process(swigCPtr, this, type, url, host, port, path, putPath, post, noRedirect, timeout, proxy, userPass, proxyType, certPath, verifyMode, responseCode, headers, body) : directorJNI.IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(swigCPtr, this, type, url, host, port, path, putPath, post, noRedirect, timeout, proxy, userPass, proxyType, certPath, verifyMode, responseCode, headers, body);
  }

  public boolean cancel(int handle) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_cancel(swigCPtr, this, handle) : directorJNI.IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(swigCPtr, this, handle);
  }

  public boolean reuse(int id) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_reuse(swigCPtr, this, id) : directorJNI.IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(swigCPtr, this, id);
  }

}
