/*
 * Loads pages of comments and likes for one interactive message and shows them as scrolling
 * danmaku through a shared DanmakuManager. loadDanmaku starts both paged requests. Each page
 * becomes Danmaku items, gets avatars from a member lookup, and is appended to a cache with
 * sequential ids. The first page to arrive posts a one-second repeating task on the Handler. That
 * task sends random cached items that are not still on screen and asks for more pages when few
 * unsent ids remain. refreshDanmaku resets all paging and display state for a new domain;
 * danmakuDestroy also drops the handler and the domain, after which loadDanmaku returns at once.
 */
package com.taobao.message.groupchat.interactive.helper;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.taobao.message.chat.interactive.data.InteractiveDetailDomain;
import com.taobao.message.groupchat.interactive.danmaku.Danmaku;
import com.taobao.message.groupchat.interactive.danmaku.DanmakuManager;
import com.taobao.message.groupchat.interactive.impl.pullcomments.CommentData;
import com.taobao.message.groupchat.interactive.impl.pullcomments.MtopWirelessAmpInteractGetCommentListByMsgIdData;
import com.taobao.message.groupchat.interactive.impl.pulllikes.MtopWirelessAmpInteractGetLikeByMsgIdData;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

/**
 * 群互动弹幕加载器
 */

public class InteractiveDanmakuHelper {

    /**
     * A page with fewer items than this is taken as the last one, so paging for that list stops.
     */
    private static final int DANMAKU_REQ_SIZE = 20; //每页拉取条数

    private boolean reqCommentFlag = true; //评论是否还有数据
    private boolean reqLikeFlag = true; //点赞是否还有数据
    private boolean mCommentLoading; //评论请求是否进行中
    private boolean mLikeLoading; //点赞请求是否进行中
    /**
     * Set to true only by danmakuDestroy and back to false by refreshDanmaku; while it is true the
     * display task returns without posting itself again.
     */
    private boolean mDanmakuPause;
    private boolean mInitFlag; //刷新弹幕后，需要消息来才初始化

    private Map<String, Object> reqCommentParams; //获取评论需要的参数
    private Map<String, Object> reqLikedParams; //获取点赞列表需要的参数

    /**
     * setDanmakus and sendDanmaku give each item an id equal to its index here, so ids run 0, 1, 2
     * … with no gaps.
     */
    private List<Danmaku> mCacheDanmakuList = new Vector<>(); //缓存弹幕数据，存储所有
    /**
     * getDanmaku replaces this with a copy of the cache whenever the two sizes differ, so new
     * pages reach the display loop on its next pick.
     */
    private List<Danmaku> mDanmakuList = new Vector<>(); //弹幕数据，每次渲染使用这个数据
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, and every post and
     * repost of the display task runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Only distinct ids count, so showing an item again does not grow the set; its size measures
     * how much of the cache has been shown at least once.
     */
    private Set<Integer> mDanmakuIds = new HashSet<>(); //已发弹幕的ids
    /**
     * Counts attempts in the opening burst; reset to 0 on refresh so the next start bursts again.
     */
    private int mInitDanmakuSize; //初始化显示弹幕条数

    private InteractiveDetailDomain mDomain;
    private DanmakuManager mManager;
    private Runnable mRandomDanmakuTask;

    /**
     * Only sets up the task and the manager; nothing is requested until loadDanmaku is called.
     */
    public InteractiveDanmakuHelper(Context context, FrameLayout container, InteractiveDetailDomain domain) {
        this.mDomain = domain;
        initDanmakuHelper(context, container);
    }

