/*
 * Toggles a like on a feed item or comment. It first makes sure a user is logged in, then reads
 * the item id, current liked state and count from a positional data list. It sends an add or
 * remove request, plays the like animation on a nearby state view and adjusts the count text next
 * to it. For comments it also broadcasts the new state locally, and unless trackerEnabled is set
 * it vibrates on a new like and reports the click. syncPraiseState separately copies a cached like
 * state into a cell.
 */
package com.taobao.android.cmykit.event;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.componentNew.IHEStateView;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.StringUtil;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

import app.media.ActionCallbacks;
import app.media.FeedsContainer;
import app.media.LikeRequest;
import app.media.Services2;
import app.media.StateHub;

public class PraiseEventHandler extends BaseEventHandler {//点赞

    /**
     * Set by handleAction and kept between calls; doHandle reuses whatever cell was stored last,
     * and it may be null.
     */
    private BaseCell cell;
    private FeedsContainer cellContext;

    /**
     * Entry point that supplies the cell, which may be null; handleEventWithFlag writes "like" into
     * cell.l and merges tracking from it when there is one.
     */
    public void handleAction(View view, String eventName, Object originalData, Object params, Object actionTarget, BaseCell cell, FeedsContainer cellContext, boolean trackerEnabled) {
        this.cell = cell;
        this.cellContext = cellContext;
        handleEventWithFlag(view, eventName, originalData, params, actionTarget, trackerEnabled);
    }

    /**
     * Entry point without a tracker flag; the post-login retry also calls it, so a retried like
     * always vibrates and reports its click.
     */
    @Override
    public void doHandle(View view, String eventName, Object originalData, Object params, Object actionTarget) {
        handleEventWithFlag(view, eventName, originalData, params, actionTarget, false);
    }

    @Override
    public void handleEventWithFlag(final View view, final String eventName, final Object originalData, final Object params, final Object actionTarget, boolean trackerEnabled) {
        // With no user id, the user is sent to login and the action is retried from start()
        // through doHandle; nothing else runs now.
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            IHomeLogin.getInstance().loginWithCallbackAndFlag(
                    true, new ActionCallbacks() {
                        @Override
                        public void start() {
                            doHandle(view, eventName, originalData, params, actionTarget);
                        }

                        @Override
                        public void stop() {
                        }

                        @Override
                        public void reset() {
                        }
                    }, true);
            return;
        }

