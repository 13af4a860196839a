/*
 * Sends PooledMessage objects over a WebSocket connection from one background HandlerThread.
 * dispatch and dispatchDelayed post a task to that thread's Handler. The task serializes the
 * message to JSON, sends it and then recycles it, so callers must not touch a message after
 * handing it over. Once quit has ended the thread, further dispatches are logged and dropped.
 */
package com.alibaba.ariver.tools;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.WebSocketConnection;

public class MessageDispatcher {
  public static transient volatile IpChange $ipChange;

  /**
   * The thread is created with the object and started in the constructor, and the handler is bound
   * to its looper.
   */
  private HandlerThread dispatchThread = new HandlerThread("RequestDispatcher");
  
  private WebSocketConnection webSocketWrapper;
  
  private Handler handler;
  
  /**
   * Static accessor the anonymous Runnable uses to reach the connection.
   */
  public static WebSocketConnection getWebSocketWrapper(MessageDispatcher paramMessageDispatcher) {
    return paramMessageDispatcher.webSocketWrapper;
  }
  
  public MessageDispatcher(WebSocketConnection paramWebSocketConnection) {
    this.dispatchThread.start();
    this.webSocketWrapper = paramWebSocketConnection;
    // getLooper waits until the started thread has prepared its looper, which is why start() must
    // come first; on an unstarted thread it would return null.
    this.handler = new Handler(this.dispatchThread.getLooper());
  }
  
  public void dispatch(PooledMessage paramPooledMessage) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/tools/message/f;)V", new Object[] { this, paramPooledMessage });
      return;
    } 
    dispatchDelayed(paramPooledMessage, 0L);
  }
  
  public void dispatchDelayed(final PooledMessage paramPooledMessage, long paramLong) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/tools/message/f;J)V", new Object[] { this, paramPooledMessage, new Long(paramLong) });
      return;
    } 
    if (paramPooledMessage == null)
      throw new NullPointerException("request is null"); 
    // This checks the thread, not the handler: after quit the looper no longer runs posted tasks,
    // so the message is dropped with an error log instead.
    if (this.dispatchThread == null || !this.dispatchThread.isAlive()) {
      RVLogger.e("RVTools:dispatcher", "HandlerThread was died");
      return;
    } 
    // Sends the message on the dispatch thread and recycles it afterwards
    this.handler.postDelayed(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
              ipChange.ipc$dispatch("run.()V", new Object[] { this });
              return;
            } 
            try {
              MessageDispatcher.getWebSocketWrapper(MessageDispatcher.this).send(paramPooledMessage.toJsonString());
              return;
            } finally {
              paramPooledMessage.recycle();
            } 
          }
        },  paramLong);
  }
  
  public void quit() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[] { this });
      return;
    } 
    this.dispatchThread.quit();
    this.dispatchThread.quit();
  }
}
