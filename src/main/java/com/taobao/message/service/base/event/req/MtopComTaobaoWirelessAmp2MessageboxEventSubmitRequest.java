/*
 * Holds the parameters of one mtop request to the message-box event submit API: the API name, the
 * version, two request flags and three payload strings. Each field has a getter and setter pair.
 * Each of these first checks the shared static $ipChange. When it is set, the call goes to it as a
 * signature string plus an Object array of this and the arguments, and the field is not touched.
 * With $ipChange null, the accessors read and write the fields directly, so the defaults below are
 * what a new instance carries.
 */
package com.taobao.message.service.base.event.req;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop request to message box
 */
public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitRequest implements IMTOPDataObject{
    /**
     * Shared by all instances. Each accessor reads it once into a local, so the null check and the
     * dispatch use the same value even if another thread swaps it; volatile makes a new value
     * visible to other threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * API name and version start as these constants and can be replaced per instance through their
     * setters.
     */
    private String API_NAME = "mtop.com.taobao.wireless.amp2.messagebox.event.submit";
    private String VERSION = "1.0";
        /**
         * Both flags start true; the setters can turn them off for one request.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;

        /**
         * The three payload strings start null and stay null until their setters run.
         */
        private String eventStr = null;

        private String accessKey = null;

        private String accessSecret = null;

        public String getAPI_NAME() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
              }
            return API_NAME;
        }

        public void setAPI_NAME(String API_NAME) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
              } else {
                  this.API_NAME = API_NAME;
              }
        }

        public String getVERSION() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
              }
            return VERSION;
        }

        public void setVERSION(String VERSION) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
              } else {
                  this.VERSION = VERSION;
              }
        }

        public boolean isNEED_ECODE() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  // The dispatched result comes back as an Object and is cast to Boolean and
                  // unboxed, so a null result would throw NullPointerException here.
                  return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
              }
            return NEED_ECODE;
        }

        public void setNEED_ECODE(boolean NEED_ECODE) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  // The primitive argument is boxed because the dispatch takes an Object array.
                  ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
              } else {
                  this.NEED_ECODE = NEED_ECODE;
              }
        }

        public boolean isNEED_SESSION() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
              }
            return NEED_SESSION;
        }

        public void setNEED_SESSION(boolean NEED_SESSION) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
              } else {
                  this.NEED_SESSION = NEED_SESSION;
              }
        }

        public String getEventStr() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return (String) ipChange.ipc$dispatch("getEventStr.()Ljava/lang/String;", new Object[]{this});
              }
            return eventStr;
        }

        /**
         * When dispatching, a setter drops the result and leaves the field unchanged; only the
         * else branch writes it.
         */
        public void setEventStr(String eventStr) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setEventStr.(Ljava/lang/String;)V", new Object[]{this, eventStr});
              } else {
                  this.eventStr = eventStr;
              }
        }

        public String getAccessKey() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
              }
            return accessKey;
        }

        public void setAccessKey(String accessKey) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
              } else {
                  this.accessKey = accessKey;
              }
        }

        public String getAccessSecret() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
              }
            return accessSecret;
        }

        public void setAccessSecret(String accessSecret) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                  ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
              } else {
                  this.accessSecret = accessSecret;
              }
        }

}