        // Expected list layout: 0 tag of the animation view, 1 item id, 2 liked state, 3 count as
        // a string, 6 click tracking object, 7 optional content type. An empty or non-list value
        // does nothing.
        if (originalData instanceof List && !((List) originalData).isEmpty()) {
            boolean isComment = false;
            // If params is not a JSONObject this throws and is ignored, leaving isComment false.
            try {
                isComment = "comment".equals(((JSONObject) params).getString("resourceName"));
            } catch (Exception e) {
            }
            boolean isPraised = false;
            try {
                List<Object> data = (List) originalData;
                String detailId = (String) data.get(1);
                int praiseNum = 0;
                // Liked state may arrive as a Boolean or as a String such as "true"; any other
                // type counts as not liked.
                if (data.get(2) instanceof Boolean) {
                    isPraised = (Boolean) data.get(2);
                } else if (data.get(2) instanceof String) {
                    isPraised = Boolean.parseBoolean((String) data.get(2));
                } else {
                    isPraised = false;
                }
                //禁言处理
                if (IHomeLogin.getInstance().isForbiddenAll() && !isPraised) {
                    HomeToast.makeTextWithDuration(view.getContext(), view.getContext().getResources().getString(R.string.forbidden_operation), 1820).show();
                    return;
                }
                if (data.get(3) != null) {
                    // A non-numeric count throws and jumps to the outer catch, skipping the
                    // request and view updates, though the click report below still runs.
                    praiseNum = Integer.parseInt((String) data.get(3));
                }
                if (data.get(4) != null) {
                    data.get(4);
                }

                // Type precedence: POST by default, then index 7 when the list has at least eight
                // items, then "CommunityComment" for comments; an empty result falls back to POST.
                String contentTypeName = ResTypeEnum.POST.getValue();
                if (data.size() >= 8) {
                    contentTypeName = (String) data.get(7);
                }
                if (isComment) {
                    contentTypeName = "CommunityComment";
                }
                if (TextUtils.isEmpty(contentTypeName)) {
                    contentTypeName = ResTypeEnum.POST.getValue();
                }

                LikeRequest likeRequest = new LikeRequest();
                // The cell records the state after the toggle, so a liked item is stored as
                // like=false.
                if (cell != null) {
                    cell.l.put("like", !isPraised);
                }
                // likeRequest holds the state and count after the toggle, e.g. liked with count 5
                // becomes liked=false, count=4; the manager still receives the old count, "5".
                if (isPraised) {
                    likeRequest.liked = false;
                    likeRequest.count = praiseNum - 1;

                    new LikeRequestManager(view.getContext()).removeLikeAndDecrement(detailId, contentTypeName, String.valueOf(praiseNum), null, null);

                } else {
                    // Haptic feedback only on a new like, and only when trackerEnabled is false.
                    if (!trackerEnabled) {
                        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(10);
                    }
                    likeRequest.liked = true;
                    likeRequest.count = praiseNum + 1;
                    new LikeRequestManager(view.getContext()).addLikeAndIncrement(detailId, contentTypeName, String.valueOf(praiseNum), null, null);
                }

                // Animation view search order: the tag from index 0 inside the clicked view, then
                // among its siblings, then the "TwoForms" tag, then the first sibling that is an
                // IHEStateView.
                View target = view.findViewWithTag(data.get(0));
                if (target == null) {
                    target = ((ViewGroup) view.getParent()).findViewWithTag(data.get(0));
                }
                if (target == null) {
                    target = ((ViewGroup) view.getParent()).findViewWithTag("TwoForms");
                }

                int count = ((ViewGroup) view.getParent()).getChildCount();
                if (target == null) {
                    for (int i = 0; i < count; i++) {
                        View targetTemp = ((ViewGroup) view.getParent()).getChildAt(i);
                        if (targetTemp instanceof IHEStateView) {
                            target = targetTemp;
                            break;
                        }
                    }
                }

                if (target != null) {
                    ((IHEStateView) target).doAnim(likeRequest.liked);
                }

                // 未找到目标时为 count
                int targetIndex = count;
                // Finds the target's position among the clicked view's siblings; targetIndex stays
                // count when there is no target, so no count text is touched.
                for (int i = 0; i < count; i++) {
                    View targetTemp = ((ViewGroup) view.getParent()).getChildAt(i);
                    if (target != null && targetTemp == target) {
                        targetIndex = i;
                        break;
                    }
                }

                // The count text is the sibling after the target when that is a DXNativeTextView,
                // otherwise the one before it. For children [icon, text] with the icon at 0, index
                // 1 is updated.
                if (targetIndex + 1 < count) {
                    View praiseNumView = ((ViewGroup) view.getParent()).getChildAt(targetIndex + 1);
                    if (praiseNumView instanceof DXNativeTextView) {
                        try {
                            // The shown number moves by one on its own, apart from praiseNum; text
                            // that is not a number is logged and left as is.
                            int praiseCountInt = Integer.parseInt(((DXNativeTextView) praiseNumView).getText().toString());

                            if (isPraised) {
                                --praiseCountInt;
                            }else{
                                ++praiseCountInt;
                            }

                            //避免出现负数
                            if(praiseCountInt < 0){
                                praiseCountInt = 0;
                            }

                            ((DXNativeTextView) praiseNumView).setText(String.valueOf(praiseCountInt));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // No text view after the target, so the sibling before it is tried; a cast
                        // failure is only logged.
                        praiseNumView = ((ViewGroup) view.getParent()).getChildAt(targetIndex - 1);
                        try {
                            int praiseCountInt = Integer.parseInt(((DXNativeTextView) praiseNumView).getText().toString());
                            if (isPraised) {
                                --praiseCountInt;
                            }else{
                                ++praiseCountInt;
                            }

                            //避免出现负数
                            if(praiseCountInt < 0){
                                praiseCountInt = 0;
                            }

                            ((DXNativeTextView) praiseNumView).setText(String.valueOf(praiseCountInt));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (targetIndex < count) {
                    // Target is the last child, so only the sibling before it can hold the count.
                    View praiseNumView = ((ViewGroup) view.getParent()).getChildAt(targetIndex - 1);
                    try {
                        int praiseCountInt = Integer.parseInt(((DXNativeTextView) praiseNumView).getText().toString());
                        if (isPraised) {
                            --praiseCountInt;
                        }else{
                            ++praiseCountInt;
                        }

                        //避免出现负数
                        if(praiseCountInt < 0){
                            praiseCountInt = 0;
                        }

                        ((DXNativeTextView) praiseNumView).setText(String.valueOf(praiseCountInt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (isComment) {
                    // Comments notify other screens through a local broadcast carrying the
                    // handler's originalData field (not the list argument), want code 1, and the
                    // new liked state and count as strings.
                    Intent intentNotify = new Intent("ACTION_NOTIFY_CHANGE");
                    intentNotify.putExtra("PARAMS_NEW_DATA", (JSONObject) this.originalData);
                    intentNotify.putExtra("PARAMS_ACTION_WANT", 1);
                    intentNotify.putExtra("isLiked", likeRequest.liked + "");
                    intentNotify.putExtra("likeCount", likeRequest.count + "");
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intentNotify);
                }

            } catch (Exception e) {
                // Any failure above is logged to logcat and TLog; the click report below still
                // runs.
                e.printStackTrace();
                Log.e("cmyPraise", Log.getStackTraceString(e));
                TLog.loge("PraiseEventHandler", "", e);
            }

            // Click report: the entry at index 6 gets mode "1" for a new like and "0" for an
            // unlike, is merged with the cell's tracking params and sent; a missing or wrong-typed
            // entry is only logged.
            if (!trackerEnabled) {
                try {
                    clickObject = (JSONObject) ((List) originalData).get(6);
                    if(clickObject != null) {
                        clickObject.getJSONObject("args").put("mode", isPraised ? "0" : "1");
                        UtTrackUtils.mergeCellUtParams(cell, clickObject);
                        ClickTracker.reportClick(clickObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the cached like state for the cell's postId into the cell and returns true, or
     * returns false when StateHub has none. The key joins the resolved like type value with the
     * id, using a default type when contentTypeName is empty.
     */
    public static boolean syncPraiseState(BaseCell cell) {
        String detailId = cell.l.getString("postId");
        String resType = cell.l.getString("contentTypeName");
        if (StringUtil.isEmpty(resType)) {
            resType = InteractionTypeConfig.DEF_LIKE_RES_TYPE;
        }
        String resTypeValue = InteractionTypeConfig.getInstance().getTypeValue(resType, InteractType.LIKE, resType);
        Object likeObj = StateHub.getInstance().getState("like", BizKeyUtils.joinKey(resTypeValue, detailId));
        if (likeObj != null) {
            JSONObject jsonObject = (JSONObject) likeObj;
            jsonObject.getString("id");
            String praiseCount = jsonObject.getString("likeCount");
            String isPraised = jsonObject.getString("isLiked");
            jsonObject.getString("type");
            // An empty cached count is derived from the cell's own praiseNum: "5" with isLiked
            // "true" becomes "6", with anything else "4"; an unparsable praiseNum leaves it empty,
            // so praiseNum is not overwritten.
            if ("".equalsIgnoreCase(praiseCount)) {
                try {
                    String praiseCountTemp = cell.l.getString("praiseNum");
                    if (Boolean.valueOf(isPraised) == true) {
                        praiseCount = String.valueOf(Integer.parseInt(praiseCountTemp) + 1);
                    } else {
                        praiseCount = String.valueOf(Integer.parseInt(praiseCountTemp) - 1);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            if (!"".equalsIgnoreCase(praiseCount)) {
                cell.l.put("praiseNum", praiseCount);
            }

            cell.l.put("like", isPraised);
            return true;
        }

        return false;
    }

    /**
     * Returns false; this handler reports its own click inside handleEventWithFlag.
     */
    @Override
    public boolean shouldTrackClick() {
        return false;
    }
}
