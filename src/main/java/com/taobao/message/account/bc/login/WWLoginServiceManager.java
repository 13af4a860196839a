/*
 * Keeps one login coordinator per identity and business type. It forwards login and logout to the
 * ILoginService that GlobalContainer holds for that pair, then sends every login event back out to
 * all registered callbacks. getInstance creates each instance on first use and stores it in a
 * shared ConcurrentHashMap keyed by identity followed by bizType. The manager passes itself to the
 * service as the callback, so service events arrive on its ILoginCallBack methods, which loop over
 * a copy of the callback set while holding its lock. A static map records a kick-off per key;
 * success, failure and re-login clear it, and hasKickedOff reads it once and clears it.
 */
package com.taobao.message.account.bc.login;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WWLoginServiceManager implements ILoginCallBack {

  private static final String TAG = "WWLoginServiceManager";
  /**
   * The key is identity and bizType joined with no separator, so identity "u1" with bizType "im"
   * gives key "u1im". Nothing here removes entries, so each instance lives as long as the process.
   */
  private static Map<String, WWLoginServiceManager> mBCLoginServiceManagerMap = new ConcurrentHashMap<>();

  /**
   * Static, so all instances share one flag per key.
   */
  private static Map<String, Boolean> kickOffMap = new ConcurrentHashMap<>();
  /**
   * Every read and write locks this set. Because it is a HashSet, adding the same callback twice
   * keeps only one entry.
   */
  private final Set<ILoginCallBack> mILoginCallBackSet;
  private String mIdentity;
  private String mBizType;



  private WWLoginServiceManager(String identity, String bizType) {
    mIdentity = identity;
    mBizType = bizType;
    mILoginCallBackSet = new HashSet<>();
  }

  /**
   * Checks the map a second time inside the class lock, so two threads that both missed the first
   * lookup still create only one manager per key.
   */
  public static WWLoginServiceManager getInstance(String identity, String bizType) {
    WWLoginServiceManager instance = mBCLoginServiceManagerMap.get(identity + bizType);

    if (instance == null) {
      synchronized (WWLoginServiceManager.class) {
        instance = mBCLoginServiceManagerMap.get(identity + bizType);
        if (instance == null) {
          instance = new WWLoginServiceManager(identity, bizType);
          mBCLoginServiceManagerMap.put(identity + bizType, instance);
        }
      }
    }
    return instance;
  }


  /**
   * Registers the callback before calling the service, so a result that comes back at once still
   * reaches it. If no service is registered, the callback stays in the set but nothing is called.
   */
  public void login(LoginParam loginParam, ILoginCallBack callBack) {
    synchronized (mILoginCallBackSet) {
      mILoginCallBackSet.add(callBack);
    }

    ILoginService iLoginService = GlobalContainer.getInstance()
        .get(ILoginService.class, mIdentity, mBizType);
    if (iLoginService != null) {
      MessageLog.e(TAG, "-------login------");
      // Passes this, not callBack, so results reach every registered callback through the methods
      // below.
      iLoginService.login(loginParam, this);
    }
  }

  public void addLoginCallBack(ILoginCallBack callBack) {
    synchronized (mILoginCallBackSet) {
      mILoginCallBackSet.add(callBack);
    }
  }

  public void removeLoginCallBack(ILoginCallBack callBack) {
    synchronized (mILoginCallBackSet) {
      mILoginCallBackSet.remove(callBack);
    }
  }

  /**
   * Does nothing when no service is registered. Logout is reported later through onLogout.
   */
  public void logout() {
    MessageLog.e(TAG, "logout");
    ILoginService iLoginService = GlobalContainer.getInstance()
        .get(ILoginService.class, mIdentity, mBizType);
    if (iLoginService != null) {
      iLoginService.logout();
    }
  }

  @Override
  public void onFailed(int code, String msg) {
    kickOffMap.remove(mIdentity + mBizType);
    MessageLog.e(TAG, "login onFailed " + code + " " + msg);
    synchronized (mILoginCallBackSet) {
      // Loops over a copy so a callback can add or remove callbacks without a
      // ConcurrentModificationException. The lock is reentrant, so such calls from the same thread
      // do not block.
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onFailed(code, msg);
      }
    }
  }

  @Override
  public void onSuccess(String dynamicCode, String openSid) {
    kickOffMap.remove(mIdentity + mBizType);
    MessageLog.e(TAG, "---login success " + dynamicCode);
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onSuccess(dynamicCode, openSid);
      }
    }
  }

  @Override
  public void onReLoginSuccess() {
    kickOffMap.remove(mIdentity + mBizType);
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onReLoginSuccess();
      }
    }
  }

  @Override
  public void onLoggingIn() {
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onLoggingIn();
      }
    }
  }

  @Override
  public void onKickOff(int code, String message, String invalidSid) {
    MessageLog.e(TAG, "---onKickOff " + mIdentity + " " + mBizType);
    // Set before callbacks are notified, so a callback that calls hasKickedOff sees true.
    kickOffMap.put(mIdentity + mBizType, true);
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onKickOff(code, message, invalidSid);
      }
    }
  }

  @Override
  public void onOtherPlatformLoginStatusChange(List<LogonInfo> allLoginInfo) {
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onOtherPlatformLoginStatusChange(allLoginInfo);
      }
    }
  }

  @Override
  public void onLogout() {
    MessageLog.e(TAG, "---logout " + mIdentity + " " + mBizType);
    synchronized (mILoginCallBackSet) {
      for (ILoginCallBack callBack : new HashSet<>(mILoginCallBackSet)) {
        callBack.onLogout();
      }
    }
  }


  /**
   * Reads the flag and clears it: the first call after a kick-off returns true, and later calls
   * return false until the next onKickOff. It takes its own identity and bizType, so any instance
   * can query any key.
   */
  public boolean hasKickedOff(String identity ,String bizType) {
    if(kickOffMap.containsKey(identity + bizType)){
      return Boolean.TRUE.equals(kickOffMap.remove(identity + bizType));
    }else{
      return false;
    }
  }
}
