/*
 * Loads the logged-in user's friend list, preferring the rows cached in the message-center content
 * provider and falling back to paged server requests. getFriendList reads the cache on a
 * background thread. If the cache is non-empty, under a day old and no forced refresh is pending,
 * dealFriendListData hands it to the listener; otherwise getTaoFriendFromServer pages through the
 * server, driven by onSuccess and onError. dealFriendListData removes duplicates and nameless
 * members, computes pinyin spells and sorts; for server data it then writes the rows back through
 * saveFriends, which stamps the per-user cache time. mListData, the paging counters and
 * isForceRefresh are the state these steps share, and when $ipChange is set each method forwards
 * its call to it instead of running its body.
 */
package com.taobao.tao.msgcenter.friend;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.taobao.util.PoolFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.api.Login;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.tao.TaoApplication;
import com.taobao.tao.msgcenter.MsgContract;
import com.taobao.tao.msgcenter.mtop.ComTaobaoRedbullContactsReadfriendsRequest;
import com.taobao.tao.msgcenter.mtop.ComTaobaoRedbullContactsReadfriendsResponse;
import com.taobao.tao.msgcenter.mtop.ComTaobaoRedbullContactsReadfriendsResponseData;
import com.taobao.tao.msgcenter.pinyin.Pinyin;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FriendListData implements IRemoteListener {
    /**
     * When non-null, every method in this class passes its signature string and arguments to this
     * object's ipc$dispatch and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Request type passed to startRequest in getTaoFriendFromServer; assigned 1 in the static
     * block below.
     */
    public static int GET_FRIEND_LIST;
    public static final String HAS_SEND_TAO_FRIEND = "FriendListData_HAS_SEND_TAO_FRIEND";
    /**
     * Appended to the user id to name the SharedPreferences file that saveSyncData writes.
     */
    public static final String TAO_FRIEND_SYNC = "SYNC_TAO_FRIEND";
    private static final long MILLIS_PER_SECOND =
            1000;

    public static final String TAOFRIEND_USERID2NAME_PREFIX = "UserId:";
    public static final String TAOFRIEND_PHONE2USERID_PREFIX = "Phone2UserId:";

    public static final String TAO_FRIEND_MAP = "FriendListData_TAO_FRIEND_MAP";

    public static final String DEFAULT_TIME = "7200";

    public static final String TAO_FRIEND_DATA = "FRIEND_LIST_DATA";

    public static final String TAO_FRIEND_SYNC_DATE = "SYNC_TAO_FRIEND_DATE";

    /**
     * Used twice: appended to the user id as the SharedPreferences file name, and as the key of
     * the stored millisecond timestamp inside that file.
     */
    public static final String TAO_FRIEND_LAST_CACHED_TIME = "TAO_FRIEND_LAST_CACHED_TIME";

    public static final String UPDATE_TAO_FRIEND_KEY = "update_tao_friend_time";

    public static final String UPDATE_TAO_FRIEND_GROUP = "android_contacts_group";


    private final String TAG = "FriendListData";
    private Context mContext;
    private FriendListResultListener mListener;

    /**
     * Next server page to request; a negative value makes getTaoFriendFromServer do nothing, and
     * onSuccess sets it to the server's page plus one.
     */
    private int currentPage = 0;
    /**
     * Total friend count reported by the server; it stays 0 until the first success, so onError
     * never retries a failed first page.
     */
    private int totalCount = 0;
    private int currentCount = 0;
    /**
     * Attempts made for the current page; onError retries only while this is below RETRY_TIMES, so
     * with 3 a page is sent at most three times.
     */
    private int retryTimes = 1;
    private static int RETRY_TIMES = 3;

    /**
     * Working list shared by the cache read, the server pages and dealFriendListData; after
     * processing it is replaced by a new sorted list rather than edited in place.
     */
    private ArrayList<FriendMember> mListData;

    /**
     * Page size for each server request, so 250 friends take three pages of 100, 100 and 50.
     */
    private static int REQUEST_COUNT_ONE_TIME = 100;

    static {
        GET_FRIEND_LIST = 1;
    }

    /**
     * Set when the refresh flag in preferences is not 1; it bypasses the cache and is cleared only
     * after a server result has been saved.
     */
    private boolean isForceRefresh = false;


    /**
     * Without a listener: currentPage is -1, so getTaoFriendFromServer ignores calls until
     * getFriendList resets it to 1, and mListData stays null until something fills it.
     */
    public FriendListData(Context aContext) {
        this.mContext = aContext;
        this.mListener = null;
        currentPage = -1;
        retryTimes = RETRY_TIMES;
        mListData = null;
    }


    /**
     * With a listener: ready to request page 1, with an empty working list.
     */
    public FriendListData(Context aContext, FriendListResultListener aListener) {
        this.mContext = aContext;
        this.mListener = aListener;
        currentPage = 1;
        retryTimes = 1;
        mListData = new ArrayList<FriendMember>();
    }


    /**
     * Column order matters: queryFriends and saveFriends read the cursor by index, so 0 is the
     * display name, 2 the user id and 6 the unique id.
     */
    public static final String[] PROJECTION = new String[]{"DISPLAY_NAME",
            "HEAD_IMG", "USER_ID",
            "PHONE_NUM", "SPELLS",
            "ACCOUNT", "UNIQUE_ID"};


    /**
     * Reads every cached friend row into a new list, mapping cursor columns by their PROJECTION
     * index onto FriendMember fields.
     */
    public ArrayList<FriendMember> queryFriends() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("queryFriends.()Ljava/util/ArrayList;", new Object[]{this});
        }
        Cursor cursor = null;
        ArrayList<FriendMember> friendList = new ArrayList<FriendMember>();
        try {
            // Ordered by the stored SPELLS column, so the cache comes back in pinyin order.
            cursor = mContext.getContentResolver().query(MsgContract.Friend.CONTENT_URI, PROJECTION,
                    null, null, "SPELLS ASC");

            if (cursor == null) {
                // A null cursor returns null rather than an empty list; getFriendList treats both
                // as no cache.
                return null;
            }

            while (cursor.moveToNext()) {
                FriendMember newMember = new FriendMember();
                newMember.name = cursor.getString(0);
                newMember.photo = cursor.getString(1);
                newMember.userId = cursor.getString(2);
                newMember.phoneNum = cursor.getString(3);
                newMember.spells = cursor.getString(4);
                newMember.nick = cursor.getString(5);
                newMember.uniqueId = cursor.getString(6);
                friendList.add(newMember);
            }

        } catch (SQLiteDiskIOException e) {
            // A disk I/O error stops the read and returns the rows read so far, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return friendList;
    }


    /**
     * Makes the provider match the given list: it updates rows whose user id is in the list,
     * deletes rows whose user id is not, and inserts the rest, all in one batch.
     */
    private void saveFriends(@NonNull ArrayList<FriendMember> friends) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveFriends.(Ljava/util/ArrayList;)V", new Object[]{this, friends});
            return;
        }
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        HashMap<String, FriendMember> map = new HashMap<String, FriendMember>();

        for (FriendMember friendMember : friends) {
            // Keyed by user id, so when the input repeats an id the last member wins.
            map.put(friendMember.userId, friendMember);
        }

        Cursor cursor = null;
        ContentProviderOperation.Builder operationBuilder = null;

        cursor = mContext.getContentResolver().query(MsgContract.Friend.CONTENT_URI, PROJECTION, null,
                null, "SPELLS ASC");

        // With no cursor nothing is written and the cache time is not refreshed.
        if (cursor == null) {
            return;
        }

        // Update rows of known friends, delete rows of friends no longer in the list
        while (cursor.moveToNext()) {
            String userId = cursor.getString(2);
            FriendMember tempMember = map.get(userId);

            // Removing a matched id leaves in the map only members with no existing row, which the
            // insert loop below relies on.
            if (tempMember != null) {
                map.remove(userId);
                // Each row is addressed by appending the user id to the content URI; the update
                // leaves USER_ID unchanged because it is the row key.
                operationBuilder = ContentProviderOperation.newUpdate(
                        MsgContract.Friend.CONTENT_URI.buildUpon().appendPath(userId).build())
                        .withValue("DISPLAY_NAME", tempMember.name)
                        .withValue("HEAD_IMG", tempMember.photo)
                        .withValue("PHONE_NUM", tempMember.phoneNum)
                        .withValue("ACCOUNT", tempMember.nick)
                        .withValue("UNIQUE_ID", tempMember.uniqueId);
                operationList.add(operationBuilder.build());
            } else {
                // An empty input list deletes every cached row, since no row finds a match.
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newDelete(
                                MsgContract.Friend.CONTENT_URI.buildUpon().appendPath(userId).build());
                operationList.add(builder.build());
            }

        }
        cursor.close();
        // Insert the remaining new friends
        for (FriendMember tempMember : map.values()) {
            // Members with an empty user id are never inserted, because their rows could not be
            // addressed by the update or delete URIs.
            if (!TextUtils.isEmpty(tempMember.userId)) {
                operationBuilder = ContentProviderOperation
                        .newInsert(MsgContract.Friend.CONTENT_URI)
                        .withValue("DISPLAY_NAME", tempMember.name)
                        .withValue("HEAD_IMG", tempMember.photo)
                        .withValue("USER_ID", tempMember.userId)
                        .withValue("PHONE_NUM", tempMember.phoneNum)
                        .withValue("ACCOUNT", tempMember.nick)
                        .withValue("UNIQUE_ID", tempMember.uniqueId);
                operationList.add(operationBuilder.build());
            }
        }

        try {
            // The whole batch goes to the provider authority as one call, so a thrown exception
            // returns before the timestamps below are written.
            mContext.getContentResolver().applyBatch("com.taobao.tao.msgcenter", operationList);
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            return;
        }

        // These run only when applyBatch succeeded, so a failed save leaves the cache counted as
        // stale.
        updateTaoFriendLastCacheTime(mContext);
        saveSyncData();

    }


    /**
     * Entry point: resets the paging state, then decides on a background thread whether the cache
     * can be served or the server must be asked.
     */
    public void getFriendList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getFriendList.()V", new Object[]{this});
            return;
        }
        // Resetting to page 1 also makes onSuccess start a fresh list, and zero counts disable
        // retries until the first page arrives.
        currentPage = 1;
        totalCount = 0;
        currentCount = 0;
        retryTimes = 1;
        new AsyncTask<Void, Void, Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Boolean doInBackground(Void... params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Boolean) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Boolean;", new Object[]{this, params});
                }
                ArrayList<FriendMember> listDataGet = queryFriends();
                if (listDataGet != null && listDataGet.size() > 0) {
                    mListData = listDataGet;
                    // Any stored value other than 1, including the 0 written by forceRefresh,
                    // forces a server fetch even when the cache is fresh.
                    if (ForceRefreshUtil.getSharePreference("com.taobao.contacts.common.keyrefreshdata") != 1) {
                        isForceRefresh = true;
                    }
                    // Use the cache unless it is stale or a forced refresh is pending
                    return (!FriendListData.isNeedUpdateTaoFriend(mContext) && !isForceRefresh)
                            ? true
                            : false;
                } else {
                    return false;
                }

            }

            @Override
            public void onPostExecute(Boolean hasCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Boolean;)V", new Object[]{this, hasCache});
                } else if (hasCache.booleanValue()) {
                    dealFriendListData(true);
                } else {
                    // Covers an empty cache, a cache older than a day and a pending forced
                    // refresh; any cache already loaded stays in mListData as a fallback for
                    // onError.
                    getTaoFriendFromServer();
                }

            }
        }.execute(new Void[0]);

    }

    /**
     * Cleans and sorts mListData in the background and then reports it to the listener;
     * isFromCache false means the list came from the server and must be saved.
     */
    private void dealFriendListData(final boolean isFromCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealFriendListData.(Z)V", new Object[]{this, new Boolean(isFromCache)});
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Void doInBackground(Void... params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Void) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                } else if (mListData == null || mListData.isEmpty()) {
                    // An empty or null list is still passed to saveFriends, which then deletes
                    // every cached row and stamps the cache time, whatever isFromCache says.
                    if (mListData == null) {
                        mListData = new ArrayList();
                    }
                    saveFriends(mListData);
                    return null;
                } else {
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    String name = "";
                    String userId = "";
                    FriendMember fMember = null;
                    ArrayList<FriendMember> tempList = new ArrayList();
                    // Drop duplicate user ids and members without a name
                    for (int i = 0; i < mListData.size(); i++) {
                        fMember = mListData.get(i);
                        userId = fMember.getUserId();
                        // The first member with a given user id and a non-empty name is kept; a
                        // nameless one does not claim the id, so a later named duplicate can still
                        // be added.
                        if (tempMap.get(userId) == null) {
                            name = fMember.getName();
                            if (!TextUtils.isEmpty(name)) {
                                tempMap.put(userId, name);
                                // Spells are rebuilt from the name for every kept member,
                                // overwriting any value read from the cache.
                                String spells = Pinyin.getSimplePinyin(fMember.getName());
                                fMember.setSpells(spells);
                                // Each member is placed at a searched position, and the final sort
                                // below sets the order the listener sees.
                                int pos = getInsertPostionInArrayList(tempList, spells);
                                tempList.add(pos, fMember);
                            }
                        }
                    }
                    // Reorders by FriendMember's natural ordering.
                    Collections.sort(tempList);
                    mListData.clear();
                    mListData = tempList;
                    // Cached data is not written back; server data is saved, and only then is the
                    // force flag set back to 1 so later calls may use the cache again.
                    if (!isFromCache) {
                        saveFriends(mListData);
                        if (isForceRefresh) {
                            isForceRefresh = false;
                            ForceRefreshUtil.addSharePreference("com.taobao.contacts.common.keyrefreshdata", 1);
                        }
                    }
                    return null;
                }
            }

            @Override
            public void onPostExecute(Void params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Void;)V", new Object[]{this, params});
                } else if (mListener != null) {
                    mListener.onFinish(mListData);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Writes 0 to the refresh flag, so the next getFriendList of any instance sets isForceRefresh
     * and asks the server.
     */
    public static void forceRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("forceRefresh.()V", new Object[0]);
        } else {
            ForceRefreshUtil.addSharePreference("com.taobao.contacts.common.keyrefreshdata", 0);
        }
    }

    // Binary search for the insert position of the given spells
    private int getInsertPostionInArrayList(ArrayList<FriendMember> arrayList, String spells) {
        int end = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInsertPostionInArrayList.(Ljava/util/ArrayList;Ljava/lang/String;)I", new Object[]{this, arrayList, spells})).intValue();
        }
        // Empty or null spells always go to the front of the list.
        if (TextUtils.isEmpty(spells)) {
            return 0;
        }
        int start = 0;
        end = arrayList.size();
        // Halves the range [start, end) by comparing spells case-insensitively with the middle
        // element's spells.
        while (start < end) {
            int half = (start + end) / 2;
            int result = spells.compareToIgnoreCase(arrayList.get(half).getSpells());
            if (result < 0) {
                end = half - 1;
            } else if (result <= 0) {
                // A case-insensitive match returns that index at once, placing the new member just
                // before the equal one.
                return half;
            } else {
                start = half + 1;
            }
        }
        end = start;
        // After the loop the candidate is start; if spells is not less than the element there, it
        // moves one past it, e.g. "li" against ["ang", "li"]: if start ends at 1, then "li" >=
        // "li" gives 2.
        if (end < arrayList.size() && end >= 0 && spells.compareToIgnoreCase(arrayList.get(end).getSpells()) >= 0) {
            end++;
        }
        return end;
    }

    /**
     * Asks for one page of REQUEST_COUNT_ONE_TIME friends starting at currentPage; the reply comes
     * back through onSuccess or onError on this listener.
     */
    public void getTaoFriendFromServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoFriendFromServer.()V", new Object[]{this});
        } else if (currentPage >= 0) {
            ComTaobaoRedbullContactsReadfriendsRequest request = new ComTaobaoRedbullContactsReadfriendsRequest();
            request.setPageCount(REQUEST_COUNT_ONE_TIME);
            request.setPageStart(currentPage);
            RemoteBusiness remoteBusiness = CMRemoteBusiness.build(mContext, request, TaoApplication.getTTID())
                    .registeListener(this);
            remoteBusiness.setBizId(37);
            remoteBusiness.startRequest(GET_FRIEND_LIST, ComTaobaoRedbullContactsReadfriendsResponse.class);
        }
    }


    /**
     * Retries the same page while more friends are expected and attempts remain; otherwise it
     * gives up and falls back to whatever is in mListData.
     */
    @Override
    public void onError(int arg0, MtopResponse arg1, Object arg2) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(arg0), arg1, arg2});
            return;
        }

        // Example: after page 1 brought 100 of 250 friends, a failed page 2 is retried with
        // retryTimes 2, then 3; a third failure stops retrying.
        if (currentCount < totalCount && retryTimes < RETRY_TIMES) {
            retryTimes++;
            getTaoFriendFromServer();
        } else {
            retryTimes = 1;
            if (mListData != null && !mListData.isEmpty()) {
                // Partial server pages or an earlier cache are shown as cache data, so they are
                // not saved over the provider rows.
                dealFriendListData(true);
            } else if (mListener != null) {
                // The listener is told of failure only when there is nothing to show.
                mListener.onFailed(arg1);
            }
        }
    }


    /**
     * Appends one server page and either requests the next or, on the last page, processes and
     * saves the combined list.
     */
    @Override
    public void onSuccess(int arg0, MtopResponse arg1, BaseOutDo baseOutData, Object arg3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(arg0), arg1, baseOutData, arg3});
            return;
        }

        ComTaobaoRedbullContactsReadfriendsResponseData data =
                (ComTaobaoRedbullContactsReadfriendsResponseData) baseOutData
                        .getData();
        retryTimes = 1;
        totalCount = data.getTotalCount();
        boolean hasNext = data.getHavNextPage();
        if (mListData == null) {
            mListData = new ArrayList<FriendMember>();
        }
        // Page 1 starts a new list, discarding any cache that getFriendList loaded.
        if (currentPage == 1) {
            mListData = new ArrayList<FriendMember>();
        }
        mListData.addAll(Arrays.asList(data.getFriendList()));
        currentCount = mListData.size();
        // The next page is taken from the page number the server reports, not from the local
        // counter: a reply for page 2 sets currentPage to 3.
        currentPage = data.getCurrentPage() + 1;
        if (hasNext) {
            getTaoFriendFromServer();
        } else {
            retryTimes = 1;
            dealFriendListData(false);
        }
    }

    /**
     * Kept only for callers; always throws UnsupportedOperationException unless dispatched through
     * $ipChange.
     */
    @Deprecated
    public static ConcurrentHashMap<String, String> getTaoFriendMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("getTaoFriendMap.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[0]);
        }
        throw new UnsupportedOperationException("getTaoFriendMap is deprecated");
    }

    /**
     * Serializes mListData with fastjson; any exception is logged and an empty string is returned.
     */
    public String taoFriendArrayListToJsonString() {
        String result = "";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("taoFriendArrayListToJsonString.()Ljava/lang/String;", new Object[]{this});
        }
        try {
            result = JSON.toJSONString(mListData);
        } catch (Exception e) {
            PoolFactory.logError(TAG, "taoFriendArrayListToJsonString error: " + e.toString());
        }

        return result;
    }


    /**
     * Clears mListData before parsing, so a failed parse leaves the list empty and returns false;
     * a null result from parseArray makes addAll throw and is handled the same way.
     */
    public boolean jsonStringToTaoFriendArrayList(String friendListJsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("jsonStringToTaoFriendArrayList.(Ljava/lang/String;)Z", new Object[]{this, friendListJsonString})).booleanValue();
        }
        try {
            if (mListData == null) {
                mListData = new ArrayList<FriendMember>();
            }
            mListData.clear();
            List<FriendMember> fmlist = JSON.parseArray(friendListJsonString, FriendMember.class);
            mListData.addAll(fmlist);
        } catch (Exception e) {
            PoolFactory.logError(TAG, "jsonStringToTaoFriendArrayList error:" + e.toString());
            return false;
        }

        return true;
    }

    /**
     * Static form of the serializer for any list; errors are logged and give an empty string.
     */
    public static String friendMemberArrayListToJsonString(ArrayList<FriendMember> friendList) {
        String result = "";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("friendMemberArrayListToJsonString.(Ljava/util/ArrayList;)Ljava/lang/String;", new Object[]{friendList});
        }
        try {
            result = JSON.toJSONString(friendList);
        } catch (Exception e) {
            PoolFactory.logError("FriendListData", "FriendMemberArrayListToJsonString error: " + e.toString());
        }

        return result;
    }


    /**
     * Parses a JSON array into a new list; on any error the list comes back empty rather than
     * null.
     */
    public static ArrayList<FriendMember> jsonStringToFriendMemberArrayList(String friendListJsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("jsonStringToFriendMemberArrayList.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{friendListJsonString});
        }
        ArrayList<FriendMember> friendList = new ArrayList<FriendMember>();
        try {
            List<FriendMember> fmlist = JSON.parseArray(friendListJsonString, FriendMember.class);
            friendList.addAll(fmlist);
        } catch (Exception e) {
            PoolFactory.logError("FriendListData", "jsonStringToFriendMemberArrayList error:" + e.toString());
        }

        return friendList;
    }

    /**
     * Records when the friend list was last synced, in a per-user preferences file under a
     * per-user key.
     */
    private void saveSyncData() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveSyncData.()V", new Object[]{this});
            return;
        }
        SharedPreferences dataSP = mContext.getSharedPreferences(Login.getUserId() + TAO_FRIEND_SYNC,
                mContext.MODE_PRIVATE);
        SharedPreferences.Editor dataEditor = dataSP.edit();

        // Stored in whole seconds, not milliseconds: a Date of 12,345,678 ms is saved as 12,345.
        long julianDayNumber1 = new Date().getTime() / MILLIS_PER_SECOND;
        dataEditor.putLong(Login.getUserId() + TAO_FRIEND_SYNC_DATE, julianDayNumber1);
        dataEditor.apply();
    }


    /**
     * Writing 0 as the cache time makes isNeedUpdateTaoFriend report the cache as stale on the
     * next check.
     */
    public static void cleanTaoFriendCache(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanTaoFriendCache.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(Login.getUserId() + TAO_FRIEND_LAST_CACHED_TIME,
                Context.MODE_PRIVATE);
        sp.edit().putLong(TAO_FRIEND_LAST_CACHED_TIME, 0).apply();
    }


    /**
     * Returns 0 when no cache time has been stored for the current user, which also counts as
     * stale.
     */
    public static long getTaoFriendLastCacheTime(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTaoFriendLastCacheTime.(Landroid/content/Context;)J", new Object[]{context})).longValue();
        }
        SharedPreferences sp = context.getSharedPreferences(Login.getUserId() + TAO_FRIEND_LAST_CACHED_TIME,
                Context.MODE_PRIVATE);
        return sp.getLong(TAO_FRIEND_LAST_CACHED_TIME, 0);
    }

    /**
     * Stamps the current time in milliseconds; saveFriends calls it after a successful batch.
     */
    public static void updateTaoFriendLastCacheTime(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTaoFriendLastCacheTime.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(Login.getUserId() + TAO_FRIEND_LAST_CACHED_TIME,
                Context.MODE_PRIVATE);
        sp.edit().putLong(TAO_FRIEND_LAST_CACHED_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Compares the current time with the stored cache time for the logged-in user.
     */
    public static boolean isNeedUpdateTaoFriend(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedUpdateTaoFriend.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        boolean isNeedUpdate;
        long current = System.currentTimeMillis();
        // 86400000 ms is 24 × 60 × 60 × 1000; a stored 0 from cleanTaoFriendCache is always more
        // than a day ago.
        long last = getTaoFriendLastCacheTime(context);
        // The cache is stale after one day
        if (current - last > 86400000L) {
            isNeedUpdate = true;
        } else {
            isNeedUpdate = false;
        }
        return isNeedUpdate;
    }

    /**
     * Instance counterpart of getTaoFriendMap; always throws UnsupportedOperationException unless
     * dispatched through $ipChange.
     */
    @Deprecated
    public ConcurrentHashMap<String, String> getmTaoFriendMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("getmTaoFriendMap.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});
        }
        throw new UnsupportedOperationException("getmTaoFriendMap is deprecated");
    }
}
