/*
 * Drives the header and page layout of an account service screen through observable OBField values
 * that a view binds to. setData with the key "account_load_local_data" fills the header from
 * AccountInfo, then works out whether the user follows the account. It does this from a relation
 * cached by the constructor in fast mode, a fresh relation query, or a follow-status request, and
 * these paths end by setting subscribe visibility and asking the domain model for modified
 * components. That response fills slogan, tabs and plugin components, builds the multi-page layout
 * and caches itself with an expiry. The later plugin response maps bundles onto placeholders and
 * reports the ones that got no data.
 */
package com.taobao.message.accounts.business.account.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.accounts.activity.AccountActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.data.AccountFansResponseData;
import com.taobao.message.accounts.business.data.AccountModifiedComponentsResponseData;
import com.taobao.message.accounts.business.data.AccountProxyModel;
import com.taobao.message.accounts.business.data.AccountServiceTabModel;
import com.taobao.message.accounts.zy.data.MiniprogramModel;
import com.taobao.message.business.relation.imba.remote.ImbaBusinessRelationServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.zhouyi.business.ZyPluginModel;
import com.taobao.message.zhouyi.business.ZyPluginResponseData;
import com.taobao.message.zhouyi.databinding.OBField;
import com.taobao.orange.OrangeConfig;
import com.taobao.relationship.mtop.FollowBusinessCallBack;
import com.taobao.relationship.mtop.FollowReqContext;
import com.taobao.relationship.mtop.isfollow.IsFollowBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountServiceModel extends IAccountModel {
  private final static String TAG = "AccountServiceModel";

  public OBField<Boolean> serviceVisibility = new OBField<>();
  /**
   * Starts at 25, the same strength the local-data path uses; refreshData uses 3 instead, and
   * either path uses 0 when the Orange switch turns the effect off.
   */
  public OBField<Integer> backgroundEffects = new OBField<>(25);
  public OBField<String> backgroundImage = new OBField<>();

  public OBField<String> accountIcon = new OBField<>();
  public OBField<String> accountName = new OBField<>();
  public OBField<Boolean> accountNameVisibility = new OBField<>();
  public OBField<String> accountSlogen = new OBField<>();
  public OBField<Boolean> accountSlogenVisibility = new OBField<>();
  public OBField<Boolean> noAttentionVisibility = new OBField<>();
  public OBField<Boolean> attentionVisibility = new OBField<>();

  public OBField<String> accountTitle = new OBField<>();
  public OBField<Boolean> accountTitleVisibility = new OBField<>();

  public OBField<String> enterTag = new OBField<>();
  public OBField<Boolean> enterVisibility = new OBField<>();

  public OBField<Boolean> tabVisibility = new OBField<>();
  public OBField<Boolean> bottomVisibility = new OBField<>();

  /**
   * Written by the relation and follow callbacks; setSubScribeView and setTemplateData read it to
   * decide which header and bottom parts are visible.
   */
  public boolean isSubScribe;


  private ImbaBusinessRelationServiceImpl mImbaBusinessRelationServiceImpl;
  private IDataRefreshListener mDataRefreshListener;
  private Relation mRelation;
  /**
   * Set inside the relation query callback and read by setData, which may run on another thread;
   * volatile makes that write visible to the reader.
   */
  private volatile boolean hasGotRelation;

  /**
   * Filled by setTemplateData from the modified-components response. createMultiPage consumes it,
   * and setPlugInData relies on the proxy list to find placeholders that got no plugin data, so
   * that check only works once modified components have arrived.
   */
  private List<AccountServiceTabModel> mTabList;
  private List<AccountProxyModel> mAccountProxyModeles;

  public interface IDataRefreshListener {
    void onBackgroundRefresh(String backgroundImage, int effects);
  }

  /**
   * 初始化账号信息
   */
  public AccountServiceModel(AccountIDomainModel accountIDomainModel, AccountInfo accountInfo) {
    this.accountIDomainModel = accountIDomainModel;
    this.accountInfo = accountInfo;
    mImbaBusinessRelationServiceImpl = new ImbaBusinessRelationServiceImpl(TaoIdentifierProvider.getIdentifier());
    // In fast mode the relation query and the preload start at construction, so setData can reuse
    // an already finished relation result instead of querying again.
    if (AccountActivity.isFastMode) {
      queryRelation();
      preloadData();
    }
  }

  private void queryRelation() {
    List<Target> list = new ArrayList<>();
    list.add(accountInfo.target);
    MessageLog.e(TAG, "start queryRelations!");
    mImbaBusinessRelationServiceImpl.queryRelations(list, new DataCallback<Result<List<Relation>>>() {
      @Override
      public void onData(Result<List<Relation>> data) {
        // Reset on every response; a relation whose bizType is "-1" counts as not subscribed.
        isSubScribe = false;
        MessageLog.e(TAG, "end queryRelations!");
        if (data.getData() != null && data.getData().size() > 0) {
          mRelation = data.getData().get(0);
          if (mRelation != null && !"-1".equals(mRelation.getBizType())) {
            isSubScribe = true;
          }
        }
        // Set on success and on error so setData stops querying; after an error or an empty result
        // mRelation stays null and setData falls back to wtIsFollow.
        hasGotRelation = true;
      }

      @Override
      public void onError(String code, String msg, Object info) {
        hasGotRelation = true;
      }


      @Override
      public void onComplete() {

      }
    });

  }

  public void setmDataRefreshListener(IDataRefreshListener listener) {
    this.mDataRefreshListener = listener;
  }

  @Override
  public void setData(String key) {
    if ("account_load_local_data".equals(key)) {
      serviceVisibility.set(true);

      accountTitleVisibility.set(false);

      if (accountInfo != null) {
        MessageLog.e(TAG, "set head data!");
        int effects;
        if (!TextUtils.isEmpty(accountInfo.headPic)) {

          // An Orange value of "1" turns the effect off (0); any other value, including the
          // default "0", gives 25.
          boolean isCloseBlur = "1".equals(
              OrangeConfig.getInstance().getConfig("tb_msg_account", "closeHeaderBackgroundBlurEffect", "0"));
          effects = isCloseBlur ? 0 : 25;
          backgroundEffects.set(effects);
          backgroundImage.set(accountInfo.headPic);
          if (mDataRefreshListener != null) {
            mDataRefreshListener.onBackgroundRefresh(accountInfo.headPic, backgroundEffects.get());
          }
        }

        accountIcon.set(accountInfo.logo);

        accountName.set(accountInfo.displayName);
        accountNameVisibility.set(true);

        accountTitle.set(accountInfo.displayName);

        // The entry tag exists only when there is an action URL; with no description it falls back
        // to "主页". setTemplateData later shows the entry button only if this tag is non-empty.
        if (!TextUtils.isEmpty(accountInfo.actionUrl)) {
          enterTag.set(TextUtils.isEmpty(accountInfo.accountUrlDesc) ? "主页" : accountInfo.accountUrlDesc);
        }
      }

      // Three routes: a cached relation from the constructor, no cached relation so the follow API
      // is asked, or no finished query yet so relations are queried now.
      if (hasGotRelation) {
        if (mRelation != null) {
          setSubScribeView();
          accountIDomainModel.requestAccountModifiedComponents();
        } else {
          wtIsFollow();
        }
      } else {
        List<Target> list = new ArrayList<>();
        list.add(accountInfo.target);
        MessageLog.e(TAG, "start queryRelations!");
        mImbaBusinessRelationServiceImpl.queryRelations(list, new DataCallback<Result<List<Relation>>>() {
          @Override
          public void onData(Result<List<Relation>> data) {
            isSubScribe = false;
            MessageLog.e(TAG, "end queryRelations!");
            if (data.getData() != null && data.getData().size() > 0) {
              Relation relation = data.getData().get(0);
              if (relation != null && !"-1".equals(relation.getBizType())) {
                isSubScribe = true;
              }
              // This result is not stored in mRelation or hasGotRelation, so a later setData call
              // queries again.
              setSubScribeView();
              accountIDomainModel.requestAccountModifiedComponents();
            } else {
              wtIsFollow();
            }
          }

          @Override
          public void onError(String code, String msg, Object info) {
            wtIsFollow();
          }

          @Override
          public void onComplete() {

          }
        });
      }
    }
  }

  /**
   * 请求是否关注
   */
  private void wtIsFollow() {
    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.tbUserId)) {
      try {
        IsFollowBusiness business = new IsFollowBusiness(new FollowBusinessCallBack() {

          @Override
          public void onBusSuccess(String apiName, long requestCode, long mtopSeq, HashMap<String, Object> result) {
            // If the key is missing, isSubScribe keeps whatever value it had before.
            if (result != null && result.containsKey("result_isFollow")) {
              isSubScribe = (Boolean) result.get("result_isFollow");
            }
            setSubScribeView();
            accountIDomainModel.requestAccountModifiedComponents();
          }

          @Override
          public void onBusFail(String apiName, long requestCode, long mtopSeq, HashMap<String, Object> mtopRspDataParsed) {
            isSubScribe = false;
            setSubScribeView();
            accountIDomainModel.requestAccountModifiedComponents();
          }
        });

        FollowReqContext followReqContext = new FollowReqContext();
        // The follow request needs tbUserId to be a numeric string.
        followReqContext.pubAccountId = Long.parseLong(accountInfo.tbUserId);
        followReqContext.accountType = 1;
        followReqContext.option = 1;
        followReqContext.originBiz = "dingyue";
        business.execute(followReqContext);
      } catch (NoClassDefFoundError | NoSuchFieldError | NoSuchMethodError e) {
        MessageLog.e(TAG, "relationship|" + e.toString());
        isSubScribe = true;
        setSubScribeView();
        accountIDomainModel.requestAccountModifiedComponents();
      }
    } else {
      // Without a user id the follow status cannot be asked, so the page falls back to the
      // unsubscribed layout.
      isSubScribe = false;
      setSubScribeView();
      accountIDomainModel.requestAccountModifiedComponents();
    }
  }

  @Override
  public void setData(Object data, String api) {
    // Routes each network response by its API name; a response whose object has an unexpected type
    // is ignored.
    if ("mtop.taobao.bentley.plugin.client.prococol".equals(api)) {
      if (data instanceof ZyPluginResponseData) {
        setPlugInData((ZyPluginResponseData) data);
      }
    } else if ("mtop.taobao.alimp.bentley.account.fans".equals(api)) {
      if (data instanceof AccountFansResponseData) {
        setAccountAttention((AccountFansResponseData) data);
      }
    } else if ("mtop.taobao.bentley.component.getModifiedComponents".equals(api)) {
      if (data instanceof AccountModifiedComponentsResponseData) {
        AccountModifiedComponentsResponseData accountModifiedComponentsResponseData = (AccountModifiedComponentsResponseData) data;

        MessageLog.e(TAG, "setData:" + accountModifiedComponentsResponseData.model + ", targetId:" + accountInfo.target.getTargetId());
        MiniprogramModel modifiedComponentsModel = null;
        // The model map is keyed by the target id parsed as a long, so the target id must be
        // numeric.
        if (accountModifiedComponentsResponseData.model != null &&
            accountModifiedComponentsResponseData.model.containsKey(Long.parseLong(accountInfo.target.getTargetId()))) {
          String json = accountModifiedComponentsResponseData.model.get(Long.parseLong(accountInfo.target.getTargetId()));
          if (!TextUtils.isEmpty(json)) {
            modifiedComponentsModel = JSONObject.parseObject(json, MiniprogramModel.class);
            setTemplateData(modifiedComponentsModel);
          }
        }
        if (accountIDomainModel != null) {
          MessageLog.e(TAG, "start createMultiPage!");
          // Tabs show only with more than one entry: a single tab or a null list hides them.
          tabVisibility.set(mTabList != null && mTabList.size() > 1);
          accountIDomainModel.createMultiPage(mTabList, mAccountProxyModeles);
        } else {
          MessageLog.e(TAG, "accountIDomainModel is null!");
        }
        // The cache key joins the identifier, the target id and a suffix. The response is
        // rewritten only after the stored expiry has passed; a ttl of 0 or less becomes 21600000
        // ms (six hours). For example, saving at time T gives an expiry of T + 21600000, and
        // writes before then are skipped.
        if (modifiedComponentsModel != null) {
          long time = SharedPreferencesUtil.getLongSharedPreference(TaoIdentifierProvider.getIdentifier() + accountInfo.target.getTargetId() + "_ModifiedComponentsTime");
          if (System.currentTimeMillis() > time) {
            if (modifiedComponentsModel.ttl <= 0) {
              modifiedComponentsModel.ttl = 21600000L;
            }
            long ttlTime = System.currentTimeMillis() + modifiedComponentsModel.ttl;
            SharedPreferencesUtil.addLongSharedPreference(TaoIdentifierProvider.getIdentifier() + accountInfo.target.getTargetId() + "_ModifiedComponentsTime", ttlTime);
            SharedPreferencesUtil.addStringSharedPreference(TaoIdentifierProvider.getIdentifier() + accountInfo.target.getTargetId() + "_ModifiedComponents", JSON.toJSONString(accountModifiedComponentsResponseData));
          }
        }
      }
    }
  }

  private void setSubScribeView() {
    // Unsubscribed: show the follow prompt, hide slogan and bottom bar, and request the fan count,
    // which comes back through setData with the fans API.
    if (!isSubScribe) {
      /**
       * 未订阅
       */
      noAttentionVisibility.set(true);
      accountSlogenVisibility.set(false);
      bottomVisibility.set(false);

      accountIDomainModel.requestAccountFans();
    } else {
      noAttentionVisibility.set(false);
      // The slogan stays hidden here; setTemplateData reveals it for subscribers once a non-empty
      // slogan arrives.
      accountSlogenVisibility.set(false);

      bottomVisibility.set(true);
    }
  }

  private void setTemplateData(MiniprogramModel modifiedComponentsModel) {
    if (modifiedComponentsModel.placeholder != null) {
      if (modifiedComponentsModel.placeholder.head != null) {
        // The head param is read as JSON text, and only its "slogan" key is used.
        if (!TextUtils.isEmpty(String.valueOf(modifiedComponentsModel.placeholder.head.param))) {
          JSONObject headJson = JSON.parseObject(String.valueOf(modifiedComponentsModel.placeholder.head.param));
          if (headJson != null && headJson.containsKey("slogan")) {
            accountSlogen.set(headJson.getString("slogan"));
          }
          if (isSubScribe) {
            accountSlogenVisibility.set(!TextUtils.isEmpty(accountSlogen.get()));
          }
        }
      }
      if (modifiedComponentsModel.placeholder.pluginTab != null) {
        if (modifiedComponentsModel.placeholder.pluginTab.param != null && !TextUtils.isEmpty(String.valueOf(modifiedComponentsModel.placeholder.pluginTab.param))) {
          JSONObject orderJson = JSON.parseObject(String.valueOf(modifiedComponentsModel.placeholder.pluginTab.param));
          if (orderJson.containsKey("bizExt")) {
            JSONObject ext = orderJson.getJSONObject("bizExt");
            if (ext != null && ext.containsKey("showMainBtn")) {
              // The main button needs both the server flag and a non-empty enterTag, which exists
              // only when the account has an action URL.
              enterVisibility.set(ext.getBoolean("showMainBtn") && !TextUtils.isEmpty(enterTag.get()));
            }
          }

          if (orderJson.containsKey("tabList")) {
            String tabJson = orderJson.getString("tabList");
            if (!TextUtils.isEmpty(tabJson)) {
              // tabList and pluginComps arrive as JSON array strings; an absent or empty value
              // keeps the previous list.
              mTabList = JSON.parseArray(tabJson, AccountServiceTabModel.class);
            }
          }

          if (orderJson.containsKey("pluginComps")) {
            String comJson = orderJson.getString("pluginComps");
            if (!TextUtils.isEmpty(comJson)) {
              mAccountProxyModeles = JSONObject.parseArray(comJson, AccountProxyModel.class);
            }
          }
        }
      }
    }
  }




  /**
   * Authorized plugins get placeholder data: weex uses the bundle's identify as plugin name,
   * native uses the bundle name, other types get an empty name. Unauthorized ones are marked as
   * having no data. Then every pluginComps placeholder not filled by an authorized bundle is
   * reported as failed. For example, with components A, B and C and only A authorized, B and C are
   * passed to setFailPlaceholder.
   */
  private void setPlugInData(ZyPluginResponseData zyPluginResponseData) {
    List<String> bundles = new ArrayList<>();
    if (zyPluginResponseData.model != null && zyPluginResponseData.model.size() > 0) {
      for (ZyPluginModel model : zyPluginResponseData.model) {
        if (model.auth) {
          if (model.clientBundleItem != null) {
            String placeholderName = model.clientBundleItem.bundleName;
            String pluginName = "";
            if ("weex".equals(model.clientBundleItem.type)) {
              pluginName = model.clientBundleItem.identify;
            } else if ("native".equals(model.clientBundleItem.type)) {
              pluginName = placeholderName;
            }
            JSONObject proxyData = new JSONObject();
            if (model.proxyParam != null) {
              proxyData.put("proxyParam", model.proxyParam);
            }
            if (model.proxyData != null) {
              proxyData.put("proxyData", model.proxyData);
            }
            accountIDomainModel.setPlaceholderData(placeholderName, model.clientBundleItem.type, pluginName, proxyData);
            bundles.add(placeholderName);
          }
        } else {
          if (model.clientBundleItem != null) {
            accountIDomainModel.setPlaceholderNoData(model.clientBundleItem.bundleName);
          }
        }
      }
    }

    List<String> placeholderNoData = new ArrayList<>();
    if (this.mAccountProxyModeles != null && this.mAccountProxyModeles.size() > 0) {
      for (AccountProxyModel model : this.mAccountProxyModeles) {
        if (!bundles.contains(model.pluginPlaceholderName)) {
          placeholderNoData.add(model.pluginPlaceholderName);
        }
      }
    }
    if (placeholderNoData.size() > 0) {
      accountIDomainModel.setFailPlaceholder(placeholderNoData);
    }
  }

  private void setAccountAttention(AccountFansResponseData data) {
    // 关注人数
    accountIDomainModel.setAccountAttention(data);
  }


  @Override
  public void refreshData() {
    // Posted to the UI handler so the bound fields change on that thread; unlike the local-data
    // path, the effect strength here is 3, or 0 when the switch is off.
    UIHandler.post(new Runnable() {
      @Override
      public void run() {
        if (accountInfo != null && backgroundEffects != null && backgroundImage != null
            && accountIcon != null && accountName != null && accountTitle != null && enterTag != null) {
          int effects;
          if (!TextUtils.isEmpty(accountInfo.headPic)) {
            boolean isCloseBlur = "1".equals(
                OrangeConfig.getInstance().getConfig("tb_msg_account", "closeHeaderBackgroundBlurEffect", "0"));
            effects = isCloseBlur ? 0 : 3;
            backgroundEffects.set(effects);
            backgroundImage.set(accountInfo.headPic);
            if (mDataRefreshListener != null) {
              mDataRefreshListener.onBackgroundRefresh(backgroundImage.get(), backgroundEffects.get());
            }
          }

          accountIcon.set(accountInfo.logo);
          accountName.set(accountInfo.displayName);
          accountTitle.set(accountInfo.displayName);
          if (!TextUtils.isEmpty(accountInfo.actionUrl)) {
            enterTag.set(TextUtils.isEmpty(accountInfo.accountUrlDesc) ? "主页" : accountInfo.accountUrlDesc);
          }
        }
      }
    });
  }


  private void preloadData() {
    // Runs the domain model's preload on the thread pool so construction does not wait for it.
    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        accountIDomainModel.preloadData();
      }
    });

  }

}
