/*
 * Builds the flat, letter-grouped contact list used for sharing and keeps its per-number tag data
 * current. HandleContactsResultHook receives phone contacts one at a time, files them in a
 * category map and splits their numbers into batches of 100. makeContactMemberList flattens the
 * recent and category members into one list with header rows and an index of header positions.
 * Cached tag, logo, user id and unique id maps are loaded first, then refreshed by remote requests
 * whose result tasks patch members and persist the maps; each batch result requests the next
 * batch. Friend-list results are merged by updateContactMember, which waits through isDealTaoFlag
 * and needUpdateWithTaoFriend until batch processing ends.
 */
package com.taobao.contacts.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.taobao.util.PoolFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.contacts.data.member.ContactRawMember;
import com.taobao.contacts.data.member.CountString;
import com.taobao.contacts.data.member.RecentMember;
import com.taobao.contacts.data.response.ComTaobaoRedbullContactsGettaotagResponseData;
import com.taobao.contacts.module.PhoneContactsResultListener;
import com.taobao.contacts.module.RequestForTaoFlagBusiness;
import com.taobao.contacts.module.TaoFlagGetterListener;
import com.taobao.contacts.upload.ContactsLoopResultHookListener;
import com.taobao.contacts.upload.ContactsProcessResultListener;
import com.taobao.login4android.api.Login;
import com.taobao.share.copy.CallbackHandlers;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.MsgContract;
import com.taobao.tao.msgcenter.friend.FriendListData;
import com.taobao.tao.msgcenter.friend.FriendListResultListener;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.tao.msgcenter.pinyin.Pinyin;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as the callback for three flows. ContactsMgr.asyncProcess reports to onFinished and
 * FriendListData reports to onFinish. Every RequestForTaoFlagBusiness request made in this class
 * passes this object, so its responses arrive at onSuccess, onError or onFailed.
 */
