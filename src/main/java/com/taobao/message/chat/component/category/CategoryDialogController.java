/*
 * Shows the long-press action menu for a conversation item, and progress and failure dialogs
 * around deleting it. onItemLongClick reads the item's dialogFlags bitmask to choose which
 * labelled options to offer, then dispatches the picked option as a bubble event through the
 * injected dispatcher. onStart, onFinish and onFail act only for DELETE_ITEM_TYPE. Start shows the
 * shared progress dialog, finish dismisses it, and fail pops an alert with the error text.
 */
package com.taobao.message.chat.component.category;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.android.revisionswitch.TBRevisionSwitchManager;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.category.view.conversation.ConversationViewObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventDispatcher;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryDialogController {
  private static final String TAG = "ConversationDialogPresenter";

  private Context mContext;
  private String mIdentify = "";
  private IEventDispatcher mDispatcher;
  private ProgressDialog mProgressDialog;

  public CategoryDialogController(@NonNull Context context, String identify, IEventDispatcher dispatcher) {
    mContext = context;
    mIdentify = identify;
    mDispatcher = dispatcher;
  }

  /**
   * Created lazily and then reused, so onStart and onFinish show and dismiss the same dialog
   * instance.
   */
  private ProgressDialog getProgressDialog() {
    if(mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(mContext);
      mProgressDialog.setTitle(R.string.tip_title);
      mProgressDialog.setMessage(mContext.getResources().getString(R.string.notice_funcingtip));
      mProgressDialog.setCancelable(true);
    }
    return mProgressDialog;
  }

  public void onStart(int type) {
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "IProgressStateListener onStart type=", type);
    }
    // Other types, such as REFRESH_LIST_TYPE, are only logged.
    if (type == DELETE_ITEM_TYPE) {
      getProgressDialog().show();
    }
  }

  public void onProgress(int type, int id) {

  }

  public void onFinish(int type) {
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "IProgressStateListener onFinish type=", type);
    }
    if (type == DELETE_ITEM_TYPE) {
      getProgressDialog().dismiss();
    }
  }

  public void onFail(int type, String errorMsg) {
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "IProgressStateListener onFail type=", type);
    }
    if (type == DELETE_ITEM_TYPE) {
      String msg = mContext.getResources().getString(R.string.delmsgfail);
      // A non-null errorMsg is appended on a new line, so "timeout" yields the base failure text,
      // a line break, then "timeout"; a null errorMsg leaves the base text alone.
      msg = errorMsg != null ?  msg+"\n"+errorMsg : msg;
      TBMaterialDialog dialog = new TBMaterialDialog.Builder(mContext)
          .title(Env.getApplication().getString(R.string.prompt_title))
          .content(msg)
          .positiveText("确定")
          .positiveType(TBButtonType.NORMAL).build();
      // Tapping outside does not close the alert; only the positive button does.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

  /**
   * DEL_MASK, READ_MASK and TOP_MASK hide their option when set, while NO_REMIND, UNFOLLOWED,
   * SETTING and EXIT_GROUP show theirs when set. For example, flags 0x09 (DEL_MASK|NO_REMIND) drop
   * the delete option and add the no-remind one.
   */
  public static final int DEL_MASK = 0x01;
  public static final int READ_MASK = 0x02;
  public static final int TOP_MASK = 0x04;
  public static final int NO_REMIND = 0x08;
  public static final int UNFOLLOWED = 0x010;
  public static final int SETTING = 0x020;
  /** 退出群组 */
  public static final int EXIT_GROUP = 0x040;

  //标识可用
  public static final int ENABLED = 0;
  //标记功能不可用
  public static final int DISABLED = 1;

  public static final String STR_READ = "标记已读";
  public static final String STR_DEL = "删除会话";
  public static final String STR_TOP = "置顶会话";
  public static final String STR_UN_TOP = "取消置顶";
  /**
   * Not final, because onItemLongClick rewrites it on every long press from the revision switch.
   */
  public static String STR_UNFOLLOWED = "取消关注";
  public static final String STR_NO_REMIND = "免打扰";
  public static final String STR_SETTING = "设置";
  public static final String STR_EXIT_GROUP = "退出群组";

  public static final int DELETE_ITEM_TYPE = 1;
  /** 刷新会话列表数据类型 */
  public static final int REFRESH_LIST_TYPE = 2;
  public boolean onItemLongClick(final ConversationViewObject selectItem) {

    if(selectItem != null) {
      try{
        // If reading the switch throws, the label keeps whatever value it last held.
        if(TBRevisionSwitchManager.getInstance().getRevisionSwitchValue("newContentEnable")){
          STR_UNFOLLOWED="取消订阅";
        }else{
          STR_UNFOLLOWED="取消关注";
        }
      }catch(Throwable e){
      }
      // Options are added in a fixed order: pin or unpin, mark read, delete, no-remind, unfollow,
      // settings, exit group. The dialog shows them in that order.
      final List<TBSimpleListItem> mItems = new ArrayList(3);
      if((selectItem.dialogFlags & TOP_MASK) == 0) {
        mItems.add(new TBSimpleListItem(selectItem.isPinned ? STR_UN_TOP : STR_TOP, TBSimpleListItemType.NORMAL));
      }
      // The mark-read option also needs a nonzero unread count, so a fully read conversation never
      // offers it.
      if((selectItem.dialogFlags & READ_MASK) == 0 && selectItem.unReadNum != 0){
        mItems.add(new TBSimpleListItem(STR_READ, TBSimpleListItemType.NORMAL));
      }
      if((selectItem.dialogFlags & DEL_MASK) == 0) {
        mItems.add(new TBSimpleListItem(STR_DEL, TBSimpleListItemType.NORMAL));
      }
      if(hasNoRemindItem(selectItem.dialogFlags)) {
        mItems.add(new TBSimpleListItem(STR_NO_REMIND, TBSimpleListItemType.NORMAL));
      }

      if (hasUnfollowedItem(selectItem.dialogFlags)) {
        mItems.add(new TBSimpleListItem(STR_UNFOLLOWED, TBSimpleListItemType.NORMAL));
      }

      if((selectItem.dialogFlags & SETTING) == SETTING){
        mItems.add(new TBSimpleListItem(STR_SETTING, TBSimpleListItemType.NORMAL));
      }

      if (hasExitGroupItem(selectItem.dialogFlags)) {
        mItems.add(new TBSimpleListItem(STR_EXIT_GROUP, TBSimpleListItemType.NORMAL));
      }

      // With no options the long press is reported as not handled. Otherwise, and also when
      // selectItem is null, the method returns true.
      if(mItems.size() <= 0) {
        return false;
      }
      final TBSimpleListItem[] chooses = (TBSimpleListItem[])mItems.toArray(new TBSimpleListItem[0]);
      new TBMaterialDialog.Builder(mContext).items(chooses).itemsCallback(new TBMaterialDialog.ListCallback() {
        @Override
        public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem which) {
          // Positions map straight into chooses, since the dialog was built from that same array.
          TBSimpleListItem item = chooses[position];
          // The event carries the conversation as its object. The chosen action is identified only
          // by its label text, placed in both strArg0 and the "chooseText" data entry.
          BubbleEvent event = new BubbleEvent("event.message.category.dialog.click", selectItem);
          event.strArg0 = item.getText();
          Map data = new HashMap(1);
          data.put("chooseText", item.getText());
          event.data = data;
          mDispatcher.dispatch(event);
          dialog.dismiss();
        }
      }).show();
    }
    return true;
  }

  /**
   * Each helper tests one bit and is true only when that bit is set.
   */
  public static boolean hasNoRemindItem(int dialogFlags) {
    return (dialogFlags & NO_REMIND) == NO_REMIND;
  }

  public static boolean hasUnfollowedItem(int dialogFlag) {
    return (dialogFlag & UNFOLLOWED) == UNFOLLOWED;
  }

  public static boolean hasExitGroupItem(int dialogFlag) {
    return (dialogFlag & EXIT_GROUP) == EXIT_GROUP;
  }
}