    public void refreshDanmaku(InteractiveDetailDomain domain) {
        if (null != mHandler) {
            // Passing null removes every pending post, including the self-reposting display task,
            // which stops the loop.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mManager.getDanmakuContainer()) {
            mManager.getDanmakuContainer().removeAllViews();
        }
        if (null != mManager) {
            mManager.refreshDanmaku();
        }

        mDomain = domain;
        mDanmakuPause = false;
        reqCommentFlag = true; //评论是否还有数据
        reqLikeFlag = true; //点赞是否还有数据
        mCommentLoading = false;
        mLikeLoading = false;
        mCacheDanmakuList.clear();
        mDanmakuList.clear();
        mDanmakuIds.clear();
        // Null params mean the next request starts from the first page. Callbacks still in flight
        // see a different map than the one they were sent with and drop their page.
        reqCommentParams = null;
        reqLikedParams = null;
        mInitDanmakuSize = 0;
        mInitFlag = false; //刷新弹幕后，需要消息来才初始化
    }

    private void initDanmakuHelper(Context context, FrameLayout container) {
        // The task is built once per helper and survives refreshes; only its Handler posts are
        // cancelled.
        if (null == mRandomDanmakuTask) {
            mRandomDanmakuTask = new Runnable() {
                @Override
                public void run() {
                    if (!mDanmakuPause) {
                        if (mDanmakuList.size() > 0 || mCacheDanmakuList.size() > 0) {
                            Danmaku danmaku;
                            //初始化时一次性展开多条弹幕，之后每次刷新展示一条
                            int initDisplayCount = mDanmakuList.size();
                            // Caps the opening burst: with 12 cached items and a max line count of
                            // 5 the burst is 4; with 3 items it is 3.
                            if (initDisplayCount > mManager.getConfig().getMaxDanmakuLine()) {
                                initDisplayCount = mManager.getConfig().getMaxDanmakuLine() - 1;
                            }
                            if (mInitDanmakuSize < (initDisplayCount)) {
                                // The counter rises even when getDanmaku returns null, so the
                                // burst ends after initDisplayCount attempts however many items
                                // were actually sent.
                                while (mInitDanmakuSize < (initDisplayCount)) {
                                    mInitDanmakuSize++;
                                    danmaku = getDanmaku();
                                    if (null != danmaku) {
                                        danmaku.isFirst = true;
                                        // The send time is what getDanmaku checks to avoid picking
                                        // an item that is still scrolling.
                                        danmaku.time = SystemClock.uptimeMillis();
                                        mManager.send(danmaku);
                                        mDanmakuIds.add(danmaku.id);
                                    }
                                }
                            } else {
                                danmaku = getDanmaku();
                                if (null != danmaku) {
                                    danmaku.isFirst = false;
                                    danmaku.time = SystemClock.uptimeMillis();
                                    mManager.send(danmaku);
                                    mDanmakuIds.add(danmaku.id);
                                }
                            }

                            // Prefetch trigger: with 20 cached items and 15 distinct ids shown, 15
                            // + 5 >= 20 asks for the next pages. Each request method ignores the
                            // call while its request is loading or its list has no more pages.
                            if (mDanmakuIds.size() + 5 >= mDanmakuList.size()) {
                                if (reqCommentFlag) {
                                    reqCommentList();
                                }
                                if (reqLikeFlag) {
                                    reqLikedList();
                                }
                            }
                        }
                        if (null != mHandler) {
                            // Reposts itself every second; after danmakuDestroy the handler is
                            // null and the loop ends.
                            mHandler.postDelayed(this, 1000L);
                        }
                    }
                }
            };
        }

        if (null == mManager) {
            // The manager comes from getInstance and is bound to this helper's container here.
            mManager = DanmakuManager.getInstance();
            mManager.init(context);
            mManager.setDanmakuContainer(container);
            DanmakuManager.Config config = mManager.getConfig();
            config.setMaxScrollLine(5);
            // Scroll time in milliseconds; getDanmaku also uses it as the window during which a
            // sent item counts as on screen.
            config.setDurationScroll(10000);
            config.setLineHeight(DensityUtil.dip2px(context, 30));
        }
    }