public class ContactsListController implements ContactsProcessResultListener,
		FriendListResultListener, IRemoteListener {
	private static final String TAG = "ShareController";
	private static final long MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1L);
	private static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1L);
	/**
	 * Holds comma-joined encoded phone numbers, one CountString per batch. Batch n holds the
	 * numbers of mNeedUpdateList entries n*100 through n*100+99, and count is that batch's size.
	 * The list is rebuilt when order 0 arrives in onLoopResult.
	 */
	private ArrayList<CountString> phoneStringArray;
	private static final int PHONE_NUM = 100;
	/**
	 * Index of the batch whose request is in flight. getTaoDataByContact resets it to 0, and
	 * requestForTaoFlagOnline advances it before each later request. It therefore equals
	 * phoneStringArray.size() right after the last batch has been answered, which the result
	 * handlers treat as the end of the chain.
	 */
	private int arrayLine = 0;
	/**
	 * Each method of this class other than the constructor checks this field first. When it is
	 * non-null, the method passes its name, signature and arguments to ipc$dispatch and returns
	 * that result instead of running its own body. Each inner class checks its own field of the
	 * same name in its methods.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Holds the result of getTaoFlagFromCache at the start of a load. When it is false,
	 * getTaoDataByContact requests every batch even if the sync interval has not passed.
	 */
	private boolean isUseTaoFlagFromCache = false;
	private Context mContext;
	private PhoneContactsResultListener mPhoneContactsResultListener;
	private TaoFlagGetterListener mTaoFlagGetterListener;
	private static final String TAO_FLAG_KEY = "GET_TAO_FLAG";
	private static final String USERLOGO_FLAG_KEY = "USER_LOGO_FLAG";
	private static final String USERID_FLAG_KEY = "USER_ID_FLAG";
	private static final String USER_UNIQUE_ID_FLAG_KEY = "USER_UNIQUE_ID_FLAG";
	/**
	 * Per-number caches filled from persistent storage and from responses. Keys are the raw
	 * numbers as read from contacts, while response maps are looked up by
	 * ContactUtils.encodeNumber of the same number. getTaoFlagFromCache replaces these map
	 * objects, so references to them should not be kept across a load.
	 */
	private ConcurrentHashMap<String, String> taoFlagMap;
	private ConcurrentHashMap<String, String> userLogoMap;
	private ConcurrentHashMap<String, String> userIdMap;
	private ConcurrentHashMap<String, String> userUniqueIdMap;
	/**
	 * Maps a sort letter (a single letter or "#") to the members filed under it, in arrival order
	 * until mergeList sorts a merged letter. initParams clears it at the start of each load.
	 */
	private Map<String, ArrayList<ContactMember>> mCategoryContactMap;
	private ArrayList<ContactMember> mRecentList;
	private boolean isNeedAddTaoFriend = true;
	private String recentPhone = null;
	private RequestForTaoFlagBusiness mBusiness;
	private boolean getTaoFriendMapFromCache = false;
	/**
	 * True while the batch chain or the missing-number request may still be writing results. While
	 * it is set, onFinish only sets needUpdateWithTaoFriend, and the result tasks run
	 * updateContactMember once they clear this flag.
	 */
	private boolean isDealTaoFlag = false;
	private boolean needUpdateWithTaoFriend = false;
	private ContactsMgr mContactsMgr;
    /**
     * Every accepted contact in arrival order, whatever onlyMode decides. FlashUIWithTaoFlagTask
     * finds batch n's members by slicing this list from n*PHONE_NUM.
     */
    private ArrayList<ContactMember> mNeedUpdateList = new ArrayList<ContactMember>();	
	/**
	 * Members rejected by the onlyMode filter. FlashUIWithTaoFlagPartialTask still tags them, and
	 * in ONLY_TAOFLAG_MODE makeMergeList adds those whose tag has since become "true".
	 * onLoopResult and makeMergeList synchronize on this list itself.
	 */
	private ArrayList<ContactMember> mNeedCheckList = new ArrayList<ContactMember>();
	/**
	 * Comma-joined encoded numbers that had no entry in taoFlagMap during the load; onFinished
	 * requests tags for exactly these.
	 */
	private String mNeedTaoFlagPhoneString = "";
    /**
     * The list that callers display: header rows followed by their members. alpha_index maps each
     * header's label to its position. Both are rebuilt lazily while isNeedUpdateList is set.
     */
    private ArrayList<ContactMember> contactList = new ArrayList<ContactMember>();
    private HashMap<String, Integer> alpha_index = new HashMap<String, Integer>();
    private boolean isNeedUpdateList = true;
    /**
     * Built under the controller's lock by the background task of updateContactMember. Once
     * isHasContactCache is true, getContactsList copies from these instead of building its own
     * list.
     */
    private ArrayList<ContactMember> contactCacheList = new ArrayList<ContactMember>();
    private HashMap<String, Integer> alpha_index_cache = new HashMap<String, Integer>();
    private boolean isHasContactCache = false;
    public static final int RECENT_MEMBER_MAX_COUNT = 10;
    
    /**
     * A stored recent record has eight fields in this order: name, phone, user id, tag, tao-friend
     * flag, tao-friend name, logo and time in milliseconds. Older records have only the first
     * seven and load with timestamp -1.
     */
    private static final int RECENT_MEMBER_SAVED_VAR_COUNT = 8;
    private static final int RECENT_MEMBER_SAVED_VAR_COUNT_OLD = 7;
    /**
     * Written in place of null fields so every record keeps its field count after splitting on
     * RECENT_DELIMITOR. It is mapped back to null, false or -1 when read.
     */
    private static final String RECENT_EMPTY_STRING = "<EMPTY_STRING>";
    private static final String RECENT_DELIMITOR = "##@";
    
	/**只获取平台联系人*/
	public final static int ONLY_TAOFRIEND_MODE = 2;
	/**只获取手淘联系人*/
	public final static int ONLY_TAOFLAG_MODE = 1;
	/**一般模式*/
	public final static int NORMAL_MODE = 0;
	
	/**
	 * Filter applied in onLoopResult. NORMAL_MODE files every contact, ONLY_TAOFLAG_MODE files
	 * only those whose cached tag is "true", and ONLY_TAOFRIEND_MODE files only tao friends; the
	 * rest go to mNeedCheckList.
	 */
	private int onlyMode = NORMAL_MODE;

    /**
     * Creates the request helper and the empty caches. No loading starts until a
     * HandleContactsResultHook receives contacts.
     */
    public ContactsListController(Context context, ContactsMgr mContactsMgr) {
    	this.mContext = context;
    	this.mContactsMgr = mContactsMgr;
    	mBusiness = new RequestForTaoFlagBusiness(mContext);
    	init();
    }

    private void init() {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("init.()V", new Object[]{this});
			return;
		}
    	taoFlagMap = new ConcurrentHashMap<String, String>();
    	userLogoMap = new ConcurrentHashMap<String,String>();
    	userIdMap = new ConcurrentHashMap<String, String>();
    	userUniqueIdMap = new ConcurrentHashMap<String, String>();
    	mCategoryContactMap = new HashMap<String, ArrayList<ContactMember>>();
    	mRecentList = new ArrayList<ContactMember>();
    }

	public void registerPhoneContactsResultListener(PhoneContactsResultListener resultListener) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("registerPhoneContactsResultListener.(Lcom/taobao/contacts/module/PhoneContactsResultListener;)V", new Object[]{this, resultListener});
			return;
		}
		mPhoneContactsResultListener = resultListener;
	}

	public void registerTaoFlagGetterListener(TaoFlagGetterListener getterListener) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("registerTaoFlagGetterListener.(Lcom/taobao/contacts/module/TaoFlagGetterListener;)V", new Object[]{this, getterListener});
			return;
		}
		mTaoFlagGetterListener = getterListener;
	}
    
	public void setOnlyMode(int mode) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("setOnlyMode.(I)V", new Object[]{this, new Integer(mode)});
			return;
		}
		onlyMode = mode;
	}
	
	public void setIsNeedAddTaoFriend(boolean isNeedAdd) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("setIsNeedAddTaoFriend.(Z)V", new Object[]{this, new Boolean(isNeedAdd)});
			return;
		}
		this.isNeedAddTaoFriend =isNeedAdd;
	}

	public Map<String, ArrayList<ContactMember>> getCategoryContactsMap() {
		if(null != $ipChange){
			return (Map<String, ArrayList<ContactMember>>) $ipChange.ipc$dispatch("getCategoryContactsMap.()Ljava/util/Map;", new Object[]{this});
		}
		// Read-only view of the live map, so later loads and merges show through it.
		return Collections.unmodifiableMap(mCategoryContactMap);
	}
	
	/**
	 * Wraps the list returned by getContactsList, which may rebuild it first. The wrapper reflects
	 * later rebuilds because contactList is cleared and refilled rather than replaced.
	 */
	public List<ContactMember> getContactsListSafe() {
		if(null != $ipChange){
			return (List<ContactMember>) $ipChange.ipc$dispatch("getContactsListSafe.()Ljava/util/List;", new Object[]{this});
		}
		return Collections.unmodifiableList(getContactsList());
	}
	
	public synchronized ArrayList<ContactMember> getContactsList() {
		if(null != $ipChange){
			return (ArrayList<ContactMember>) $ipChange.ipc$dispatch("getContactsList.()Ljava/util/ArrayList;", new Object[]{this});
		}
		// On the cache branch isNeedUpdateList stays true, so every call copies the cache again
		// and picks up the newest build from updateContactMember. Only a direct build clears the
		// flag.
		if (isNeedUpdateList) {
			contactList.clear();
			alpha_index.clear();
			if(isHasContactCache){
				contactList.addAll(contactCacheList);
				alpha_index.putAll(alpha_index_cache);
			}else{
				makeContactMemberList(mRecentList, mCategoryContactMap, contactList, alpha_index);
				isNeedUpdateList = false;
			}
		}
		return contactList;
	}
	
	public ArrayList<ContactRawMember> getRawContactsList() {
		if(null != $ipChange){
			return (ArrayList<ContactRawMember>) $ipChange.ipc$dispatch("getRawContactsList.()Ljava/util/ArrayList;", new Object[]{this});
		}
		return mContactsMgr != null ? mContactsMgr.getRawContactsList() : null;
	}

	public int getRecentCount() {
		if(null != $ipChange){
			return ((Number)$ipChange.ipc$dispatch("getRecentCount.()I", new Object[]{this})).intValue();
		}
		// The extra one counts the header row that makeContactMemberList places before a non-empty
		// recent list.
		return mRecentList.size() + 1;
	}
	
	public HashMap<String,Integer> getAlphaIndex() {
		if(null != $ipChange){
			return (HashMap<String,Integer>) $ipChange.ipc$dispatch("getAlphaIndex.()Ljava/util/HashMap;", new Object[]{this});
		}
		// Unlike getContactsList, this builds from mRecentList and mCategoryContactMap even when a
		// cache exists, and it leaves isNeedUpdateList unchanged. contactList is rebuilt as a side
		// effect.
		if(isNeedUpdateList) {
			contactList.clear();
			alpha_index.clear();
			makeContactMemberList(mRecentList, mCategoryContactMap, contactList, alpha_index);
		}
        return alpha_index;
    }
	
	public ConcurrentHashMap<String,String> getUserLogoMap(){
		if(null != $ipChange){
			return (ConcurrentHashMap<String,String>) $ipChange.ipc$dispatch("getUserLogoMap.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});
		}
		return userLogoMap;
	}
	
	private void initParams(){
		if(null != $ipChange){
			$ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
			return;
		}
		// Runs at order 0 of each load, so letters from an earlier load do not carry over. Marking
		// the list stale makes the next getContactsList rebuild it.
		if(mCategoryContactMap == null){
			mCategoryContactMap = new HashMap<String,ArrayList<ContactMember>>();
		}else{
			mCategoryContactMap.clear();
		}
		isNeedUpdateList = true;
	}

	private List<RecentMember> getRecentContacts() {
		if(null != $ipChange){
			return (List<RecentMember>) $ipChange.ipc$dispatch("getRecentContacts.()Ljava/util/List;", new Object[]{this});
		}
        // Reads up to RECENT_MEMBER_MAX_COUNT slots for the logged-in user in slot order. It skips
        // empty slots and records with any other field count. For example, a seven-field record
        // splits into arr[0] through arr[6] and gets timestamp -1, and an eighth field of
        // "<EMPTY_STRING>" also gives -1.
        List<RecentMember> list = new ArrayList<RecentMember>();
        RecentMember member = null;
        SharedPreferences sp = mContext.getSharedPreferences("recent_share_contacts", Context.MODE_PRIVATE);
        for (int i = 0; i < RECENT_MEMBER_MAX_COUNT; i++) {
        	String record = sp.getString(Login.getUserId() + "_RECENTCONTACT_NEW_" + String.valueOf(i), null);
        	 if (record != null) {
                String[] arr = record.split(RECENT_DELIMITOR);
                if (arr.length == RECENT_MEMBER_SAVED_VAR_COUNT
                		|| arr.length == RECENT_MEMBER_SAVED_VAR_COUNT_OLD) {
                    String name = RECENT_EMPTY_STRING.equals(arr[0]) ? null : arr[0];
                    String phone = RECENT_EMPTY_STRING.equals(arr[1]) ? null : arr[1];
                    String id = RECENT_EMPTY_STRING.equals(arr[2]) ? null : arr[2];
                    String taoFlag = RECENT_EMPTY_STRING.equals(arr[3]) ? null : arr[3];
                    // Boolean.valueOf yields false for anything other than "true" in any letter
                    // case.
                    boolean isTaoFriend = RECENT_EMPTY_STRING.equals(arr[4]) ? false : Boolean.valueOf(arr[4]).booleanValue();
                    String taoFriendName = RECENT_EMPTY_STRING.equals(arr[5]) ? null : arr[5];
                    String userLogo = RECENT_EMPTY_STRING.equals(arr[6]) ? null : arr[6];
                    long timeStamp;
                    if(arr.length == RECENT_MEMBER_SAVED_VAR_COUNT) {
                        timeStamp = RECENT_EMPTY_STRING.equals(arr[7]) ? (long)-1 : Long.valueOf(arr[7]).longValue();
                    } else {
                    	timeStamp = -1;
                    }
                    member = new RecentMember();
                    member.setName(name);
                    member.setPhone(phone);
                    member.setUserId(id);
                    member.setTaoFlag(taoFlag);
                    member.setHeadUrl(userLogo);
                    member.setTaoFriend(isTaoFriend);
                    member.setTaoFriendName(taoFriendName);
                    member.setTimeStamp(timeStamp);
                    list.add(member);
                }
            }
        }
        return list;
    }
	
	/**
	 * Merges the caller's recent members with the stored ones and returns msgList itself, changed
	 * in place; it creates a new list only when msgList is null. At most count leading entries of
	 * msgList are kept, with count capped at 10. A stored record with the same user id as one of
	 * them is dropped after passing on its phone and any later timestamp. The remaining stored
	 * records are appended, and the whole list is sorted by RecentMember's own ordering.
	 */
	public List<RecentMember> getRecentMember(List<RecentMember> msgList, int count){
		if(null != $ipChange){
			return (List<RecentMember>) $ipChange.ipc$dispatch("getRecentMember.(Ljava/util/List;I)Ljava/util/List;", new Object[]{this, msgList, new Integer(count)});
		}
		if(null == msgList){
			msgList = new ArrayList<RecentMember>();
		}
		List<RecentMember> oldMsgList = this.getRecentContacts();
		if(null == oldMsgList){
			oldMsgList = new ArrayList<RecentMember>();
		}
        for(RecentMember member:msgList){
	        String str = "[sort]name :"+member.getName()+" - id:"+member.getUserId()+" - time:"+member.getTimeStamp();
        }
        
        for(RecentMember member:oldMsgList){
	        String str = "[sort]name :"+member.getName()+" - id:"+member.getUserId()+" - time:"+member.getTimeStamp();
        }
        
        // Example: count 15 with 6 messages becomes 10 and then 6, so all six are kept and
        // matched.
        if(count >10) {
        	count = 10;
        }
        
        if(msgList.size() < count) {
        	count = msgList.size();
        }
        for (int j = 0; j < count; j++) {
           RecentMember parent = msgList.get(j);
           if (!TextUtils.isEmpty(parent.getUserId())) {
               // Walking the stored list backwards lets remove(k) run without skipping the element
               // that moves into slot k.
               for (int k = oldMsgList.size() - 1; k >= 0; k--) {
            	   RecentMember child = oldMsgList.get(k);
                   if (parent.getUserId().equals(child.getUserId())) {
                	    // The merged member keeps the later of the two times but always takes the
                	    // stored phone, even when that phone is null.
                	    long timestamp = Math.max(parent.getTimeStamp(), child.getTimeStamp());
                	    parent.setTimeStamp(timestamp);
                	    parent.setPhone(child.getPhone());
               	        oldMsgList.remove(k);
                   }
               }
           }
        }
	    // Drops message entries beyond count before the stored ones are appended, so appended
	    // records are never trimmed here.
	    for (int m = msgList.size() - 1; m >= count; m--) {
	         msgList.remove(m);
	    }
	    msgList.addAll(oldMsgList);
	    Collections.sort(msgList);
		return msgList;
	}
	
	/**
	 * Rebuilds mRecentList from the given list after getRecentMember has merged, trimmed and
	 * sorted it in place, so the loop below reads the merged order. Up to ten entries are copied
	 * into ContactMember objects. Their encoded phones become recentPhone, which
	 * getTaoDataByContact sends as the recent-number request.
	 */
	public void initRecentMember(List<RecentMember> mMsgRecents){
		if(null != $ipChange){
			$ipChange.ipc$dispatch("initRecentMember.(Ljava/util/List;)V", new Object[]{this, mMsgRecents});
			return;
		}
		String sizeLog = "initRecentMember initRecentMember 1 mRecentList.size="+mRecentList.size()
				+" msgRecents.size="+mMsgRecents.size();
        if(mRecentList == null){
     	   	mRecentList = new ArrayList<ContactMember>();
        }
     	mRecentList.clear();
     	getRecentMember(mMsgRecents, RECENT_MEMBER_MAX_COUNT);
        ContactMember cm;
        StringBuffer sb = new StringBuffer();
        int count = 0;
        if (mMsgRecents.size() < RECENT_MEMBER_MAX_COUNT) {
            count = mMsgRecents.size();
        } else {
            count = RECENT_MEMBER_MAX_COUNT;
        }
        for (int i = 0; i < count; i++) {
            RecentMember parent = mMsgRecents.get(i);
            if (parent == null) {
                continue;
            }
            cm = new ContactMember();
            cm.setName(parent.getName());
            cm.setNumber(parent.getPhone());
            cm.setUserId(parent.getUserId());
            cm.setCcode(parent.getCcode());
            cm.setContactType(parent.getType());
            cm.setRecordNum(parent.getRecordNum());
            cm.setIsAlpha(false);
            cm.setTaoFlag(parent.getTaoFlag());
            cm.setUserLogo(parent.getHeadUrl());
            cm.setIsTaoFriend(parent.isTaoFriend());
            cm.setTaoFriendName(parent.getTaoFriendName());
            cm.setTimeStamp(parent.getTimeStamp());
            mRecentList.add(cm);
            if (parent.getPhone() != null) {
                sb.append(ContactUtils.encodeNumber(parent.getPhone()));
                sb.append(",");
            }
        }
        // With no phones the buffer stays empty and recentPhone keeps its previous value.
        // Otherwise the trailing comma is removed, so "a,b," becomes "a,b".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
            recentPhone = sb.toString();
        }
        String phoneLog = "initRecentMember recentPhone" + "=" + recentPhone;
	}
	
	/**
	 * Moves the batch chain to its next batch and requests it with this object as listener.
	 * FlashUIWithTaoFlagTask.onPostExecute and onError both call this, so each answered or failed
	 * batch starts the next one. Once arrayLine passes the last index, nothing more is sent.
	 */
	private void requestForTaoFlagOnline() {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("requestForTaoFlagOnline.()V", new Object[]{this});
			return;
		}
		arrayLine++;
		// With three batches, answers to batches 0, 1 and 2 move arrayLine to 1, 2 and 3. At 3
		// this guard stops the chain, and the callers see arrayLine equal to the size.
		if(phoneStringArray == null || arrayLine >= phoneStringArray.size()){
			String endLog = "requestForTaoFlagOnline 获取结束"+" arrayLine=" + arrayLine;
			return;
		}
		if ("requestForTaoFlagOnline arrayLine=" + arrayLine + "  phoneString=" + phoneStringArray.get(arrayLine) != null) {
			CountString str = phoneStringArray.get(arrayLine);
		}
		this.mBusiness.requestForTaoFlag(phoneStringArray.get(arrayLine), 0, this);
	}
    
    
    /**
     * Reloads taoFriendMap from the MsgContract friend table, mapping the phone column to the
     * display name and skipping rows without a phone. It returns true only if at least one row was
     * kept. Lookups elsewhere key this map by ContactUtils.encodeNumber(number), so the stored
     * phone column is matched against encoded numbers. The map is cleared even when the query
     * returns no cursor.
     */
    public boolean getTaoFriendMapFromCache() {
    	if(null != $ipChange){
    		return ((Boolean)$ipChange.ipc$dispatch("getTaoFriendMapFromCache.()Z", new Object[]{this})).booleanValue();
    	}
		if(taoFriendMap != null){
			taoFriendMap.clear();
		}else{
			taoFriendMap = new ConcurrentHashMap<String, String>();
		}
		Cursor c = mContext.getContentResolver().query(MsgContract.Friend.CONTENT_URI,
				new String[]{"USER_ID", "PHONE_NUM", "DISPLAY_NAME"},
				null, null, "SPELLS ASC");
		if(c == null)
			return false;
		if(c.moveToFirst()){
			do{
				String phoneStr = c.getString(1);
				if(!TextUtils.isEmpty(phoneStr))
					taoFriendMap.put(phoneStr, c.getString(2));
			}while(c.moveToNext());
		}
		c.close();
		return !taoFriendMap.isEmpty();
	}
    
	/**
	 * Replaces the four per-number caches with maps loaded from persistent storage. The finally
	 * block swaps any map left null, including by an exception, for an empty one, so later code
	 * uses them without null checks; its return overrides the try. The result is true only when
	 * the tag, logo and unique-id maps all have entries; userIdMap is not checked.
	 */
	public boolean getTaoFlagFromCache() {
		if(null != $ipChange){
			return ((Boolean)$ipChange.ipc$dispatch("getTaoFlagFromCache.()Z", new Object[]{this})).booleanValue();
		}
		try{
			if(taoFlagMap != null){
				taoFlagMap.clear();
			}
			taoFlagMap = (ConcurrentHashMap<String, String>) ContactUtils.persistentMapLoad(Globals.getApplication(),TAO_FLAG_KEY);
			if(userLogoMap != null){
				userLogoMap.clear();
			}
			userLogoMap = (ConcurrentHashMap<String, String>) ContactUtils.persistentMapLoad(Globals.getApplication(),USERLOGO_FLAG_KEY);
			if(userIdMap != null){
				userIdMap.clear();
			}
			userIdMap = (ConcurrentHashMap<String, String>) ContactUtils.persistentMapLoad(Globals.getApplication(),USERID_FLAG_KEY);
			
			if(userUniqueIdMap != null){
				userUniqueIdMap.clear();
			}
			userUniqueIdMap = (ConcurrentHashMap<String, String>) ContactUtils.persistentMapLoad(Globals.getApplication(),USER_UNIQUE_ID_FLAG_KEY);
		}catch(Exception e){
			String errorLog = "getTaoFlagFromCache failed: " + e.toString();
		}finally{
			if(taoFlagMap == null){
				taoFlagMap = new ConcurrentHashMap<String, String>();
			}
			if(userLogoMap == null){
				userLogoMap = new ConcurrentHashMap<String,String>();
			}
			if(userIdMap == null){
				userIdMap = new ConcurrentHashMap<String, String>();
			}
			
			if(userUniqueIdMap == null){
				userUniqueIdMap = new ConcurrentHashMap<String, String>();
			}
			
			String sizeLog = "getTaoFlagFromCache "+" taoFlagMap.size=" + taoFlagMap.size() + "  userLogoMap.size=" + userLogoMap.size() + "  userIdMap.size=" + userIdMap.size();
			if(taoFlagMap.isEmpty() || userLogoMap.isEmpty() || userUniqueIdMap.isEmpty()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes taoFlagMap on a background AsyncTask. An empty map is not written, so a stored cache
	 * is kept rather than overwritten with nothing. The three save methods below follow the same
	 * pattern, but only this one catches exceptions from the store.
	 */
	private void saveTaoFlagToCache() {
		 if(null != $ipChange){
			$ipChange.ipc$dispatch("saveTaoFlagToCache.()V", new Object[]{this});
			return;
		 }
		
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;

			@Override 
			public Void doInBackground(Void... arg0) {
				if(null != $ipChange){
					return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, arg0});
				}
				try {
					if (taoFlagMap != null && !taoFlagMap.isEmpty()) {
						ContactUtils.persistentMapStore(Globals
								.getApplication(), taoFlagMap,
								TAO_FLAG_KEY);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

		}.execute();
	}
	
	private void saveUserLogoToCache(){
		if(null != $ipChange){
			$ipChange.ipc$dispatch("saveUserLogoToCache.()V", new Object[]{this});
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;

			@Override
			public Void doInBackground(Void... arg0) {
				if(null != $ipChange){
					return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, arg0});
				}
				if(userLogoMap != null && !userLogoMap.isEmpty()){
					ContactUtils.persistentMapStore(Globals.getApplication(), userLogoMap, USERLOGO_FLAG_KEY);
				}
				return null;
			}

		}.execute();
	}
	
	private void saveUserIdToCache() {
		 if(null != $ipChange){
			$ipChange.ipc$dispatch("saveUserIdToCache.()V", new Object[]{this});
			return;
		 }
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;

			@Override
			public Void doInBackground(Void... arg0) {
				if(null != $ipChange){
					return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, arg0});
				}
				if(userIdMap != null && !userIdMap.isEmpty()){
					ContactUtils.persistentMapStore(Globals.getApplication(),userIdMap, USERID_FLAG_KEY);
				}
				return null;
			}
			
		}.execute();
	}
	
	private void saveUserUniqueIdToCache() {
		 if(null != $ipChange){
			$ipChange.ipc$dispatch("saveUserUniqueIdToCache.()V", new Object[]{this});
			return;
		 }
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;

			@Override
			public Void doInBackground(Void... arg0) {
				if(null != $ipChange){
					return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, arg0});
				}
				if(userUniqueIdMap != null && !userUniqueIdMap.isEmpty()){
					ContactUtils.persistentMapStore(Globals.getApplication(),userUniqueIdMap, USER_UNIQUE_ID_FLAG_KEY);
				}
				return null;
			}
		}.execute();
	}
	
    /**
     * Records the current time in seconds since the epoch under "syncTaoDate", and isDaysPast
     * compares against this value. Only the call that ends the batch chain in
     * FlashUIWithTaoFlagTask writes it.
     */
    private void saveSyncTaoDate() {
    	if(null != $ipChange){
    		$ipChange.ipc$dispatch("saveSyncTaoDate.()V", new Object[]{this});
    		return;
    	}
        new AsyncTask<Void, Void, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Void doInBackground(Void... params) {
            	if(null != $ipChange){
            		return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
            	}
            	SharedPreferences sp = mContext.getSharedPreferences("sync_tao_flag_seconds", Context.MODE_PRIVATE);
            	SharedPreferences.Editor editor = sp.edit();
            	
            	Date nowDate = new Date();
            	String todayLog = "saveSyncTaoDate 2 today="+nowDate;
            	long julianDayNumber1 = nowDate.getTime() / MILLIS_PER_SECOND;
            	String secondsLog = "saveSyncTaoDate 2 julianDayNumber1="+julianDayNumber1;
            	editor.putLong("syncTaoDate", julianDayNumber1);
            	editor.apply();
            	return null;
            }
        }.execute();
    }
    
    /**
     * Saves the shared members to the recent contacts cache.
     */
    public void saveRecentShare(ArrayList<ContactMember> memberList) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("saveRecentShare.(Ljava/util/ArrayList;)V", new Object[]{this, memberList});
			return;
		}
		if (null == memberList) {
			return;
		}
        // Only well-formed records are kept from the current slots, and members whose contact type
        // is not 1 are skipped. Each remaining member is written as a fresh eight-field record
        // stamped with the current time. Any stored record with the same phone or user id is
        // removed, and the new one goes to the front. For example, slots [A, B, C] saved with B
        // give [B, A, C], and saving X then Y puts Y first.
        SharedPreferences sp = mContext.getSharedPreferences("recent_share_contacts", Context.MODE_PRIVATE);
        List<String> nowRecentList = new ArrayList<String>();
        for (int i = 0; i < RECENT_MEMBER_MAX_COUNT; i++) {
        	String record = sp.getString(Login.getUserId() + "_RECENTCONTACT_NEW_" + i, null);
            if (record != null && (record.split(RECENT_DELIMITOR).length == RECENT_MEMBER_SAVED_VAR_COUNT
            		|| record.split(RECENT_DELIMITOR).length == RECENT_MEMBER_SAVED_VAR_COUNT_OLD)) {
            	nowRecentList.add(record);
            }
        }
        for (ContactMember member : memberList) { // update recent share contact
        	if (member.getContactType() != 1) {
        		continue;
        	}
            
            Object taoFriendName = getRecentCellString(member.getTaoFriendName());
            Object userLogo = getRecentCellString(member.getUserLogo());
            Object isTaoFriend = getRecentCellString(member.getIsTaoFriend());
            
            String record = getRecentCellString(member.getName()) + RECENT_DELIMITOR + getRecentCellString(member.getNumber())
                    + RECENT_DELIMITOR + getRecentCellString(member.getUserId()) + RECENT_DELIMITOR + getRecentCellString(member.getTaoFlag())
                    + RECENT_DELIMITOR + isTaoFriend
                    + RECENT_DELIMITOR + taoFriendName
                    + RECENT_DELIMITOR + userLogo + RECENT_DELIMITOR + String.valueOf(System.currentTimeMillis());
            for (Iterator<String> it = nowRecentList.iterator(); it.hasNext();) {
            	String contact = it.next();
                String[] arr = contact.split(RECENT_DELIMITOR);
                // A stored null is "<EMPTY_STRING>", which never equals a null number or id, so a
                // member missing either field cannot match another record through that field.
                if (arr[1].equals(member.getNumber()) || arr[2].equals(member.getUserId())) {
                    it.remove();
                }
            }
            nowRecentList.add(0, record);
        }
        SharedPreferences.Editor editor = sp.edit();
        int count = 0;
        // Only the first ten records are written, so the oldest fall off the end once more than
        // ten exist.
        if (RECENT_MEMBER_MAX_COUNT < nowRecentList.size()) {
            count = RECENT_MEMBER_MAX_COUNT;
        } else {
            count = nowRecentList.size();
        }
        for (int i = 0; i < count; i++) {
            editor.putString(Login.getUserId() + "_RECENTCONTACT_NEW_" + i, nowRecentList.get(i));
        }
        editor.apply();
    }
    
    /**
     * Rewrites the cached recent contacts that match a member of the given list.
     */
    public void updateLocalRecentContactsToCache(ArrayList<ContactMember> memberList) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("updateLocalRecentContactsToCache.(Ljava/util/ArrayList;)V", new Object[]{this, memberList});
			return;
		}
		if (null == memberList) {
			return;
		}
        SharedPreferences sp = mContext.getSharedPreferences("recent_share_contacts", Context.MODE_PRIVATE);
        // Indexes the given members by user id and by number; when two members share a key, the
        // later index wins.
        Map<String, Integer> userIdMap = new HashMap<String, Integer>();
        Map<String, Integer> numberMap = new HashMap<String, Integer>();
        ContactMember member = null;
        for (int i = 0; i < memberList.size(); i++) {
        	member = memberList.get(i);
        	if (!TextUtils.isEmpty(member.getUserId())) {
        		userIdMap.put(member.getUserId(), i);
        	}
        	if (!TextUtils.isEmpty(member.getNumber())) {
        		numberMap.put(member.getNumber(), i);
        	}
        }
        SharedPreferences.Editor editor = sp.edit();
        // Each well-formed slot is matched to a member by user id first and by phone otherwise. It
        // is then rewritten in the same slot with the member's own timestamp rather than the
        // current time, so slot order does not change. Slots that match no member, or whose
        // rebuilt record is identical, are not touched.
        for (int i = 0; i < RECENT_MEMBER_MAX_COUNT; i++) {
        	String record = sp.getString(Login.getUserId() + "_RECENTCONTACT_NEW_" + i, null);
            if (record != null && (record.split(RECENT_DELIMITOR).length == RECENT_MEMBER_SAVED_VAR_COUNT
            		|| record.split(RECENT_DELIMITOR).length == RECENT_MEMBER_SAVED_VAR_COUNT_OLD)) {
           	    String strLog = "updateLocalRecentContactsToCache str = " +  record;
                String[] arr = record.split(RECENT_DELIMITOR);
                String phone = arr[1];
                String id = arr[2];
                ContactMember cm = null;
	   	        if (!TextUtils.isEmpty(id) && userIdMap.get(id) != null) {
	   	            cm = memberList.get(userIdMap.get(id));
	   	        } else if (!TextUtils.isEmpty(phone) && numberMap.get(phone) != null) {
	   	        	cm = memberList.get(numberMap.get(phone));
	   	        }
	   	        if (null != cm) {
	   	        	// A non-positive timestamp is logged but still written.
	   	        	if (cm.getTimeStamp() <= 0) {
	   	        		PoolFactory.log(TAG, "updateLocalRecentContactsToCache record timestamp error, name=" + cm.getName() + " ,timestamp=" + cm.getTimeStamp());
	   	        	}
	   	            
	                Object taoFriendName = getRecentCellString(cm.getTaoFriendName());
	                Object userLogo = getRecentCellString(cm.getUserLogo());
	                Object isTaoFriend = getRecentCellString(cm.getIsTaoFriend());
	                
	                String strNew = getRecentCellString(cm.getName()) + RECENT_DELIMITOR + getRecentCellString(cm.getNumber())
	                        + RECENT_DELIMITOR + getRecentCellString(cm.getUserId()) + RECENT_DELIMITOR + getRecentCellString(cm.getTaoFlag())
	                        + RECENT_DELIMITOR + isTaoFriend
	                        + RECENT_DELIMITOR + taoFriendName
	                        + RECENT_DELIMITOR + userLogo + RECENT_DELIMITOR + String.valueOf(cm.getTimeStamp());
	                if (!record.equals(strNew)) {
	                    editor.putString(Login.getUserId() + "_RECENTCONTACT_NEW_" + i, strNew);
	                } 
	            }
            }
        }
        editor.apply();
    }
    
    /**
     * Returns the placeholder for null and the value unchanged otherwise. Booleans reach the
     * record as "true" or "false", which getRecentContacts reads back with Boolean.valueOf.
     */
    private Object getRecentCellString(Object value) {
		if(null != $ipChange){
			return $ipChange.ipc$dispatch("getRecentCellString.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
		}
    	if (null == value) {
    		value = RECENT_EMPTY_STRING;
    	}
    	return value;
    }	

    /**
     * Starts the remote refresh after a load. It sends a tag request for the recent numbers,
     * restarts the batch chain from batch 0 when needed, fetches the friend list (which ends in
     * onFinish) and runs ContactsMgr.asyncProcess (which ends in onFinished). isDealTaoFlag is set
     * before the friend list is fetched, so an early onFinish defers its merge until the chain
     * ends.
     */
    public void getTaoDataByContact() {
    	if(null != $ipChange){
    		$ipChange.ipc$dispatch("getTaoDataByContact.()V", new Object[]{this});
    		return;
    	}
		// The recent-number request goes first and does not depend on the batch chain. It is sent
		// with whatever recentPhone holds, which stays null until initRecentMember finds a phone.
		mBusiness.requestForTaoFlag(recentPhone, 1, 0, this);
		if(getRawContactsList() != null && getRawContactsList().size() > 0){
	    	boolean isNeedUpdate = false;
			// The chain is restarted when the sync interval has passed or when no complete cache
			// was loaded. Otherwise batch members keep only their cached tags.
			if (needUpdateForTaoFlag()) {
	    		isNeedUpdate = true;
	    	} else if (!isUseTaoFlagFromCache) {
	    		isNeedUpdate = true;
	    	}
			String updateLog = "ShowContactsList isNeedUpdate="+isNeedUpdate;
			if(isNeedUpdate&&phoneStringArray!= null&&!phoneStringArray.isEmpty()){//有更新，需要重新获取淘数据
				// Restarts the chain from the first batch; FlashUIWithTaoFlagTask.onPostExecute
				// requests each following one.
				arrayLine = 0;
				CountString phoneString = phoneStringArray.get(arrayLine);
				if (phoneString != null){
		            isDealTaoFlag = true;
					mBusiness.requestForTaoFlag(phoneString, 0, ContactsListController.this);
				}
			}
		}
		
        (new FriendListData(mContext,ContactsListController.this)).getFriendList();
		
        mContactsMgr.asyncProcess(Login.getNick(), this);
    }
    
    /**
     * True when more than CallbackHandlers.getSyncInterval() seconds have passed since
     * saveSyncTaoDate last ran. With nothing saved the stored time is 0, so the difference is the
     * whole epoch time in seconds and any smaller interval gives true.
     */
    private boolean needUpdateForTaoFlag() {
    	if(null != $ipChange){
    		return ((Boolean)$ipChange.ipc$dispatch("needUpdateForTaoFlag.()Z", new Object[]{this})).booleanValue();
    	}
    	long lasttime = getLastTaoDate();

    	String lastTimeLog = "needUpdateForTaoFlag 3 lasttime="+lasttime;
    	return isDaysPast(lasttime);
    }
    
    private long getLastTaoDate() {
    	if(null != $ipChange){
    		return ((Number)$ipChange.ipc$dispatch("getLastTaoDate.()J", new Object[]{this})).longValue();
    	}
        SharedPreferences sp = mContext.getSharedPreferences("sync_tao_flag_seconds", Context.MODE_PRIVATE);
        return sp.getLong("syncTaoDate", 0L);
    }
	 
	 private boolean isDaysPast(long timestamp) {
		 	if(null != $ipChange){
		 		return ((Boolean)$ipChange.ipc$dispatch("isDaysPast.(J)Z", new Object[]{this, new Long(timestamp)})).booleanValue();
		 	}
	        Date nowDate = new Date();
	        long nowTime = nowDate.getTime() / MILLIS_PER_SECOND;
	        String timeLog = "today is: " + nowDate+ "| timestamp is: " + timestamp+"  tday of seconds="+nowTime;
	        // Both sides are whole seconds. Long.parseLong throws NumberFormatException if the
	        // interval string is not a number.
	        return nowTime - timestamp > Long.parseLong(CallbackHandlers.getSyncInterval());
	    }
    
	/**ContactsProcessResultListener begin**/
	@Override
	public void onFinished(String phones) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("onFinished.(Ljava/lang/String;)V", new Object[]{this, phones});
			return;
		}
		// Runs when ContactsMgr.asyncProcess completes and requests tags for the numbers missing
		// from the cache. isDealTaoFlag is set only when there are such numbers, so an empty
		// request does not hold back the friend merge. The registered listener is then told the
		// same string, not the phones argument.
		if(!TextUtils.isEmpty(mNeedTaoFlagPhoneString)){
        	isDealTaoFlag = true;
		}
    	mBusiness.requestForTaoFlag(mNeedTaoFlagPhoneString, 2, 0, this);
    	if (mPhoneContactsResultListener != null) {
			mPhoneContactsResultListener.onFinished(mNeedTaoFlagPhoneString);
		}
	}

	/**FriendListResultListener begin**/
	@Override
	public void onFinish(ArrayList<FriendMember> result) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("onFinish.(Ljava/util/ArrayList;)V", new Object[]{this, result});
			return;
		}
		// Reloads the friend phone map first, so updateContactMember sees current data whenever it
		// runs. While tag results are pending the merge is postponed, and FlashUIWithTaoFlagTask
		// and FlashUIWithTaoFlagPartialTask call updateContactMember after clearing isDealTaoFlag.
		getTaoFriendMapFromCache();
    	String stateLog = "onFinish taoFriendMap.size=" + taoFriendMap.size()+" isDealTaoFlag="+isDealTaoFlag+" needUpdateWithTaoFriend="+needUpdateWithTaoFriend;
		taoFriendList = result;
		if (isDealTaoFlag) {
			needUpdateWithTaoFriend = true;
			return;
        }else{
        	updateContactMember();
        }
	}
	
	
	/**
	 * Latest friend list from onFinish; updateContactMember does nothing until it is set.
	 */
	private List<FriendMember> taoFriendList = null;
	private ConcurrentHashMap<String, String> taoFriendMap;
    /**
     * Merges the friend list into the contact data on a background task. The task starts with
     * references to the live recent list and category map, and removeContactMember and mergeList
     * replace those with private copies, setting the isCopy flags, before changing them.
     * doInBackground builds contactCacheList from the copies under the controller's lock.
     * onPostExecute, on the main thread, installs the copies into the live fields and rebuilds
     * contactList.
     */
    private void updateContactMember() {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("updateContactMember.()V", new Object[]{this});
			return;
		}
    	// Cleared first so a later result task does not repeat this merge.
    	needUpdateWithTaoFriend = false;
    	if (null == mCategoryContactMap || null == taoFriendList) {
			return;
    	}
    	
		new AsyncTask<Void, Void, Void>() {
			public static transient volatile IpChange $ipChange;
    		private boolean isCopyRecentList = false;
    		private boolean isCopyCategoryContactMap = false;
    		
    		private ArrayList<ContactMember> recentList; 
    		private Map<String, ArrayList<ContactMember>> categoryContactMap;

			@Override
			public Void doInBackground(Void... params) {
				if(null != $ipChange){
					return (Void) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
				}
				long curTime = System.currentTimeMillis();
				recentList = mRecentList;
				categoryContactMap = mCategoryContactMap;
				
				ArrayList<FriendMember> copyFriendList = new ArrayList<FriendMember>();
				HashSet<ContactMember> removedSet = new HashSet<ContactMember>();
				ArrayList<ContactMember> temp = new ArrayList<ContactMember>();
				
				// The order matters. mergeExistTaoFriend marks contacts that are already friends
				// and leaves only unmatched friends in copyFriendList, and makeMergeList turns
				// those into members. Removals are then applied to the recent copy, and mergeList
				// files the new members by letter.
				mergeExistTaoFriend(taoFriendList, taoFriendMap, copyFriendList, removedSet);
				
				makeMergeList(temp, copyFriendList, mNeedCheckList);
				if (removedSet.size() > 0) {
					removeContactMember(removedSet);
				}
				
				if (temp.size() > 0) {
					mergeList(temp);
				}
				// Locks on the controller, the same monitor getContactsList uses, so a reader
				// never copies a half-built cache.
				synchronized (ContactsListController.this) {
					contactCacheList.clear();
		            alpha_index_cache.clear();
		            makeContactMemberList(recentList, categoryContactMap,contactCacheList, alpha_index_cache);
					isHasContactCache = true;
				}
				String timeLog = "updateContactMember doInBackground end - " + String.valueOf(System.currentTimeMillis() - curTime) + "ms";
				return null;
			}


			// Builds a new recent list without the members in removedSet and leaves mRecentList
			// untouched until onPostExecute. doInBackground calls it at most once per task.
			private void removeContactMember(HashSet<ContactMember> removedSet) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("removeContactMember.(Ljava/util/HashSet;)V", new Object[]{this, removedSet});
					return;
				}
				//remove
				long curTime = System.currentTimeMillis();
				ArrayList<ContactMember> source = recentList;
				if (!isCopyRecentList) {
					ArrayList<ContactMember> temp = new ArrayList<ContactMember>();
					isCopyRecentList = true;
					recentList = temp;
				}
	            for (int i = 0; i < source.size(); ++i) {
	            	ContactMember member = source.get(i);
	                if (!removedSet.contains(member)) {
	                	recentList.add(member);
	                }
	            }
				String timeLog = "removeContactMember - +" + String.valueOf(System.currentTimeMillis() - curTime) + "ms";
			}


			@Override
			public void onPostExecute(Void result) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Void;)V", new Object[]{this, result});
					return;
				}
				// On the main thread, the copied recent list replaces the live one. The live
				// category map object is kept and refilled, so views from getCategoryContactsMap
				// stay valid. contactList is rebuilt only if something was copied, and the
				// listener is told 0 in any case.
				if (isCopyRecentList) {
	            	mRecentList.clear();
					mRecentList = recentList;
				}
				if (isCopyCategoryContactMap) {
					mCategoryContactMap.clear();
					mCategoryContactMap.putAll(categoryContactMap);
				}
				
				if (isCopyRecentList || isCopyCategoryContactMap) {
					contactList.clear(); 
					alpha_index.clear();
					makeContactMemberList(mRecentList, mCategoryContactMap, contactList, alpha_index);
				}
				if (null != mTaoFlagGetterListener) {
					mTaoFlagGetterListener.onTaoFlagInfoReceived(0);
				}
			}

			// Collects members to add into temp. It adds one per leftover friend when
			// isNeedAddTaoFriend is set. In ONLY_TAOFLAG_MODE it also adds filtered-out contacts
			// whose cached tag has since become "true", except the logged-in user.
			private void makeMergeList(List<ContactMember> temp, List<FriendMember> copyFriendList, List<ContactMember> needCheckList) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("makeMergeList.(Ljava/util/List;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, temp, copyFriendList, needCheckList});
					return;
				}
				if (isNeedAddTaoFriend) {
					for (FriendMember friend : copyFriendList) {
						temp.add(createFriend(friend));
					}
				}
				
				if (onlyMode == ONLY_TAOFLAG_MODE) {//只要手淘
					synchronized(mNeedCheckList) {
						for (ContactMember mem : needCheckList) {
							if (TextUtils.isEmpty(mem.getNumber())) {
								continue;
							}
							
							if (!"true".equals(taoFlagMap.get(mem.getNumber()))) {
								continue;
							}

							if (!TextUtils.isEmpty(mem.getUserId()) && mem.getUserId().equals(Login.getUserId())) {
								continue;
							}
							
							boolean needAdd = true;
							// A checked contact that equals a friend entry is folded into it, so
							// one row shows both. The friend's name moves to taoFriendName, and
							// the contact's name and number take over.
							for (ContactMember e : temp) {
								if (!e.equals(mem)) {
									continue;
								}
								
								e.setTaoFriendName(e.getName());
								e.setName(mem.getName());
								e.setNumber(mem.getNumber());
								needAdd = false;
								break;
							}
							
							if (needAdd) {
								temp.add(mem);
							}
						}
					}
				}
			}
    		
			// Groups the new members by separate letter and sorts each group. It then merges each
			// group with the sorted existing list for that letter in one pass, as in merge sort,
			// keeping the existing member when two items compare equal. Members with the logged-in
			// user's id are dropped from the compared part of either list. Example: new [A, C] and
			// existing [B, C] give A, then B, then the existing C.
			private void mergeList(List<ContactMember> temp) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("mergeList.(Ljava/util/List;)V", new Object[]{this, temp});
					return;
				}
				long curTime = System.currentTimeMillis();
				Map<String,ArrayList<ContactMember>> letterMap = new HashMap<String,ArrayList<ContactMember>>();
				for (ContactMember cm : temp) {
					ArrayList<ContactMember> letterList = letterMap.get(cm.getSeperateAlpha());
		            if(letterList == null){
		            	letterList = new ArrayList<ContactMember>();
		            	letterMap.put(cm.getSeperateAlpha(), letterList);
		            }
		            letterList.add(cm);
				}
	            // The category map is copied once per task, and merged lists replace entries in
	            // the copy, so live lists are not altered before onPostExecute.
	            if (!isCopyCategoryContactMap) {
					Map<String, ArrayList<ContactMember>> temp2 = new HashMap<String, ArrayList<ContactMember>>();
					temp2.putAll(categoryContactMap);
					isCopyCategoryContactMap = true; 
					categoryContactMap = temp2;
	            }
				for (String alpha : letterMap.keySet()) {
					ArrayList<ContactMember> list = letterMap.get(alpha);
					Collections.sort(list);
					ArrayList<ContactMember> list2 = categoryContactMap.get(alpha);
					// A letter with no existing list takes the sorted new group unchanged.
					if (list == null || list2 == null) {
						if (list != null) {
							categoryContactMap.put(alpha, list);
						}
						continue;
					}
					
					ArrayList<ContactMember> tempList = new ArrayList<ContactMember>();
					int i = 0, j = 0;
					while (i < list.size() && j < list2.size()) {
						ContactMember item2 = list2.get(j);
						ContactMember item1 = list.get(i);
						int compareNum = item1.compareTo(item2);
						if (compareNum < 0) {
							if (!Login.getUserId().equals(item1.getUserId())) {
								tempList.add(item1);
							}
							i++;
						} else if (compareNum > 0) {
							if (!Login.getUserId().equals(item2.getUserId())) {
								tempList.add(item2);
							}
							j++;
						} else {
							if (!Login.getUserId().equals(item1.getUserId())) {
								tempList.add(item2);
							}
							i++;
							j++;
						}
					}
					// After one side runs out, the rest of the other side is appended as is; when
					// both end together, the second sublist is empty.
					if (i < list.size()) {
						tempList.addAll(list.subList(i, list.size()));
					} else {
						tempList.addAll(list2.subList(j, list2.size()));
					}
					categoryContactMap.put(alpha, tempList);
				}
				String timeLog = "mergeList - +" + String.valueOf(System.currentTimeMillis() - curTime) + "ms";
			}

			// Indexes the friend list by user id, then walks every recent and category member.
			// Recent entries without a number whose user id is a key of taoFriendMap go into the
			// removal set, and contact types 2 and 4 are skipped. The rest go through
			// processFriend. Friends claimed by a contact are removed from the index, so
			// copyFriendList receives only friends that no contact represents.
			private void mergeExistTaoFriend(List<FriendMember> result, Map<String, String> taoFriendMap,
					ArrayList<FriendMember> copyFriendList, HashSet<ContactMember> temp) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("mergeExistTaoFriend.(Ljava/util/List;Ljava/util/Map;Ljava/util/ArrayList;Ljava/util/HashSet;)V", new Object[]{this, result, taoFriendMap, copyFriendList, temp});
					return;
				}
				//get all FriendMember
				Map<String, FriendMember> friendMap = new HashMap<String, FriendMember>(); 
				for (FriendMember friend : taoFriendList) {
					// Later entries with the same user id replace earlier ones.
					friendMap.put(friend.getUserId(), friend);
				}
				
				//set exist FriendMember
				for (int i = 0; i < mRecentList.size(); ++i) {
					ContactMember friend = mRecentList.get(i); 
					if (TextUtils.isEmpty(friend.getNumber())) {
						if (!TextUtils.isEmpty(friend.getUserId()) && taoFriendMap.containsKey(friend.getUserId())) {
							temp.add(friend);
						}
						continue;
					}
					
					if (friend.getContactType() == 2 || friend.getContactType() == 4){
						continue;
					}
					
					processFriend(taoFriendMap, friend, friendMap);
				}
				
				for (String key : mCategoryContactMap.keySet()) {
					ArrayList<ContactMember> letterList = mCategoryContactMap.get(key);
					for (int j = 0; j < letterList.size(); ++j) {
						ContactMember friend = letterList.get(j); 
						processFriend(taoFriendMap, friend, friendMap);
					}
				}

				copyFriendList.addAll(friendMap.values());
			}


			// Marks a member as a friend when its encoded number is in taoFriendMap. It then takes
			// the user id from userIdMap and the friend's display name, and removes the friend
			// with that id from friendMap. Otherwise, a member whose user id is found in friendMap
			// is marked from the friend list instead. Members without a number are left alone, and
			// changes are made on the live member objects.
			private void processFriend(Map<String, String> taoFriendMap, ContactMember friend,
					Map<String, FriendMember> friendMap) {
				if(null != $ipChange){
					$ipChange.ipc$dispatch("processFriend.(Ljava/util/Map;Lcom/taobao/contacts/data/member/ContactMember;Ljava/util/Map;)V", new Object[]{this, taoFriendMap, friend, friendMap});
					return;
				}
				if (TextUtils.isEmpty(friend.getNumber())) {
					return;
				}
				
				Boolean isSet = taoFriendMap.containsKey(ContactUtils.encodeNumber(friend.getNumber()));
				friend.setIsTaoFriend(isSet);
				if (isSet) {
					friend.setUserId(userIdMap.get(friend.getNumber()));
					friend.setTaoFriendName(taoFriendMap.get(ContactUtils.encodeNumber(friend.getNumber())));
					friendMap.remove(friend.getUserId());
				} else if (!isSet && !TextUtils.isEmpty(friend.getUserId())) {
					FriendMember mem = friendMap.get(friend.getUserId());
					if (mem != null) {
						friend.setIsTaoFriend(true);
						friend.setTaoFriendName(mem.getName());
						friendMap.remove(friend.getUserId());
					}
				}
			}


			// Builds a row for a friend with no matching contact. The row has no number, the tag
			// "true" and the friend flag set. Its letter comes from Pinyin.getFirstChar of the
			// name, and anything other than one ASCII letter is filed under "#".
			private ContactMember createFriend(FriendMember friend) {
				if(null != $ipChange){
					return ((ContactMember)$ipChange.ipc$dispatch("createFriend.(Lcom/taobao/tao/msgcenter/friend/FriendMember;)Lcom/taobao/contacts/data/member/ContactMember;", new Object[]{this, friend}));
				}
				ContactMember member = new ContactMember();
				member.setName(friend.getName());
				member.setUserId(friend.getUserId());
				member.uniqueId = friend.getUniqueId();
				member.setUserLogo(friend.getPhoto());
				member.setIsTaoFriend(true);
				member.setTaoFlag("true");
				String sepAlpha = String.valueOf(Pinyin.getFirstChar(friend.getName()));
				if (!sepAlpha.matches("[A-Za-z]{1}")) {
					sepAlpha = "#";
				}
				member.setSeperateAlpha(sepAlpha);
				return member;
			}
			
		}.execute();
	}
	
	/**IRemoteListener begin**/
	@Override
	public void onError(int reqType, MtopResponse error, Object arg3) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(reqType), error, arg3});
			return;
		}
		// For tag 16, a failure still moves the chain on, so one bad batch does not stop the rest.
		// If that step ends the chain, the tag cache is saved, but the sync date is not recorded
		// here.
		if(reqType == 16){
			requestForTaoFlagOnline();
			if(arrayLine == phoneStringArray.size()){
				saveTaoFlagToCache();
			}
		}
	}

	@Override
	public void onFailed(MtopResponse arg0) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("onFailed.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, arg0});
			return;
		}
		
	}

	@Override
	public void onSuccess(int requestTag, MtopResponse arg1, BaseOutDo arg2, Object arg3) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestTag), arg1, arg2, arg3});
			return;
		}
		// Only positive tags with a response object are handled. For each known tag, the data is
		// cast to the same response type and handed to processTaoFlagInfo; missing data shows a
		// short toast and stops.
		if (requestTag <= 0) {
			return;
		}
		
		if(arg2== null){
			return;
		}
		if (requestTag == 16) {
			TBS.Ext.commitEventEnd("Contacts_Get_TaoTag", null);
			ComTaobaoRedbullContactsGettaotagResponseData responseData = (ComTaobaoRedbullContactsGettaotagResponseData) arg2.getData();
			if (responseData == null) {
				Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// arrayLine has not advanced yet, so it is still the index of the batch this response
			// answers, and FlashUIWithTaoFlagTask uses it to find that batch's members. Exceptions
			// such as a failed cast are caught, and the chain then stays at this batch.
			try {
				String lineLog = "GET_TAO_FLAG 0 arrayline=" + arrayLine;
				// These locals shadow the field of the same name; this.taoFlagMap is the cache.
				HashMap<String, String> taoFlagMap = (HashMap<String, String>) responseData.getTaoTag();
				HashMap<String, String> userlogo1 = (HashMap<String, String>) responseData.getUserLogo();
				HashMap<String, String> userIdsMap = (HashMap<String, String>) responseData.getUids();
				HashMap<String, String> uniqueIdsMap = (HashMap<String, String>) responseData.getUniqueIds();
				String logoLog = "GET_TAO_FLAG 1 requestForTaoFlagOnline userLogo1="+userlogo1;
				processTaoFlagInfo(requestTag, taoFlagMap, userlogo1, userIdsMap,uniqueIdsMap, arrayLine);
			} catch (Exception e) {
				String errorLog = "GET_TAO_FLAG 2 exception:"+e.toString();
			}
		} else if (requestTag == 18) {
			ComTaobaoRedbullContactsGettaotagResponseData responseData = (ComTaobaoRedbullContactsGettaotagResponseData) arg2.getData();
			if (responseData == null) {
				Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String beforeLog = "GET_TAO_FLAG_PARTIAL" + " before: taoFlagMap=" + this.taoFlagMap;
			HashMap<String, String> taoFlagMap = (HashMap<String, String>) responseData.getTaoTag();
			HashMap<String, String> userlogo1 = (HashMap<String, String>) responseData.getUserLogo();
			HashMap<String, String> userIdsMap = (HashMap<String, String>) responseData.getUids();
			HashMap<String, String> uniqueIdsMap = (HashMap<String, String>) responseData.getUniqueIds();
			String logoLog = "GET_TAO_FLAG_PARTIAL userlogo1="+userlogo1;
			String logoSizeLog = "GET_TAO_FLAG_PARTIAL userlogo1.size="+(userlogo1 == null ? 0 : userlogo1.size());
			processTaoFlagInfo(requestTag, taoFlagMap, userlogo1, userIdsMap,uniqueIdsMap, 0);
		} else if (requestTag == 17) {
			ComTaobaoRedbullContactsGettaotagResponseData responseData = (ComTaobaoRedbullContactsGettaotagResponseData) arg2.getData();
			if (responseData == null) {
				Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			HashMap<String, String> taoFlagMap = (HashMap<String, String>) responseData.getTaoTag();
			HashMap<String, String> userlogo1 = (HashMap<String, String>) responseData.getUserLogo();
			HashMap<String, String> userIdsMap = (HashMap<String, String>) responseData.getUids();
			HashMap<String, String> uniqueIdsMap = (HashMap<String, String>) responseData.getUniqueIds();
			processTaoFlagInfo(requestTag, taoFlagMap, userlogo1, userIdsMap,uniqueIdsMap, 0);
		}
	}
	
	/**
	 * Picks the result task by tag: 16 patches the batch slice given by arrayLine, 18 patches the
	 * displayed list and mNeedCheckList, and 17 patches the recent members. Any other tag is
	 * ignored.
	 */
	private void processTaoFlagInfo(int requestCode, HashMap<String, String> taoFlagMap, HashMap<String, String> userLogo, HashMap<String, String> userIdsMap,HashMap<String, String> uniqueIdsMap, int arrayLine) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("processTaoFlagInfo.(ILjava/util/HashMap;Ljava/util/HashMap;Ljava/util/HashMap;Ljava/util/HashMap;I)V", new Object[]{this, new Integer(requestCode), taoFlagMap, userLogo, userIdsMap, uniqueIdsMap, new Integer(arrayLine)});
			return;
		}
		AsyncTask<Void, ?, ?> task = null;
		if (requestCode == 16) {
			task = new FlashUIWithTaoFlagTask(taoFlagMap, userLogo, userIdsMap,uniqueIdsMap, arrayLine);
		} else if (requestCode == 18) {
			task = new FlashUIWithTaoFlagPartialTask(taoFlagMap, userLogo, userIdsMap,uniqueIdsMap);
		} else if (requestCode == 17) {
			task = new FlashUIWithTaoFlagRecentTask(taoFlagMap, userLogo, userIdsMap,uniqueIdsMap);
		}
		
		if (task != null) {
			task.execute();
		}
	}

	/**
	 * Applies a tag-18 response. Its field initializer runs in the constructor and takes a
	 * snapshot of contactList, so rows added later are not visited, while mNeedCheckList is read
	 * live in doInBackground.
	 */
	public class FlashUIWithTaoFlagPartialTask extends AsyncTask<Void, Void, Boolean> {
		public static transient volatile IpChange $ipChange;
		private HashMap<String, String> mTaoMap;
		private HashMap<String, String> mUserlogo;
		private HashMap<String, String> mUserIds;
		private HashMap<String, String> mUniqueIds;
		private final ArrayList<ContactMember> mMembers = new ArrayList<ContactMember>(contactList);
		public FlashUIWithTaoFlagPartialTask(HashMap<String, String> taomap, HashMap<String, String> userlogo,HashMap<String, String> userIdsMap,HashMap<String, String> uniqueIdsMap) {
			// Null response maps become empty ones, so the lookups below return null instead of
			// throwing.
			mTaoMap = taomap != null ? taomap : new HashMap<String, String>();
			mUserlogo = userlogo != null ? userlogo : new HashMap<String, String>();
			mUserIds = userIdsMap != null ? userIdsMap : new HashMap<String, String>();
			mUniqueIds = uniqueIdsMap != null ? uniqueIdsMap : new HashMap<String,String>();
		}

		@Override
		public Boolean doInBackground(Void... params) {
			if(null != $ipChange){
				return ((Boolean)$ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Boolean;", new Object[]{this, params}));
			}
			boolean hasNew = false;
			for(int i = 0; i < mMembers.size(); i++){
				ContactMember cm = mMembers.get(i);
				if (processMember(cm)) {
					hasNew = true;
				}
			}
			for (int i = 0; i < mNeedCheckList.size(); i++) {
				ContactMember cm = mNeedCheckList.get(i);
				if (processMember(cm)) {
					hasNew = true;
				}
			}
			return hasNew;
		}
		
		/**
		 * Looks up the encoded number in each response map and copies changed values into the
		 * member and into the raw-number caches. A changed tag, a new non-empty logo or a new
		 * decoded user id counts as news. The unique id is always overwritten, even with null, is
		 * cached only when non-empty and never counts as news. Members without a number are
		 * skipped.
		 */
		private boolean processMember(ContactMember cm) {
			if(null != $ipChange){
				return ((Boolean)$ipChange.ipc$dispatch("processMember.(Lcom/taobao/contacts/data/member/ContactMember;)Z", new Object[]{this, cm}));
			}
			String number = cm.getNumber();
			boolean hasNew = false;
			if(!TextUtils.isEmpty(number)){
				String decodePhone = ContactUtils.encodeNumber(number);
				String tag = mTaoMap.get(decodePhone);
				String oldTag = cm.getTaoFlag();
				if(tag != null && !tag.equals(oldTag)){
					cm.setTaoFlag(tag);
					if(taoFlagMap == null){
						taoFlagMap = new ConcurrentHashMap<String,String>();
					}
					taoFlagMap.put(number, tag);
					hasNew = true;
				}
				
				if (mUserlogo != null) {
					String logo = mUserlogo.get(decodePhone);
					String oldLogo = cm.getUserLogo();
					if (!TextUtils.isEmpty(logo) && !logo.equals(oldLogo)) {
						cm.setUserLogo(logo);
						userLogoMap.put(number, logo);
						hasNew = true;
					}
				}
				
				if (mUniqueIds != null) {
					cm.uniqueId = mUniqueIds.get(decodePhone);
					// 增加缓存
					if(!TextUtils.isEmpty(mUniqueIds.get(decodePhone)))
						userUniqueIdMap.put(number, mUniqueIds.get(decodePhone));
				}
				
				if (mUserIds != null) {
					String userId = ContactUtils.decodeNumber(mUserIds.get(decodePhone));
					String oldUserId = cm.getUserId();
					if (!TextUtils.isEmpty(userId) && !userId.equals(oldUserId)) {
						cm.setUserId(userId);
						userIdMap.put(number, userId);
						hasNew = true;
					}
				}
			}
			return hasNew;
		}
		

		@Override
		public void onPostExecute(Boolean result) {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Boolean;)V", new Object[]{this, result});
				return;
			}
			String resultLog = "flashUIWithTaoFlagPartial result=" + result;
			// The listener hears 18 only when something changed, but the caches are saved either
			// way. The friend merge then runs if onFinish deferred it.
			if (result) {
				if(null != mTaoFlagGetterListener)
						mTaoFlagGetterListener.onTaoFlagInfoReceived(18);
			}
			
			//存储到本地缓存
			saveTaoFlagToCache();
			saveUserIdToCache();
			saveUserUniqueIdToCache();
			if (mUserlogo != null) {
				saveUserLogoToCache();
			}
            isDealTaoFlag = false;
            if (needUpdateWithTaoFriend) {
            	updateContactMember();
            }
		}
		
	}
	
	/**
	 * Applies one batch response to that batch's members, found by position in mNeedUpdateList,
	 * and then continues the chain.
	 */
	public class FlashUIWithTaoFlagTask extends AsyncTask<Void, Void, Boolean> {
		public static transient volatile IpChange $ipChange;
		private HashMap<String, String> mTaoMap;
		private HashMap<String, String> mUserlogo;
		private HashMap<String, String> mUserIds;
		private HashMap<String, String> mUniqueIds;
		private int mLine;
		public FlashUIWithTaoFlagTask(HashMap<String, String> taomap, HashMap<String, String> userlogo,HashMap<String, String> userIdsMap,HashMap<String, String> uniqueIdsMap, int line) {
			mTaoMap = taomap != null ? taomap : new HashMap<String, String>();
			mUserlogo = userlogo != null ? userlogo : new HashMap<String, String>();
			mUserIds = userIdsMap != null ? userIdsMap : new HashMap<String, String>();
			mUniqueIds = uniqueIdsMap != null ? uniqueIdsMap : new HashMap<String, String>();
			mLine = line;
		}

		@Override
		public Boolean doInBackground(Void... params) {
			if(null != $ipChange){
				return (Boolean) $ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Boolean;", new Object[]{this, params});
			}
			if (mNeedUpdateList == null) {
				return false;
			}
			// Batch mLine covers positions from mLine*100 up to, but not including,
			// min((mLine+1)*100, size). Example: 250 members and mLine 2 give 200 to 250. mLine 3
			// would give begin 300 and end 250, so the loop would not run.
			int begin = mLine * PHONE_NUM < 0 ? 0: mLine * PHONE_NUM;
			int end = (mLine + 1) *PHONE_NUM > mNeedUpdateList.size() ? mNeedUpdateList.size() : (mLine + 1) * PHONE_NUM;
			boolean hasNew = false;
			for (int i = begin; i < end; i++) {
				ContactMember cm = mNeedUpdateList.get(i);
				String number = cm.getNumber();
				// Performs the same per-member update as
				// FlashUIWithTaoFlagPartialTask.processMember. Response maps are keyed by encoded
				// number and caches by raw number, and the unique id is always overwritten.
				if(!TextUtils.isEmpty(number)){
					String decodePhone = ContactUtils.encodeNumber(number);
					String tag = mTaoMap.get(decodePhone);
					String oldTag = cm.getTaoFlag();
					if(tag != null && !tag.equals(oldTag)){
						cm.setTaoFlag(tag);
						if(taoFlagMap == null){
							taoFlagMap = new ConcurrentHashMap<String,String>();
						}
						taoFlagMap.put(number, tag);
						hasNew = true;
					}
					
					if(mUserlogo!=null){
						String logo = mUserlogo.get(decodePhone);
						String oldLogo = cm.getUserLogo();
						if(!TextUtils.isEmpty(logo) && !logo.equals(oldLogo)){
							cm.setUserLogo(logo);
							userLogoMap.put(number, logo);
							hasNew = true;
						}
					}
					
					if(mUniqueIds != null){
						cm.uniqueId = mUniqueIds.get(decodePhone);
						// 增加缓存
						if(!TextUtils.isEmpty(mUniqueIds.get(decodePhone)))
							userUniqueIdMap.put(number, mUniqueIds.get(decodePhone));
					}
					
					if (mUserIds != null) {
						String userId = ContactUtils.decodeNumber(mUserIds.get(decodePhone));
						String oldUserId = cm.getUserId();
						if (!TextUtils.isEmpty(userId) && !userId.equals(oldUserId)) {
							cm.setUserId(userId);
							userIdMap.put(number, userId);
							hasNew = true;
						}
					}
				}
			}
			return hasNew;
		}
		
		

		@Override
		public void onPostExecute(Boolean result) {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Boolean;)V", new Object[]{this, result});
				return;
			}
			String resultLog = "flashUIWithTaoFlag result=" + result + " line=" + mLine
					+ " arrayLine=" + arrayLine
					+ " phoneStringArray.size()=" + phoneStringArray.size();
			// The next batch is requested before anything is saved. Only the call that ends the
			// chain saves the sync date and caches, clears isDealTaoFlag and runs any merge that
			// onFinish deferred.
			if (result) {
				if(null != mTaoFlagGetterListener)
						mTaoFlagGetterListener.onTaoFlagInfoReceived(16);
			}
			requestForTaoFlagOnline();
			if(arrayLine == phoneStringArray.size()){
				saveSyncTaoDate();
				//存储到本地缓存
				saveTaoFlagToCache();
				saveUserIdToCache();
				saveUserUniqueIdToCache();
				if (mUserlogo != null) {
					saveUserLogoToCache();
				}
				
				isDealTaoFlag = false;
				if (needUpdateWithTaoFriend) {
					updateContactMember();
				}
			}
		}
		
	}
	
	/**
	 * Applies a tag-17 response to mRecentList and updates each recent member whose value changes.
	 * When the member is linked to a row of contactList, with a contactId other than -1 set by
	 * makeContactMemberList, that row is updated too and the change goes into the cache. Otherwise
	 * the change reaches only the recent member.
	 */
	public class FlashUIWithTaoFlagRecentTask extends AsyncTask<Void, Void, Boolean> {
		public static transient volatile IpChange $ipChange;
		private HashMap<String, String> mTaoMap;
		private HashMap<String, String> mUserlogo;
		private HashMap<String, String> mUserIds;
		private HashMap<String, String> mUniqueIds;
		/**
		 * Each flag is set when a linked row received a value, so onPostExecute saves only the
		 * caches that actually changed.
		 */
		public boolean isNeedUpdateCache = false;
		public boolean isNeedUpdateCacheForLogo = false;
		public boolean isNeedUpdateCacheForUserId = false;
		public FlashUIWithTaoFlagRecentTask(HashMap<String, String> taomap, HashMap<String, String> userlogo,HashMap<String, String> userIdsMap,HashMap<String, String> uniqueIdsMap) {
			mTaoMap = taomap != null ? taomap : new HashMap<String, String>();
			mUserlogo = userlogo != null ? userlogo : new HashMap<String, String>();
			mUserIds = userIdsMap != null ? userIdsMap : new HashMap<String, String>();
			mUniqueIds = uniqueIdsMap != null ? uniqueIdsMap : new HashMap<String,String>();
		}

		@Override
		public Boolean doInBackground(Void... params) {
			if(null != $ipChange){
				return ((Boolean)$ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Boolean;", new Object[]{this, params}));
			}
			boolean hasNew = false;
			for(int i = 0; i < mRecentList.size(); i++){
				ContactMember cm = mRecentList.get(i);
				String number = cm.getNumber();
				if(!TextUtils.isEmpty(number)){
					String decodePhone = ContactUtils.encodeNumber(number);
					String tag = null;
					if (mTaoMap != null) {
						tag = mTaoMap.get(decodePhone);
						String oldTag = cm.getTaoFlag();
						if(tag != null && !tag.equals(oldTag)){
							cm.setTaoFlag(tag);
							int index = cm.getContactId();
							if(index != -1){
								ContactMember oldCm = contactList.get(index);
								oldCm.setTaoFlag(tag);
								if(taoFlagMap == null){
									taoFlagMap = new ConcurrentHashMap<String,String>();
								}
								taoFlagMap.put(number, tag);
								isNeedUpdateCache = true;
							}
							hasNew = true;
						}
					}
					
					if (mUserlogo != null) {
						tag = mUserlogo.get(decodePhone);
						String oldTag = cm.getUserLogo();
						if (!TextUtils.isEmpty(tag) && !tag.equals(oldTag)) {
							cm.setUserLogo(tag);
							int index = cm.getContactId();
							if(index != -1){
								ContactMember oldCm = contactList.get(index);
								oldCm.setUserLogo(tag);
								userLogoMap.put(number, tag);
								isNeedUpdateCacheForLogo = true;
							}
							hasNew = true;
						}
					}
					
					if (mUniqueIds != null) {
						cm.uniqueId = mUniqueIds.get(decodePhone);
						// 增加cmCache
						if(!TextUtils.isEmpty(mUniqueIds.get(decodePhone)))
							userUniqueIdMap.put(number, mUniqueIds.get(decodePhone));
					}
					
					if (mUserIds != null) {
						String userId = ContactUtils.decodeNumber(mUserIds.get(decodePhone));
						String oldTag = cm.getUserId();
						if (!TextUtils.isEmpty(userId) && !userId.equals(oldTag)) {
							cm.setUserId(userId);
							int index = cm.getContactId();
							if(index != -1){
								ContactMember oldCm = contactList.get(index);
								oldCm.setUserId(userId);
								userIdMap.put(number, userId);
								isNeedUpdateCacheForUserId = true;
							}
							hasNew = true;
						}
					}
				}
			}
			return hasNew;
		}

		@Override
		public void onPostExecute(Boolean result) {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Boolean;)V", new Object[]{this, result});
				return;
			}
			String resultLog = "flashUIWithTaoFlagRecent result=" + result;
			if (result) {
				if(null != mTaoFlagGetterListener)
						mTaoFlagGetterListener.onTaoFlagInfoReceived(17);
				if(isNeedUpdateCache){
					saveTaoFlagToCache();
				}
				if(isNeedUpdateCacheForLogo){
					saveUserLogoToCache();
				}
				if(isNeedUpdateCacheForUserId){
					saveUserIdToCache();
				}
				// Unique ids are saved whenever anything changed, because every member with a
				// non-empty value adds one to the cache.
				saveUserUniqueIdToCache();
			}
		}
	}
	
	/**
	 * Forwards load events to a PhoneContactsResultListener and skips them when it is null. On
	 * success it hands over the built list and then starts getTaoDataByContact, so the remote
	 * refresh runs only after a successful load with a listener.
	 */
	public class PhoneContactsResultListenerWrapper {
		public static transient volatile IpChange $ipChange;
		
		private PhoneContactsResultListener mListener;

		public PhoneContactsResultListenerWrapper(PhoneContactsResultListener l) {
			mListener = l;
		}

		public void onFailed() {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onFailed.()V", new Object[]{this});
				return;
			}
			if (mListener != null) {
				mListener.onFailed();
			}
		}
		
		public void onSuccessed() {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onSuccessed.()V", new Object[]{this});
				return;
			}
			if (mListener != null) {
				// getContactsList rebuilds the list if it is stale, so the listener gets the
				// finished list.
				String sizeLog = "PhoneContactsResultListenerWrapper onSuccessed getContactsList()＝"+getContactsList().size();
				mListener.onSuccessed(getContactsList());
				getTaoDataByContact();
			}
		}
		
		public void onCanceled() {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onCanceled.()V", new Object[]{this});
				return;
			}
			if (mListener != null) {
				mListener.onCanceled();
			}
		}

		public void onStarted() {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onStarted.()V", new Object[]{this});
				return;
			}
			if (mListener != null) {
				mListener.onStarted();
			}
		}
	}
	
	/**
	 * Flattens recent members and the letter map into alphaList. First come a header row and the
	 * recent members, then a header row and its members for each letter of ContactUtils.zmpy in
	 * that order; letters not listed there are left out. The method then numbers every row and
	 * links each recent member to an equal category member.
	 */
	private void makeContactMemberList(ArrayList<ContactMember> recentList, Map<String, ArrayList<ContactMember>> alphaMap,
			ArrayList<ContactMember> alphaList, Map<String,Integer> alphaIndex) {
		if(null != $ipChange){
			$ipChange.ipc$dispatch("makeContactMemberList.(Ljava/util/ArrayList;Ljava/util/Map;Ljava/util/ArrayList;Ljava/util/Map;)V", new Object[]{this, recentList, alphaMap, alphaList, alphaIndex});
			return;
		}
		// Maps each category member to itself, so a recent member can find its equal through
		// ContactMember's equals and hashCode.
		Map<ContactMember,ContactMember> hm = new HashMap<ContactMember, ContactMember>();
		if(recentList.size() > 0){
			ContactMember cm = new ContactMember();
			cm.setIsAlpha(true);
			cm.setSeperateAlpha("最近联系人");
			alphaList.add(cm);
			alphaList.addAll(recentList);
		}
		
		String startLog = "makeContactMemberList 1 recentList.size="+recentList.size()+" alphaList.size="+alphaList.size()+"categoryContactMap="+alphaMap.size();

		for(String alpha:ContactUtils.zmpy){
			ArrayList<ContactMember> list = alphaMap.get(alpha);
			if(list != null && list.size() > 0){
				ContactMember cm = new ContactMember();
				cm.setIsAlpha(true);
				cm.setSeperateAlpha(alpha);
				alphaList.add(cm);
				alphaList.addAll(list);
				String alphaLog = "makeContactMemberList alpha=" + alpha + " list.size=" +list.size();
				for(ContactMember mem : list){
					hm.put(mem, mem);
				}
			}
		}
		String endLog = "makeContactMemberList 2 recentList.size="+recentList.size()+" alphaList.size="+alphaList.size();
		// Each row gets its position as id, and its contact and recent ids are reset to -1.
		// Headers record their position in alphaIndex, and members note whether a header sits
		// right above them. Example: one recent member R and letter A with a1 and a2 give
		// positions 0 header, 1 R, 2 header A, 3 a1 and 4 a2, and alphaIndex maps A to 2.
		for (int i = 0; i < alphaList.size(); i++) {
			ContactMember cm = alphaList.get(i);
			if(cm.getIsAlpha()){
				if(alphaIndex != null)
					alphaIndex.put(cm.getSeperateAlpha(), i);
			}else{
				if(i > 0){
					cm.setIsUnderAlpha(alphaList.get(i -1).getIsAlpha());
				}
			}
			cm.setId(i);
			cm.setContactId(-1);
			cm.setRecentId(-1);
		}
		
		// A linked recent member takes the contact's position, name, number, friend name and
		// unique id, and the contact takes the recent row's position. Continuing the example, if R
		// equals a2, R's contactId is 4 and a2's recentId is 1; FlashUIWithTaoFlagRecentTask uses
		// that contactId to reach a2 in contactList.
		for(int i = 0; i < recentList.size(); i++){
			ContactMember cm = recentList.get(i);
			ContactMember cm2 = hm.get(cm);
			if(cm2 != null){
				String linkLog = "link:"+cm.getName()+"-"+cm2.getName();
				cm.setContactId(cm2.getId());
				cm.setName(cm2.getName());
				cm.setNumber(cm2.getNumber());
				cm.setTaoFriendName(cm2.getTaoFriendName());
				cm.uniqueId = cm2.uniqueId;
				cm2.setRecentId(cm.getId());
			}
		}
	}
	
	/**
	 * Receives contacts one at a time during a load, with order running from 0 to count-1. It
	 * files them into the controller's shared state, prepares the batch strings and reports each
	 * block of 100 orders to the listener through onPartialFinished. Order 0 must arrive first,
	 * because it creates the builders that later calls use.
	 */
	public class HandleContactsResultHook implements ContactsLoopResultHookListener {
		public static transient volatile IpChange $ipChange;
		
		private PhoneContactsResultListener listener;
		
		public HandleContactsResultHook(PhoneContactsResultListener listener) {
			this.listener = listener;
		}
		
		private ArrayList<ContactMember> partialList = new ArrayList<ContactMember>();
		private StringBuilder phoneString;
		private StringBuilder taoFlagPhoneBuilder;
		
		@Override
		public void onLoopResult(ContactRawMember rawmember, int count, int order, boolean isCanceled) {
			if(null != $ipChange){
				$ipChange.ipc$dispatch("onLoopResult.(Lcom/taobao/contacts/data/member/ContactRawMember;IIZ)V", new Object[]{this, rawmember, new Integer(count), new Integer(order), new Boolean(isCanceled)});
				return;
			}
			// partialList starts afresh every 100 orders, counted over all raw members including
			// those without a number. Each partial report therefore holds the members accepted in
			// that block.
			if(order % PHONE_NUM == 0) {
				partialList = new ArrayList<ContactMember>();
			}
			if(order == 0){
				// Caches are loaded before any member is built, so the lookups below have data.
				// The load state is reset here, so each load replaces the previous one.
				isUseTaoFlagFromCache = getTaoFlagFromCache();
				getTaoFriendMapFromCache = getTaoFriendMapFromCache();
				initParams();
				if(phoneStringArray != null){
					phoneStringArray.clear();
				}else{
					phoneStringArray = new ArrayList<CountString>();
				}
				if(mNeedUpdateList != null){
					mNeedUpdateList.clear();
				}else{
					mNeedUpdateList = new ArrayList<ContactMember>();
				}
				phoneString = new StringBuilder();
				taoFlagPhoneBuilder = new StringBuilder();
			}
			ContactMember cm;
			String number = rawmember.getNumber();
			if (!TextUtils.isEmpty(number)) {
				cm = new ContactMember();
				String sortKey = rawmember.getFirstAlpha();
				// The sort key falls back to "#" for anything that is not exactly one ASCII
				// letter, which is also how createFriend files friends.
				if (!sortKey.matches("[A-Za-z]{1}")) {
					sortKey = "#";
				}
				cm.setName(rawmember.getName());
				cm.setNumber(number);
				// Cached values are keyed by the raw number, and friend names by the encoded
				// number.
				cm.setTaoFlag(taoFlagMap.get(number));
				cm.setUserLogo(userLogoMap.get(number));
				String decodePhone = ContactUtils.encodeNumber(number);
				cm.setIsTaoFriend(taoFriendMap.containsKey(decodePhone));
				if (cm.getIsTaoFriend()) {
					cm.setUserId(userIdMap.get(number));
					cm.setTaoFriendName(taoFriendMap.get(decodePhone));
				} else {
					cm.setUserId(userIdMap.get(number));  
				}
				cm.uniqueId = userUniqueIdMap.get(number);
				// The logged-in user's own entry is left out entirely: it is not filed, batched or
				// checked.
				if(!Login.getUserId().equals(cm.getUserId())){
					cm.setSortKey(rawmember.getSortKey());
					cm.setIsAlpha(false);
					cm.setSeperateAlpha(sortKey);
					cm.setIsSelected(false);
					// Every accepted member enters mNeedUpdateList before the mode filter, so
					// batches and their slices include filtered-out members too.
					mNeedUpdateList.add(cm);
					if (onlyMode == NORMAL_MODE 
							|| (onlyMode == ONLY_TAOFLAG_MODE && "true".equals(cm.getTaoFlag())) 
							|| (onlyMode == ONLY_TAOFRIEND_MODE && cm.getIsTaoFriend())) {
						
						partialList.add(cm);
						
						ArrayList<ContactMember> letterList = mCategoryContactMap.get(sortKey);
						if (letterList == null) {
							letterList = new ArrayList<ContactMember>();
							mCategoryContactMap.put(sortKey, letterList);
						}
						letterList.add(cm);
					} else {
						// Shares the lock makeMergeList takes while reading this list on the
						// background merge task.
						synchronized(mNeedCheckList) {
							mNeedCheckList.add(cm);
						}
					}
					
					String encodePhone = ContactUtils.encodeNumber(number);
					// Only numbers without a cached tag go into the missing-number string, which
					// becomes mNeedTaoFlagPhoneString at the last order.
					if(!taoFlagMap.containsKey(number)){
						taoFlagPhoneBuilder.append(",");
						taoFlagPhoneBuilder.append(encodePhone);
					}
					
					phoneString.append(",");
					phoneString.append(encodePhone);
					// Closes a batch each time PHONE_NUM more members have been accepted, so batch n
					// matches mNeedUpdateList from n*100. The request chain sends one batch per request.
					if(mNeedUpdateList.size() % PHONE_NUM == 0){
						phoneString.deleteCharAt(0);
						CountString cs = new CountString();
						cs.catString = phoneString.toString();
						cs.count = PHONE_NUM;
						phoneStringArray.add(cs);
						phoneString.delete(0,phoneString.length());
					}
					// Example: with count 250, reports go out at orders 99 and 199, and the last
					// 50 orders are not reported here.
					if((order + 1) % PHONE_NUM == 0 && listener != null) {
						listener.onPartialFinished(partialList);
					}
				}
			}
			// On the last order the leftover numbers form a final short batch. For
			// example, 250 accepted members give batches of 100, 100 and 50, because 250 % 100 = 50.
			// When that count is a multiple of 100 the buffer is already empty here, so no
			// extra batch is added.
			if(order == count -1){
				// A length above 1 means at least one number was added after the leading comma.
				if(taoFlagPhoneBuilder.length() > 1){
					taoFlagPhoneBuilder.deleteCharAt(0);
					mNeedTaoFlagPhoneString = taoFlagPhoneBuilder.toString();
				}
				if(phoneString.length() > 1){
					phoneString.deleteCharAt(0);
					CountString cs = new CountString();
					cs.catString = phoneString.toString();
					cs.count = mNeedUpdateList.size()%PHONE_NUM;
					phoneStringArray.add(cs);
					phoneString.delete(0,phoneString.length());
				}
				
				String sizeLog = "phoneStringArray.size="+phoneStringArray.size();
			}
		}
	}
	
}
