/*
 * Keeps the user's remark names and recommend name in memory, backed by a per-user JSON cache and
 * a remote request. asyncGetRemarkNameWithCase loads the cache on a background task and calls
 * asyncGetRemarkName when the cache is missing, unreadable or older than a day; onSuccess then
 * replaces memory and rewrites the cache. Local edits go through updateRemarkNameInfoMap, which
 * merges them into memory and persists a snapshot. getRemarkNameWithCase picks the name to show
 * for a contact list. The cache keeps the recommend name last loaded from the cache or server,
 * never one set only in memory.
 */
package com.taobao.share.core.contacts.share;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.contacts.common.ContactUtils;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.share.core.contacts.mtop.request.ComTaobaoRedbullContactsGetremarknameRequest;
import com.taobao.share.core.contacts.mtop.response.getremarkname.ComTaobaoRedbullContactsGetremarknameResponse;
import com.taobao.share.core.contacts.mtop.response.getremarkname.ComTaobaoRedbullContactsGetremarknameResponseData;
import com.taobao.share.core.contacts.mtop.response.getremarkname.GetRemarknameFriendInfo;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 备注名业务类
 * 
 */
public class GetRemarkNameBusiness implements RecommendNameSource,IRemoteListener {
	/**
	 * When set, each method passes its call and arguments to ipc$dispatch with a signature string
	 * and returns that result instead of running its own body; the nested AsyncTasks carry their
	 * own such field.
	 */
	public static transient volatile IpChange $ipChange;
	// 缓存备注名数据的有效期为一天 ，单位毫秒
	private final static long MAX_TIME_SPAN = 24 * 60 *60 *1000;
	/**
	 * Also serves as the prefix of the cache key: TAG plus the logged-in user's id, so each user
	 * gets a separate cache entry.
	 */
	private static final String TAG="GetRemarkNameBusiness";
	//最后获取到的推荐名
	private String mRecommendName;
	//缓存服务器返回的推荐名，每次更新本地缓存推荐名时使用
	private String mInitRecommendName;
	//备注名数据组
	private HashMap<String,GetRemarknameFriendInfo> mMarkNameMap=new HashMap<String,GetRemarknameFriendInfo>();;
	/**
	 * Used both to load and store the cache and to build the remote request.
	 */
	private Context mContext;
	
	public GetRemarkNameBusiness(Context context){
		mContext=context;
	}
	