    private Danmaku createDanmaku(Danmaku.Type type, Danmaku.Mode mode, SpannableString content, String avatar, String user) {
        Danmaku danmaku = new Danmaku();
        danmaku.type = type;
        danmaku.mode = mode;
        danmaku.content = content;
        danmaku.avatar = avatar;
        danmaku.user = user;
        return danmaku;
    }

    private void setDanmakus(List<Danmaku> list) {
        if (null != mCacheDanmakuList) {
            // Ids continue from the current cache size: a cache of 20 plus a page of 20 gives the
            // new items ids 20 to 39.
            int position = mCacheDanmakuList.size();
            for (Danmaku danmaku : list) {
                danmaku.id = position;
                position++;
            }
            mCacheDanmakuList.addAll(list);
        }
    }

    /**
     * Makes at most three random picks and returns the first item whose last send was at least the
     * scroll duration ago, 10000 ms with this config. Returns null if all three land on items
     * still on screen.
     */
    private Danmaku getDanmaku() {
        if (mDanmakuList.size() != mCacheDanmakuList.size()) { //与缓存数据同步
            mDanmakuList = new Vector<>(mCacheDanmakuList);
        }
        if (mDanmakuList != null) {
            Random random = new Random();
            for (int i = 0; i < 3; ++i) { // 随机查找三次
                // Picks are independent, so the same item can be tried more than once.
                Danmaku danmaku = mDanmakuList.get(random.nextInt(mDanmakuList.size()));
                if (SystemClock.uptimeMillis() - danmaku.time >= mManager.getConfig().getDurationScroll()) { // 判断是否在屏幕内
                    return danmaku;
                }
            }
        }
        return null;
    }

    /**
     * 评论和点赞的弹幕数据
     */
    public void loadDanmaku() {
        // After danmakuDestroy the domain is null, so no request is made.
        if (mDomain == null) {
            return;
        }

        reqCommentList();
        reqLikedList();
    }

