/*
 * Tags list item views with their row data and position, then routes that data by kind when a
 * tagged view attaches to a window. setListDataToView wraps data and position in a ListTraceItem
 * stored under DATA_VIEW_TAG, and ListItemOnAttachStateChangeListener reads it back through
 * getListDataFromView. Message rows, and any item that is neither a conversation nor a title, are
 * handed to one static processor installed by setListAttachStateTraceProcessor; if none is set
 * when a view attaches, that call is skipped. Conversation rows are instead sorted by feature,
 * business type, conversation type, subtype and live-area code.
 */
package com.taobao.message.helper;

import android.text.TextUtils;
import android.view.View;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.manager.IListAttachStateTraceProcessor;
import com.taobao.message.model.ConversationModel;
import com.taobao.message.model.ConversationType;
import com.taobao.message.model.CvsType;
import com.taobao.message.model.GroupBizType;
import com.taobao.message.ui.category.view.conversation.ConversationViewObject;
import com.taobao.message.ui.category.view.title.TitleViewObject;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.util.LiveAreaUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听列表显示的View
 */

public class AttachStateTraceHelper {

    public static final String TAG = "AttachStateTraceHelper";

    /**
     * Shared by every ListItemOnAttachStateChangeListener; while null, message and generic items
     * are not forwarded.
     */
    private static IListAttachStateTraceProcessor listAttachStateTraceProcessor;

    /**
     * Replaces any earlier processor, and passing null turns forwarding off.
     */
    public static void setListAttachStateTraceProcessor(IListAttachStateTraceProcessor listAttachStateTraceProcessor) {
        AttachStateTraceHelper.listAttachStateTraceProcessor = listAttachStateTraceProcessor;
    }

    /**
     * View on attach listener
     */
    public static class ViewOnAttachStateChangeListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {

        }

    }

    /**
     * 列表项View的附加监听
     */
    public static class ListItemOnAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Views never tagged through setListDataToView, or tagged with a plain TraceItem, give
            // null here and are ignored.
            final ListTraceItem listConversationViewObject = getListDataFromView(view);
            if (listConversationViewObject != null) {
                if (listConversationViewObject.data instanceof ConversationViewObject) {
                    final ConversationViewObject vo = (ConversationViewObject) listConversationViewObject.data;
                    if(MessageLog.isDebug()){
                        MessageLog.d(TAG, "onViewAttachedToWindow, ", vo.title);
                    }
                    // Conversation rows whose dataObject is not a ConversationModel stop here.
                    if (!(vo.dataObject instanceof ConversationModel)) {
                        return;
                    }
                    ConversationModel cvsModel = (ConversationModel) vo.dataObject;
                    // Branches are tested in order and only the first match runs; for example, a
                    // SERVICE conversation whose feature is "daren" takes this first branch, not
                    // the service one.
                    if("daren".equals(cvsModel.conversationFeature)
                            || ConversationType.SUBSCRIBE.name().equals(cvsModel.conversationFeature)){
                        Map<String, String> exParam = new HashMap<>();
                        // A null or empty ccode is stored as the empty string, so the map never
                        // holds a null value.
                        exParam.put("msgtypeid", TextUtils.isEmpty(cvsModel.ccode)?"":cvsModel.ccode);
                    } else if (GroupBizType.pub.code().equals(cvsModel.bizType) && "10".equals(cvsModel.bizSubType)) {
                        Map<String, String> exParam = new HashMap<>();
                        exParam.put("ccode", TextUtils.isEmpty(cvsModel.ccode)?"":cvsModel.ccode);
                    } else if(cvsModel.conversationType == ConversationType.SERVICE){
                        Map<String, String> exParam = new HashMap<>();
                        exParam.put("msgtypeid", TextUtils.isEmpty(cvsModel.ccode)?"":cvsModel.ccode);
                        exParam.put("type", "service");
                    } else if (CvsType.family.code().equals(cvsModel.conversationSubType)) {
                        Map<String, String> exParam = new HashMap<>();
                        exParam.put("msgtypeid", TextUtils.isEmpty(cvsModel.ccode)?"":cvsModel.ccode);
                        exParam.put("cvstype", "family");
                    } else if(LiveAreaUtil.isLiveArea(cvsModel.ccode)){
                        Map<String, String> exParam = new HashMap<>();
                        exParam.put("cvstype", LiveAreaUtil.getLiveAreaGeo());
                    }
                } else if (listConversationViewObject.data instanceof TitleViewObject){

                } else {
                    // MessageVO items use the overload that also passes the row position, while
                    // any other item type is passed as the whole ListTraceItem, which carries its
                    // own index.
                    if(listConversationViewObject.data instanceof MessageVO){
                        MessageVO messageVO = (MessageVO) listConversationViewObject.data;
                        if(listAttachStateTraceProcessor != null) {
                            listAttachStateTraceProcessor.onViewAttachedToWindow(view, messageVO, listConversationViewObject.index);
                        }
                    } else {
                        if(listAttachStateTraceProcessor != null) {
                            listAttachStateTraceProcessor.onViewAttachedToWindow(view, listConversationViewObject);
                        }
                    }
                }

            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    }

    /**
     * 用于保存View的tag-id
     */
    public static int DATA_VIEW_TAG = 0xff000001;

    /**
     * Payload kept on a view under DATA_VIEW_TAG; pageName is never filled by setListDataToView.
     */
    public static class TraceItem{
        public Object data;
        public String pageName;
    }

    /**
     * Adds the adapter position, copied from the position argument of setListDataToView.
     */
    public static class ListTraceItem extends TraceItem {
        public int index;
    }

    /**
     * Overwrites any earlier tag, so a recycled view reports its latest row; a null view or null
     * data leaves the old tag in place, because setDataToView skips both.
     */
    public static void setListDataToView(Object data, int position, View view){
        ListTraceItem listTraceItem = new ListTraceItem();
        listTraceItem.index = position;
        listTraceItem.data = data;
        setDataToView(listTraceItem, view);
    }

    /**
     * Returns null for a null view, an untagged view, or a tag of any other type.
     */
    public static ListTraceItem getListDataFromView(View view){
        Object data = getDataFromView(view);
        if(data instanceof ListTraceItem){
            return  (ListTraceItem) data;
        }
        return null;
    }

    /**
     * view.setTag(data)
     */
    public static void setDataToView(Object data, View view){
        if(view != null && data != null){
            // Uses a keyed tag, so the view's unkeyed setTag slot stays free for other code.
            view.setTag(DATA_VIEW_TAG, data);
        }
    }

    /**
     * return view.getTag
     */
    public static Object getDataFromView(View view){
        return view != null ? view.getTag(DATA_VIEW_TAG) : null;
    }
}
