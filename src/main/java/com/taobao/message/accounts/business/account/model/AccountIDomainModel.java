/*
 * Fetches one account's data through several MTOP APIs and routes each response into a
 * type-specific IAccountModel. It also forwards page-building and placeholder calls to an
 * IAccountService. The AccountInfo given to setData supplies the target id for every request and
 * the type and bizType used to pick the model. request* methods build an MtopApi and pass it to
 * load, and responses return through transferData with the API name as key. Modified-components
 * data may instead come from a SharedPreferences cache or from a copy that preloadData reads on a
 * worker thread beforehand.
 */
package com.taobao.message.accounts.business.account.model;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.accounts.activity.AccountActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.AccountTypeEnum;
import com.taobao.message.accounts.business.account.AccountTypeUtils;
import com.taobao.message.accounts.business.account.IAccountService;
import com.taobao.message.accounts.business.account.IDomainModelCallBack;
import com.taobao.message.accounts.business.constructor.IAccountConstructor;
import com.taobao.message.accounts.business.data.AccountFansResponse;
import com.taobao.message.accounts.business.data.AccountFansResponseData;
import com.taobao.message.accounts.business.data.AccountInfoModel;
import com.taobao.message.accounts.business.data.AccountInfoResponse;
import com.taobao.message.accounts.business.data.AccountInfoResponseData;
import com.taobao.message.accounts.business.data.AccountModifiedComponentsResponse;
import com.taobao.message.accounts.business.data.AccountModifiedComponentsResponseData;
import com.taobao.message.accounts.business.data.AccountProxyModel;
import com.taobao.message.accounts.business.data.AccountServiceTabModel;
import com.taobao.message.accounts.utils.AccountUtils;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.zhouyi.business.ZyPluginResponse;
import com.taobao.message.zhouyi.mvvm.support.net.MtopApi;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountIDomainModel extends MtopModelSupport {

    /**
     * Shared with the chosen model and filled in place by the account.get response; it must be set
     * before any request, since each one reads target.getTargetId().
     */
    private AccountInfo mAccountInfo;
    /**
     * Created lazily on the first transferData call and never replaced afterwards, so the first
     * AccountInfo that yields a usable bizType fixes the model type.
     */
    private IAccountModel mAccountModel;
    private static final String TAG = "AccountIDomainModel";
    /**
     * Passed unchanged to every load call, so it should be set before the first request.
     */
    private MtopModelLoadDataCallBack mMtopModelLoadDataCallBack;
    private IAccountService mIAccountService;
    private IAccountConstructor mAccountConstructor;
    private IDomainModelCallBack mIDomainModelCallBack;
    /**
     * Volatile because preloadData writes it on a worker thread and
     * requestAccountModifiedComponents reads it later on another thread.
     */
    private volatile AccountModifiedComponentsResponseData preloadModifiedComponentData;
    public void setData(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
    }

    @Override
    public Object transferData(Object responseData, String key) {
        // For account.get the response rewrites the shared AccountInfo instead of going to the
        // model; with roleType 3, for example, bizType becomes "20003".
        if ("mtop.taobao.bentley.account.get".equals(key)) {
            if (responseData != null && responseData instanceof AccountInfoResponseData) {
                AccountInfoResponseData accountInfoResponseData = (AccountInfoResponseData) responseData;
                AccountInfoModel accountInfoModel = accountInfoResponseData.model;
                if (accountInfoModel != null) {
                    mAccountInfo.bizType = String.valueOf(20000+accountInfoModel.roleType);
                    mAccountInfo.type = accountInfoModel.type;
                    mAccountInfo.headPic = accountInfoModel.headPic;
                    mAccountInfo.logo = accountInfoModel.logo;
                    mAccountInfo.displayName = accountInfoModel.name;
                    mAccountInfo.actionUrl = accountInfoModel.actionUrl;
                    mAccountInfo.accountUrlDesc = accountInfoModel.accountUrlDesc;
                    mAccountInfo.tbUserId = accountInfoModel.tbUserId;
                }

            }
            // The listener is notified even when the response is null or has no model, in which
            // case it receives the info unchanged.
            accountInfoCallBack(mAccountInfo);
        }
        // The model is built only after the account.get update above, so type and bizType from
        // that response can decide which model is created.
        if (mAccountModel == null) {
            initAccountModel();
        }
        // account.get data was already merged into AccountInfo, so only the other APIs' non-null
        // responses are handed to the model.
        if (!"mtop.taobao.bentley.account.get".equals(key) && mAccountModel != null && responseData != null) {
            mAccountModel.setData(responseData,key);
        }
        // Returns null when initAccountModel matched no account type.
        return mAccountModel;
    }

    @Override
    public Object transferData(String s) {
        if (mAccountModel == null) {
            initAccountModel();
        }
        if (mAccountModel != null) {
            mAccountModel.setData(s);
        }
        return mAccountModel;
    }

    private void initAccountModel() {
        MessageLog.e(TAG,"initAccountModel:"+mAccountInfo);
        // A missing, empty or "-1" bizType means no model is made yet, so a later transferData
        // call can retry once account.get has filled it in.
        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.bizType) && !TextUtils.equals(mAccountInfo.bizType, "-1") && mAccountModel == null){
            // A nonzero type that maps to AccountChat on its own wins before bizType is consulted.
            if (mAccountInfo.type != 0 && AccountTypeUtils.getAccountType(mAccountInfo.type) == AccountTypeEnum.AccountChat) {
                mAccountModel = new AccountDefaultModel(this, mAccountInfo);
            }
            if (mAccountModel == null) {
                // AccountComposite is the only case that gets AccountServiceModel; Chat and Feed
                // both get AccountDefaultModel, and any other result leaves the model null.
                switch (AccountTypeUtils.getAccountType(mAccountInfo.type, AccountTypeUtils.safeGetBizType(mAccountInfo.type, mAccountInfo.bizType))) {
                    case AccountChat: {
                        mAccountModel = new AccountDefaultModel(this, mAccountInfo);

                    }
                    break;
                    case AccountComposite: {
                        mAccountModel = new AccountServiceModel(this, mAccountInfo);
                    }
                    break;
                    case AccountFeed: {
                        //feed流会话
                        mAccountModel = new AccountDefaultModel(this, mAccountInfo);
                    }
                    break;
                    default:
                        break;
                }
            }
        }

    }

    public void refrshData() {
        if (mAccountModel != null) {
            mAccountModel.refreshData();
        }
    }

    public void setMtopModelLoadDataCallBack(MtopModelLoadDataCallBack mtopModelLoadDataCallBack) {
        mMtopModelLoadDataCallBack = mtopModelLoadDataCallBack;
    }

    public void setAccountService(IAccountService accountService) {
        mIAccountService = accountService;
    }

    public void requestZyPlugIn(Map<String,Object> params) {
        MtopApi mtopApi = getMtopApi(params,"mtop.taobao.bentley.plugin.client.prococol");
        load(mMtopModelLoadDataCallBack,mtopApi);
    }

    public void requestAccountFans() {
        MtopApi mtopApi = getMtopApi(null,"mtop.taobao.alimp.bentley.account.fans");
        load(mMtopModelLoadDataCallBack,mtopApi);
    }

    public void requestAccountModifiedComponents() {
        // First of three sources: the preloaded copy in fast mode, then an unexpired
        // SharedPreferences entry, then the network. Both cache paths call mAccountModel directly,
        // so the model must already exist.
        if (AccountActivity.isFastMode && preloadModifiedComponentData != null){
            MessageLog.e(TAG,"requestAccountModifiedComponents hit cache:"+mAccountModel.accountIDomainModel);
            mAccountModel.setData(preloadModifiedComponentData, "mtop.taobao.bentley.component.getModifiedComponents");
            return;
        }
        // The stored long is an expiry time in milliseconds; the cached JSON is used only while
        // the current time is earlier than it.
        long time = SharedPreferencesUtil.getLongSharedPreference(TaoIdentifierProvider.getIdentifier()+ mAccountInfo.target.getTargetId() +"_ModifiedComponentsTime");
        if (System.currentTimeMillis()<time){
            String modifiedComponentsData = SharedPreferencesUtil.getStringSharedPreference(TaoIdentifierProvider.getIdentifier()+ mAccountInfo.target.getTargetId() +"_ModifiedComponents");
            AccountModifiedComponentsResponseData responseData = JSONObject.parseObject(modifiedComponentsData,AccountModifiedComponentsResponseData.class);
            // A null parse result falls through to the network request below.
            if (responseData != null){
                mAccountModel.setData(responseData, "mtop.taobao.bentley.component.getModifiedComponents");
                return;
            }
        }
        MtopApi mtopApi = getMtopApi(null,"mtop.taobao.bentley.component.getModifiedComponents");
        load(mMtopModelLoadDataCallBack,mtopApi);
    }

    public void requestAccountInfo() {
        MtopApi mtopApi = getMtopApi(null,"mtop.taobao.bentley.account.get");
        load(mMtopModelLoadDataCallBack,mtopApi);
    }

    /**
     * RESPONSE_DATA_KEY is always set equal to API_NAME, which is the key transferData later
     * compares against. An unrecognised name returns an MtopApi with nothing set.
     */
    private MtopApi getMtopApi(Map<String,Object> params,String apiSting) {
        MtopApi mtopApi = new MtopApi();
        if ("mtop.taobao.bentley.plugin.client.prococol".equals(apiSting)){
            mtopApi.RESPONSE_DATA_KEY = "mtop.taobao.bentley.plugin.client.prococol";
            mtopApi.API_NAME = "mtop.taobao.bentley.plugin.client.prococol";
            mtopApi.responseClass = ZyPluginResponse.class;
            if (params == null) {
                params = new HashMap<>();
            }
            // These puts overwrite any caller-supplied accountId or userId, and the map passed in
            // by the caller is changed too.
            params.put("accountId",mAccountInfo.target.getTargetId());
            params.put("userId", AccountUtils.getUserId());
            if (params != null && params.size() > 0){
                mtopApi.putAll(params);
            }
        }else if ("mtop.taobao.alimp.bentley.account.fans".equals(apiSting)){
            mtopApi.RESPONSE_DATA_KEY = "mtop.taobao.alimp.bentley.account.fans";
            mtopApi.API_NAME = "mtop.taobao.alimp.bentley.account.fans";
            mtopApi.responseClass = AccountFansResponse.class;
            mtopApi.put("oriId",mAccountInfo.target.getTargetId());
        }else if ("mtop.taobao.bentley.component.getModifiedComponents".equals(apiSting)){
            mtopApi.RESPONSE_DATA_KEY = "mtop.taobao.bentley.component.getModifiedComponents";
            mtopApi.API_NAME = "mtop.taobao.bentley.component.getModifiedComponents";
            mtopApi.responseClass = AccountModifiedComponentsResponse.class;
            // oriIds is sent as a JSON object from target id to 0, so target "123" sends
            // {"123":0}.
            Map<String,Object> map = new HashMap<>();
            map.put(mAccountInfo.target.getTargetId(),0);
            mtopApi.put("oriIds", JSONObject.toJSON(map));
        }else if ("mtop.taobao.bentley.account.get".equals(apiSting)){
            mtopApi.RESPONSE_DATA_KEY = "mtop.taobao.bentley.account.get";
            mtopApi.API_NAME = "mtop.taobao.bentley.account.get";
            mtopApi.responseClass = AccountInfoResponse.class;
            // The target id must be numeric here; Long.parseLong throws NumberFormatException
            // otherwise.
            mtopApi.put("accountId",Long.parseLong(mAccountInfo.target.getTargetId()));
        }
        return mtopApi;
    }

    /**
     * Like the other forwarding methods below, this does nothing until setAccountService has
     * supplied a service.
     */
    public void createMultiPage(List<AccountServiceTabModel> accountServiceTabModelList, List<AccountProxyModel> accountProxyModels) {
        MessageLog.e(TAG,"createMultiPage:"+mIAccountService);
        if (mIAccountService != null) {
            mIAccountService.createMultiPage(accountServiceTabModelList,accountProxyModels);
        }
    }


    public void setPlaceholderData(String clusterName, String placeHolderData, String domainCode, JSONObject templateData) {
        if (mIAccountService != null) {
            mIAccountService.setPlaceholderData(clusterName,placeHolderData,domainCode,templateData);
        }
    }


    public void setPlaceholderNoData(String clusterName) {
        if (mIAccountService != null) {
            mIAccountService.setPlaceholderNoData(clusterName);
        }
    }

    public void setFailPlaceholder(List<String> clusterNames) {
        if (mIAccountService != null) {
            mIAccountService.setFailPlaceholder(clusterNames);
        }
    }

    /**
     * Dereferences responseData.model, so both must be non-null when a service is set.
     */
    public void setAccountAttention(AccountFansResponseData responseData) {
        if (mIAccountService != null) {
            mIAccountService.setAccountAttention(responseData.model.fansLogo,responseData.model.fansNum);
        }
    }

    public void setAccountConstructor(IAccountConstructor accountConstructor) {
        mAccountConstructor = accountConstructor;
    }

    public void refreshAccountConstructor() {
        // Uses the current AccountInfo, which includes any fields copied from an account.get
        // response.
        if (mAccountConstructor != null && mAccountInfo != null) {
            mAccountConstructor.refreshData(mAccountInfo);
        }
    }

    public void setIDomainModelCallBack(IDomainModelCallBack iDomainModelCallBack) {
        mIDomainModelCallBack = iDomainModelCallBack;
    }

    public void accountInfoCallBack(AccountInfo accountInfo) {
        if (mIDomainModelCallBack != null) {
            mIDomainModelCallBack.accountInfoCallBack(accountInfo);
        }
    }

    public IAccountModel getAccountModel() {
        return mAccountModel;
    }

    /**
     * Reads the same cache keys as requestAccountModifiedComponents ahead of time, so the
     * UI-thread call can skip storage and parsing. The field stays unset if the entry has expired.
     */
    @WorkerThread
    public void preloadData() {
        long start = System.currentTimeMillis();
        long time = SharedPreferencesUtil.getLongSharedPreference(TaoIdentifierProvider.getIdentifier()+ mAccountInfo.target.getTargetId() +"_ModifiedComponentsTime");
        if (System.currentTimeMillis()<time){
            String modifiedComponentsData = SharedPreferencesUtil.getStringSharedPreference(TaoIdentifierProvider.getIdentifier()+ mAccountInfo.target.getTargetId() +"_ModifiedComponents");
            // The parse may return null, and requestAccountModifiedComponents then reads the cache
            // again itself.
            preloadModifiedComponentData = JSONObject.parseObject(modifiedComponentsData,AccountModifiedComponentsResponseData.class);
            MessageLog.e(TAG,"preload Data cost:" + (System.currentTimeMillis() - start) );
        }
    }
}