    /**
     * 向服务器请求评论列表
     */
    private void reqCommentList() {
        // A new map is made after each refresh or destroy; its identity marks one paging session,
        // which the callbacks compare against.
        if (null == reqCommentParams) {
            reqCommentParams = new HashMap<>();
            reqCommentParams.put("pageSize", DANMAKU_REQ_SIZE);
        }

        if (reqCommentFlag && !mCommentLoading) {
            mCommentLoading = true;
            // Captured so callbacks can tell whether the session they were sent with is still the
            // current one.
            final Map<String, Object> params = reqCommentParams;
            mDomain.getInteractiveDetailHelper().handleCommentList(reqCommentParams, mDomain.message, new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (params != reqCommentParams) { //已刷新或销毁，不再处理分页数据
                        return;
                    }
                    // Loading is cleared before the type check, so a malformed reply lets a later
                    // display tick retry.
                    mCommentLoading = false;
                    if (null == data || !(data instanceof MtopWirelessAmpInteractGetCommentListByMsgIdData)) {
                        return;
                    }
                    // The cursor for the next page goes into the same map that is passed on the
                    // next call.
                    reqCommentParams.put("beginScore", ((MtopWirelessAmpInteractGetCommentListByMsgIdData) data).nextScore);
                    reqCommentParams.put("beginId", ((MtopWirelessAmpInteractGetCommentListByMsgIdData) data).nextId);
                    List<CommentData> comments = ((MtopWirelessAmpInteractGetCommentListByMsgIdData) data).comments;
                    String hasMore = ((MtopWirelessAmpInteractGetCommentListByMsgIdData) data).hasMore;
                    if (!TextUtils.isEmpty(hasMore)) {
                        reqCommentFlag = hasMore.equalsIgnoreCase("true");
                    }
                    if (null == comments || comments.isEmpty()) {
                        reqCommentFlag = false;
                        return;
                    } else {
                        // A full page of 20 keeps paging; 19 items or fewer ends it.
                        reqCommentFlag = comments.size() < DANMAKU_REQ_SIZE ? false : true;
                    }

                    final List<Danmaku> danmakus = new ArrayList<Danmaku>();
                    List<Target> targets = new ArrayList<Target>();
                    for (CommentData comment : comments) {
                        SpannableString content = mDomain.getInteractiveDetailHelper().getSpannableString(comment.content);
                        danmakus.add(createDanmaku(Danmaku.Type.comment, Danmaku.Mode.scroll, content, null, comment.userId));
                        targets.add(Target.obtain("3", comment.userId));
                    }

                    // Avatars are filled in only in this callback; the page is cached and shown
                    // only when the lookup returns a nonempty member list.
                    mDomain.getInteractiveDetailHelper().handleGroupMember(targets, new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onData(List<GroupMember> groupMembers) {
                            if (params != reqCommentParams) { //已刷新或销毁，不再处理分页数据
                                return;
                            }
                            if (null == groupMembers || groupMembers.isEmpty()) {
                                return;
                            }

                            //按userId生成键值对，再赋值
                            final Map<String, GroupMember> memberMap = new HashMap<String, GroupMember>();
                            for (GroupMember member : groupMembers) {
                                memberMap.put(member.getTargetId(), member);
                            }
                            for (Danmaku danmaku : danmakus) {
                                if (memberMap.containsKey(danmaku.user)) {
                                    danmaku.avatar = memberMap.get(danmaku.user).getAvatarURL();
                                }
                            }
                            setDanmakus(danmakus);
                            // Starts the display loop if this is the first page since the last
                            // refresh.
                            handleDanmaku();
                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    // Only the current session's flag is cleared, so a late failure from an
                    // earlier session does not release a newer request.
                    if (params == reqCommentParams) {
                        mCommentLoading = false;
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 向服务器请求点赞列表，流程和评论列表一致
     */
    private void reqLikedList() {
        // Uses its own params map and loading flag, so comment and like paging run independently.
        if (null == reqLikedParams) {
            reqLikedParams = new HashMap<>();
            reqLikedParams.put("pageSize", DANMAKU_REQ_SIZE);
        }

        if (reqLikeFlag && !mLikeLoading) {
            mLikeLoading = true;
            final Map<String, Object> params = reqLikedParams;
            mDomain.getInteractiveDetailHelper().handleLikedList(reqLikedParams, mDomain.message, new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (params != reqLikedParams) { //已刷新或销毁，不再处理分页数据
                        return;
                    }
                    mLikeLoading = false;
                    if (null == data || !(data instanceof MtopWirelessAmpInteractGetLikeByMsgIdData)) {
                        return;
                    }
                    // Like paging is driven by an id and a timestamp cursor instead of the score
                    // and id used for comments.
                    reqLikedParams.put("beginId", ((MtopWirelessAmpInteractGetLikeByMsgIdData) data).nextId);
                    reqLikedParams.put("beginTimestamp", ((MtopWirelessAmpInteractGetLikeByMsgIdData) data).nextTimestamp);

                    String hasMore = ((MtopWirelessAmpInteractGetLikeByMsgIdData) data).hasMore;
                    if (!TextUtils.isEmpty(hasMore)) {
                        reqLikeFlag = hasMore.equalsIgnoreCase("true");
                    }

                    List<String> userIds = ((MtopWirelessAmpInteractGetLikeByMsgIdData) data).userIdList;
                    if (null == userIds || userIds.isEmpty()) {
                        reqLikeFlag = false;
                        return;
                    } else {
                        reqLikeFlag = userIds.size() < DANMAKU_REQ_SIZE ? false : true;
                    }

                    final Map<String, Danmaku> danMapping = new HashMap<>();
                    final List<Danmaku> danmakus = new ArrayList<>();
                    List<Target> targets = new ArrayList<>();
                    // The message type picks the text shown for every liker; types not listed get
                    // the generic text.
                    final int type = mDomain.getMsgType();
                    String description;
                    switch (type) {
                        case 102:
                            description = "赞了图片";
                            break;
                        case 111:
                            description = "赞了宝贝";
                            break;
                        case 105:
                            description = "赞了视频";
                            break;
                        default:
                            description = "点了赞";
                    }
                    for (String userId : userIds) {
                        // Every liker gets the same text; only the user and the avatar differ.
                        SpannableString content = mDomain.getInteractiveDetailHelper().getSpannableString(description);
                        Danmaku danmaku = createDanmaku(Danmaku.Type.comment, Danmaku.Mode.scroll, content, null, userId);
                        danmakus.add(danmaku);
                        targets.add(Target.obtain("3", userId));
                        danMapping.put(userId, danmaku);
                    }

                    mDomain.getInteractiveDetailHelper().handleGroupMember(targets, new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onData(List<GroupMember> groupMembers) {
                            if (params != reqLikedParams) { //已刷新或销毁，不再处理分页数据
                                return;
                            }
                            if (null == groupMembers || groupMembers.isEmpty()) {
                                return;
                            }

                            final Map<String, GroupMember> memberMap = new HashMap<String, GroupMember>();
                            for (GroupMember member : groupMembers) {
                                memberMap.put(member.getTargetId(), member);
                            }
                            for (Danmaku danmaku : danmakus) {
                                if (memberMap.containsKey(danmaku.user)) {
                                    danmaku.avatar = memberMap.get(danmaku.user).getAvatarURL();
                                }
                            }
                            // Like items go into the same cache as comments and take the next
                            // sequential ids.
                            setDanmakus(danmakus);
                            handleDanmaku();
                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    if (params == reqLikedParams) {
                        mLikeLoading = false;
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 渲染弹幕
     */
    private void handleDanmaku() {
        // Only the first page after a refresh starts the task; later pages just grow the cache
        // that the running task reads.
        if (!mInitFlag) {
            mInitFlag = true;
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mRandomDanmakuTask);
            }
        }
    }

    /**
     * 发评论弹幕
     */
    public void sendDanmaku(Danmaku.Type type, Danmaku.Mode mode, String text, String avatar) {
        // The item is shown at once and added to the cache with id equal to its index. Its send
        // time of now keeps the random picker from choosing it again for one scroll duration.
        Danmaku danmaku = createDanmaku(type, mode, mDomain.getInteractiveDetailHelper().getSpannableString(text), avatar, mDomain.userTarget.getTargetId());
        danmaku.id = mCacheDanmakuList.size();
        danmaku.time = SystemClock.uptimeMillis();
        mCacheDanmakuList.add(danmaku);
        if (null != mManager) {
            mManager.send(danmaku);
            if (null != mHandler) {
                // Removing before posting restarts the loop at once and leaves a single copy of
                // the self-posting task.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mRandomDanmakuTask);
            }
        }
    }

    /**
     * Pausing is a full refresh: views, cache and paging cursors are cleared, and the pause flag
     * is set to false.
     */
    public void danmakuPause() {
        refreshDanmaku(mDomain);
    }

    /**
     * Resuming reloads both lists from the first page; the display loop starts again when a page
     * arrives.
     */
    public void danmakuResume() {
        loadDanmaku();
    }

    public void danmakuDestroy() {
        // The flag and the null handler together stop the display task from running or reposting.
        mDanmakuPause = true;
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (null != mManager.getDanmakuContainer()) {
            mManager.getDanmakuContainer().removeAllViews();
        }
        if (null != mManager) {
            mManager.destroyDanmaku();
        }

        // Clearing and dropping the map makes callbacks still in flight fail the session check and
        // discard their page.
        if (null != reqCommentParams) {
            reqCommentParams.clear();
            reqCommentParams = null;
        }
        if (null != reqLikedParams) {
            reqLikedParams.clear();
            reqLikedParams = null;
        }
        mCacheDanmakuList.clear();
        mDanmakuList.clear();
        mDanmakuIds.clear();
        // With no domain, later loadDanmaku calls return at once.
        mDomain = null;
    }
}