	public void asyncGetRemarkNameWithCase(){	
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("asyncGetRemarkNameWithCase.()V",
					new Object[] { this });
			return;
		}
		// doInBackground runs off the calling thread, so the fields below are assigned from a
		// worker thread, and the remote request may also be started from there.
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;
			@Override
			public Void doInBackground(Void... params) {
				
				IpChange ipChange = $ipChange;
				if (ipChange != null) {
					return (Void) ipChange
							.ipc$dispatch(
									"a.([Ljava/lang/Void;)Ljava/lang/Void;",
									new Object[] { this, params });
				}
				// Reads the stored JSON under the per-user key; a result that cannot be parsed
				// into an object ends up in the else branch below.
				String remarkJson=ContactUtils.persistentLoad(mContext,TAG+ShareBizAdapter.getInstance().getLogin().getUserId());
				ComTaobaoRedbullContactsGetremarknameResponseData remarkClass;
				// Parsing that throws yields null, so a corrupt cache is handled like a missing
				// one and triggers a fetch.
				remarkClass=jsonStringToRemarkNameClass(remarkJson);
				if(remarkClass!=null){
					mInitRecommendName=remarkClass.getRecommendName();
					mRecommendName=remarkClass.getRecommendName();
					// Takes the parsed map object itself, which may be null. While it is null,
					// getRemarkNameWithCase returns null for any non-empty contact list.
					mMarkNameMap=remarkClass.getFriendInfo();
					//检查数据是否过期
					if(isNeedRemoteFetch(remarkClass.getDateTime())){
						// The cached values stay in use while the fetch runs; onSuccess replaces
						// them when it completes.
						asyncGetRemarkName();  //远端获取服务器备注名数据，刷新内存，缓存中备注名数据
					}						
				}else{
					asyncGetRemarkName();//远端获取服务器备注名数据，刷新内存，缓存中备注名数据
				}			
				return null;
			}
		}.execute();		
	}
	
	
	
	public void asyncGetRemarkName() {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("asyncGetRemarkName.()V",
					new Object[] { this });
			return;
		}
		
				// Builds a GET request with the app's TTID, useWua and no request context. This
				// object is registered as the listener, so the result arrives in onSuccess or
				// onError.
				ComTaobaoRedbullContactsGetremarknameRequest mtopRequest = new ComTaobaoRedbullContactsGetremarknameRequest();
				RemoteBusiness remoteBusiness = RemoteBusiness
						.build(mContext, mtopRequest,
								ShareBizAdapter.getInstance().getAppEnv().getTTID()).useWua().reqContext(null).reqMethod(
						MethodEnum.GET);
				remoteBusiness.setBizId(37);
				remoteBusiness.registeListener(this);
				// Passing the response class lets the result be delivered as
				// ComTaobaoRedbullContactsGetremarknameResponse, which is the type onSuccess
				// checks for.
				remoteBusiness.startRequest(ComTaobaoRedbullContactsGetremarknameResponse.class);	
	}

	@Override
	public void onError(int requestType, MtopResponse response, Object obj) {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
					new Object[] { this, new Integer(requestType), response,obj });
			return;
		}
		// Only logs. Memory and cache keep whatever was loaded earlier, and nothing retries the
		// request.
		TLog.logd(TAG,"asyncGetRemarkName onError");
		
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object obj) {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
					new Object[] { this, new Integer(requestType), response,data,obj });
			return;
		}
		 // Other result types and a null payload are ignored, leaving memory and cache untouched.
		 if (data instanceof ComTaobaoRedbullContactsGetremarknameResponse) {
			final ComTaobaoRedbullContactsGetremarknameResponse result =(ComTaobaoRedbullContactsGetremarknameResponse) data;
			if(result.getData()!=null){
				//更新内存中的备注名数据
				mRecommendName=result.getData().getRecommendName();
				// Resetting the initial recommend name means later cache writes from
				// updateRemarkNameInfoMap carry this server value.
				mInitRecommendName=mRecommendName;
				// Copies the map so that later in-memory merges add keys to this copy rather than
				// to the payload being serialized.
				mMarkNameMap=result.getData().getFriendInfo()==null?null:new HashMap<String,GetRemarknameFriendInfo>(result.getData().getFriendInfo());
				//缓存数据时标记缓存时间
				result.getData().setDateTime(new Date().getTime());
				// Writes the whole server payload as JSON under the per-user key, on a background
				// task. The payload carries the fetch time set just above, so the next load
				// measures its one-day age from that moment.
				new AsyncTask<Void, Void, Void>() {
					public static transient volatile IpChange $ipChange;
					
					@Override
					public Void doInBackground(Void... params) {
						IpChange ipChange = $ipChange;
						if (ipChange != null) {
							return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;",
									new Object[] { this, params });
						}
						//持久化到缓存中
						ContactUtils.persistentStore(mContext, remarkNameClassToJsonString(result.getData()), TAG+ShareBizAdapter.getInstance().getLogin().getUserId());									
						return null;
					}
				}.execute();
			}			
		}
	}
    //从内存中读取推荐名
	@Override
	public String getRecommendName() {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getRecommendName.()Ljava/lang/String;",
					new Object[] { this });
		}
		// Returns the latest value from the cache, the server or updateRecommendNameInMemory, and
		// null before any of them has set it.
		return mRecommendName;	
	}
	
	
	//根据传入电话号码，从内存中读取备注名
	public String getRemarkName(String number){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getRemarkName.(Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { this, number });
		}
		if(mMarkNameMap!=null){
			// The number is normalised with ContactUtils.encodeNumber before lookup. Returns null
			// when the map is null, the key is absent, or the entry has no name.
			GetRemarknameFriendInfo info=mMarkNameMap.get(ContactUtils.encodeNumber(number));	
			if(info!=null){
				return info.getRemarkName();
			}
		}
		return null;
	}
	
	public void updateRemarkNameInfoMap(HashMap<String, GetRemarknameFriendInfo> remarkNameMap){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateRemarkNameInfoMap.(Ljava/util/HashMap;)V",
					new Object[] { this,remarkNameMap });

			return;
		}
		// Delegates with an empty recommend name, which the overload's isEmpty check skips, so
		// only remark names change.
		updateRemarkNameInfoMap(remarkNameMap,"");
	}
	//同时更新备注名和推荐名
	public void updateRemarkNameInfoMap(HashMap<String, GetRemarknameFriendInfo> remarkNameMap,String recommendName){
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateRemarkNameInfoMap.(Ljava/util/HashMap;Ljava/lang/String;)V",
					new Object[] { this, remarkNameMap,recommendName });
			return;
		}
		//如果传入的推荐名不为空，更新推荐名
		if(!TextUtils.isEmpty(recommendName)){
			// Changes memory only; the cache write below stores mInitRecommendName instead.
			mRecommendName=recommendName;
		}
		// With a null map nothing is merged or persisted, even when the recommend name changed.
		if(remarkNameMap!=null){
			// Keys are stored as given, not passed through encodeNumber, so callers must supply
			// the form getRemarkName looks up. Example: memory {k1:"Mum"} plus input {k1:"Mom",
			// k2:null entry, k3:""} gives {k1:"Mom"}, because k2 and k3 are skipped.
			for(String key:remarkNameMap.keySet()){
				GetRemarknameFriendInfo info=remarkNameMap.get(key);
				if(info!=null){
					updateRemarkNameInfo(key,info.getRemarkName());
				}				
			}
			// Copies are taken on the calling thread, so the background write stores the state as
			// of this call rather than later edits.
			final HashMap<String,GetRemarknameFriendInfo> markNameSnapshot=mMarkNameMap==null?null:new HashMap<String,GetRemarknameFriendInfo>(mMarkNameMap);
			final String initRecommendSnapshot=mInitRecommendName;
			//持久化到缓存中
			new AsyncTask<Void, Void, Void>() {
				public static transient volatile IpChange $ipChange;
				
				@Override
				public Void doInBackground(Void... params) {
					IpChange ipChange = $ipChange;
					if (ipChange != null) {
						return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;",
								new Object[] { this, params });
					}
					ComTaobaoRedbullContactsGetremarknameResponseData result=new ComTaobaoRedbullContactsGetremarknameResponseData();
					// A fresh timestamp restarts the one-day staleness window, so a local edit
					// also postpones the next remote fetch.
					result.setDateTime(new Date().getTime());
					//缓存数据使用服务器返回的推荐名
					result.setRecommendName(initRecommendSnapshot);
					result.setFriendInfo(markNameSnapshot);
					ContactUtils.persistentStore(mContext, remarkNameClassToJsonString(result), TAG+ShareBizAdapter.getInstance().getLogin().getUserId());									
					return null;
				}
			}.execute();
			
		}
		
		
	}
	
	//更新内存中单个号码的备注名，号码或备注名为空时不更新
	private void updateRemarkNameInfo(String key,String remarkName){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateRemarkNameInfo.(Ljava/lang/String;Ljava/lang/String;)V",
					new Object[] { this, key, remarkName });
			return;
		}
		// Empty keys or names are ignored, so this merge can add or rename entries but never clear
		// one.
		if(TextUtils.isEmpty(key)||TextUtils.isEmpty(remarkName)){
			return;
		}
		// Created on demand because the cache or server may have left the map null.
		if(mMarkNameMap==null){
			mMarkNameMap=new HashMap<String,GetRemarknameFriendInfo>();
		}
		// An existing entry object is updated in place and put back; a new one is created only for
		// an unseen key.
		GetRemarknameFriendInfo info=mMarkNameMap.get(key);
		if(info==null){
			info=new GetRemarknameFriendInfo();
		}
		info.setRemarkName(remarkName);
		mMarkNameMap.put(key,info);
	}
	
	
	/**
	 * 获取备注名策略
	 */
	@Override
	public String getRemarkNameWithCase(List<ContactMember> contacts) {
		IpChange ipChange = $ipChange;
		String remarkname ;
		
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getRemarkNameWithCase.(Ljava/util/List;)Ljava/lang/String;",
					new Object[] { this, contacts });
		}		
		
		
		//规则如下:
		//a.联系人数组为空 ，则使用自己的昵称
		//b.有联系人既没有备注名也不是淘宝好友，则使用推荐名，推荐名为空时使用自己的昵称
		//c.否则返回null
		if (contacts == null||contacts.size()<=0) {			
			remarkname = ShareBizAdapter.getInstance().getLogin().getNick();
		} else {
			// A null map yields null for any non-empty list, before the contacts are examined.
			if(mMarkNameMap==null){
				remarkname=null;
			}else{
				remarkname=null;
				// The first contact that has neither a remark name nor the friend flag decides the
				// result. Example: for [A with a remark, B without one and not a friend], B
				// returns the recommend name, or the nick when that is empty. If every contact is
				// skipped, the result is null.
				for(ContactMember contact:contacts){
					//使用getRemarkName从内存中读取电话号码的备注名
					if(!TextUtils.isEmpty(getRemarkName(contact.getNumber()))){
						continue;
					}
					if(contact.getIsTaoFriend()){
						continue;
					}
					if(TextUtils.isEmpty(mRecommendName)){
						return ShareBizAdapter.getInstance().getLogin().getNick();
					}else{
						return mRecommendName;
					}
				}
			}
		}
		return remarkname;
	}
	
	
	/**
	 * 只更新内存中的推荐名，缓存中的推荐名要使用服务器返回的推荐名
	 */
	@Override
	public void updateRecommendNameInMemory(String recommendName) {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateRecommendNameInMemory.(Ljava/lang/String;)V",
					new Object[] { this, recommendName });
			return;
		}
		// Leaves mInitRecommendName alone, so the next cache write still stores the server value.
		mRecommendName=recommendName;	
	}

	
	
	
	/**
	 *获取更新备注名的最小时间间隔为1天 
	 * */
	public static boolean isNeedRemoteFetch(long dataSaveTime){
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isNeedRemoteFetch.(J)Z",
					new Object[] {new Long(dataSaveTime)})).
					booleanValue();
		}
		long curTime=new Date().getTime();		
		// The check is strictly greater than one day. Saved at t, a check at t + 86,400,000 ms
		// returns false and one millisecond later returns true. A saved time ahead of the clock
		// gives a negative difference and returns false.
		if(curTime-dataSaveTime>MAX_TIME_SPAN){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Java对象转json字符串
	 */
	public static String remarkNameClassToJsonString(
			ComTaobaoRedbullContactsGetremarknameResponseData mRemarkNameClass) {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("remarkNameClassToJsonString.(Lcom/taobao/share/core/contacts/mtop/response/getremarkname/ComTaobaoRedbullContactsGetremarknameResponseData;)Ljava/lang/String;",
					new Object[] { mRemarkNameClass});
		}
		
		// Returns an empty string if serialization throws, after logging the failure.
		String dataString = "";
		try {
			dataString = JSON.toJSONString(mRemarkNameClass);
		} catch (Exception e) {
			TLog.loge(TAG, "remarkNameClassToJsonString error");
		}
		return dataString;
	}

	/**
	 * json字符串转java对象
	 */
	public static ComTaobaoRedbullContactsGetremarknameResponseData jsonStringToRemarkNameClass(
			String remarkNameJson) {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (ComTaobaoRedbullContactsGetremarknameResponseData) ipChange.ipc$dispatch("jsonStringToRemarkNameClass.(Ljava/lang/String;)Lcom/taobao/share/core/contacts/mtop/response/getremarkname/ComTaobaoRedbullContactsGetremarknameResponseData;",
					new Object[] { remarkNameJson});		
		}	
		
		ComTaobaoRedbullContactsGetremarknameResponseData remarkNameClass;
		try {
			// Parse failures are logged and turned into null, which callers treat as having no
			// cache.
			remarkNameClass = JSON.parseObject(remarkNameJson,
					ComTaobaoRedbullContactsGetremarknameResponseData.class);
		} catch (Exception e) {
			remarkNameClass = null;
			TLog.loge(TAG, "jsonStringToRemarkNameClass error");
		}
		return remarkNameClass;
	}
	
}
