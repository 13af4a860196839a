/*
 * Loads a chat background for a target id in three tiers and reports each result to the presenter:
 * first the in-memory MPChatBackgroundManager cache, then the local database through
 * MPChatBackgroundDaoHelper, then the remote MPChatBackgroundService. setPresenter, setIdentifier
 * and setIdentifierType must be called before any request. The DAO helper and the service lookup
 * are built from identifier and identifierType, and every outcome goes to the presenter.
 * requestDataLocal shows a cached item at once and, while the manager still wants a request, reads
 * the database on a pool thread. It falls back to requestDataRemote when the row is missing or
 * expired, and remote results are cached, shown or reported as failure, and written back to the
 * database.
 */
package com.taobao.message.uibiz.chat.chatbg.model;
import com.taobao.message.uibiz.bo.chat.MPChatBackground;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundManager;
import com.taobao.message.uibiz.service.chatext.MPChatBackgroundService;
import com.taobao.message.uibiz.chat.chatbg.presenter.IMPChatBackgroundPresenter;
import com.taobao.message.uibiz.datastore.MPChatBackgroundDaoHelper;
import com.taobao.message.uibiz.service.tools.DataCallback;

public class MPChatBackgroundModel implements IMPChatBackgroundModel {
  /**
   * When this static hook is set, each method forwards its signature string and arguments to it
   * and skips its own body; otherwise the body below runs.
   */
  public static transient volatile IpChange $ipChange;

  private IMPChatBackgroundPresenter presenter;
  private String identifier;
  private String identifierType;
  /**
   * Created lazily by the first requestDataLocal that passes needRequest, using the identifier and
   * type current then; later identifier changes do not rebuild it, and requestDataRemote's
   * callback uses it to store fetched backgrounds.
   */
  private MPChatBackgroundDaoHelper daoHelper;

  @Override
  public void setPresenter(IMPChatBackgroundPresenter presenter) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setPresenter.(Lcom/taobao/message/uibiz/chat/chatbg/presenter/IMPChatBackgroundPresenter;)V", new Object[]{this, presenter});
    }else {
      this.presenter = presenter;
    }
  }

  @Override
  public void setIdentifier(String identifier) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V", new Object[]{this, identifier});
    }else {
      this.identifier = identifier;
    }
  }

  @Override
  public void setIdentifierType(String identifierType) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setIdentifierType.(Ljava/lang/String;)V", new Object[]{this, identifierType});
    }else {
      this.identifierType = identifierType;
    }
  }

  @Override
  public void requestDataLocal(final String targetId) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("requestDataLocal.(Ljava/lang/String;)V", new Object[]{this, targetId});
    }else {
      //先从内存中取数据
      MPChatBackground mpChatBackground = MPChatBackgroundManager.getInstance().getItem(targetId);
      // A cached item is shown immediately but the method does not stop here; needRequest decides
      // whether the database and network are still consulted, so the presenter may get
      // requestDataSuccess twice.
      if (mpChatBackground != null) {
        presenter.requestDataSuccess(mpChatBackground);
      }
      if (!MPChatBackgroundManager.getInstance().needRequest(targetId)) {
        return;
      }
      if (daoHelper == null) {
        daoHelper = new MPChatBackgroundDaoHelper(identifier, identifierType);
      }
      // The query runs off the calling thread, so the presenter callbacks and the remote fallback
      // below are invoked from the pool thread.
      ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void execute() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
          }else {
            // A row is valid while lastUpdateTime + intervalTime is at least the current time
            // stamp: stored at 1000 with interval 500, it is used up to 1500 inclusive and
            // refetched from 1501.
            final MPChatBackground mpChatBackground = daoHelper.queryConfig(targetId);
            //判断时候过期
            if (mpChatBackground != null && mpChatBackground.getLastUpdateTime() +
                mpChatBackground.getIntervalTime() >= ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()) {
              // Valid rows go back into the memory cache so the next requestDataLocal for this
              // target is answered without a database read.
              MPChatBackgroundManager.getInstance().addItem(mpChatBackground);
              //数据库有值并且有效 直接显示，否则再去读取网络数据。
              presenter.requestDataSuccess(mpChatBackground);
            }else {
              // Missing or expired rows go to the network, where needRequest is checked again.
              requestDataRemote(targetId);
            }
          }
        }
      });
    }

  }

  @Override
  public void requestDataRemote(final String targetId) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("requestDataRemote.(Ljava/lang/String;)V", new Object[]{this, targetId});
    }else {
      // With no network nothing is reported to the presenter; the call just ends.
      if (!NetworkUtil.isNetworkAvailable()) {
        return;
      }
      if (!MPChatBackgroundManager.getInstance().needRequest(targetId)) {
        return;
      }
      // The component service is looked up by identifier and identifierType, so both must be set;
      // if it offers no background service the request is dropped without a callback.
      MPChatBizComponentService bizComponentService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, identifierType);
      MPChatBackgroundService mpChatBackgroundService = bizComponentService.getChatBackgroundService();
      if (mpChatBackgroundService != null) {
        mpChatBackgroundService.requestChatBackground(targetId, null, new DataCallback<MPChatBackground>() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onData(MPChatBackground mpChatBackground) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("onData.(Lcom/taobao/message/uibiz/chat/chatbg/model/MPChatBackground;)V", new Object[]{this, mpChatBackground});
            }else {
              // Every response is cached and persisted even when its back image url is empty; only
              // the presenter outcome depends on that url.
              MPChatBackgroundManager.getInstance().addItem(mpChatBackground);
              if (TextUtils.isEmpty(mpChatBackground.getBackImageUrl())) {
                presenter.requestDataFailed();
              }else {
                presenter.requestDataSuccess(mpChatBackground);
              }
              daoHelper.insertChatBg(mpChatBackground);
            }
          }

          @Override
          public void onError(String s, String s1, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
            }else {
              // The error codes and payload are ignored; any failure maps to requestDataFailed.
              presenter.requestDataFailed();
            }
          }

          @Override
          public void onComplete() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
            }
          }
        });
      }
    }

  }
}
