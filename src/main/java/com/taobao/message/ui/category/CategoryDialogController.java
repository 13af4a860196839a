/*
 * Drives the dialogs of a conversation list. A lazily built progress dialog is shown by onStart
 * and hidden by onFinish, and onFail shows an error dialog. These three callbacks only produce UI
 * for DELETE_ITEM_TYPE; other types are just logged. The long-press menu is filtered by per-item
 * mask bits. A chosen entry goes back through the IEventDispatcher as a BubbleEvent carrying the
 * entry's text, so receivers match on the label strings rather than on a position.
 */
package com.taobao.message.ui.category;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventDispatcher;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.view.conversation.ConversationViewObject;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialogController {
    private static final String TAG = "ConversationDialogPresenter";
    /**
     * These labels are both shown in the menu and sent as strArg0 of the click event, so changing
     * one changes what receivers must compare against.
     */
    public static final String STR_TOP = "置顶会话";
    public static final String STR_UN_TOP = "取消置顶";
    public static final String STR_DEL = "删除会话";
    public static final String STR_READ = "标记已读";
    /**
     * Bits of ConversationViewObject.dialogFlags; a set bit hides the matching menu entry.
     */
    public static final int DEL_MASK = 0x00000001;
    public static final int READ_MASK = 0x00000002;
    public static final int TOP_MASK = 0x00000004;
    private Context mContext;
    private IEventDispatcher mDispatcher;
    private ProgressDialog mProgressDialog;

    public static final int ENABLED = 0x00000000;
    public static final int DISABLED = 0x00000001;


    /**
     * Operation types passed to onStart, onFinish and onFail.
     */
    public static final int DELETE_ITEM_TYPE = 1;
    public static final int REFRESH_LIST_TYPE = 2;
    private String mIdentify = "";

    public CategoryDialogController(
            @NonNull Context context,
            @NonNull ModelCategory data,
            String mIdentify,
            IEventDispatcher mDispatcher) {
        this.mContext = context;
        this.mIdentify = mIdentify;
        this.mDispatcher = mDispatcher;
    }

    /**
     * Created once on first use and reused, so show and dismiss act on the same dialog; it is
     * cancellable, so the user can close it before onFinish.
     */
    private ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle(R.string.tip_title);
            mProgressDialog.setMessage(mContext.getResources().getString(R.string.notice_funcingtip));
            mProgressDialog.setCancelable(true);
        }
        return mProgressDialog;
    }

    public void onStart(final int type) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "IProgressStateListener onStart type=", type);
        }
        if (type == DELETE_ITEM_TYPE) {
            getProgressDialog().show();
        }
    }

    public void onProgress(int type, int progress) {

    }

    public void onFinish(final int type) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "IProgressStateListener onFinish type=", type);
        }
        if (type == DELETE_ITEM_TYPE) {
            // If onStart was not called for this type first, this creates a dialog only to dismiss
            // it.
            getProgressDialog().dismiss();
        }
    }

    public void onFail(final int type, String errorMsg) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "IProgressStateListener onFail type=", type);
        }
        String msg;
        if (type == DELETE_ITEM_TYPE) {
            msg = mContext.getResources().getString(R.string.delmsgfail);
            // A null errorMsg leaves only the generic failure text; otherwise the message is
            // appended on a new line.
            if (errorMsg != null) {
                msg += ("\n" + errorMsg);
            }
            TBMaterialDialog dialog = new TBMaterialDialog.Builder(mContext)
                    .title(Env.getApplication().getString(R.string.prompt_title))
                    .content(msg)
                    .positiveText("确定")
                    .positiveType(TBButtonType.NORMAL)
                    .build();
            // The dialog can only be closed with its confirm button, not by tapping outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * Returns true when the long press was consumed, either because a menu was shown or because
     * the item was null, and false when every entry was masked out.
     */
    public boolean onItemLongClick(final ConversationViewObject selectItem) {
        if (selectItem == null) {
            return true;
        }
        List<TBSimpleListItem> listItems = new ArrayList<>(3);
        // Example: dialogFlags 0x2 with unReadNum 5 and isPinned true gives delete and unpin;
        // flags 0x7 give no entries and the method returns false.
        if ((selectItem.dialogFlags & DEL_MASK) == 0) {
            listItems.add(new TBSimpleListItem(STR_DEL, TBSimpleListItemType.NORMAL));
        }
        // Mark-read is offered only when the item has unread messages.
        if ((selectItem.dialogFlags & READ_MASK) == 0 && selectItem.unReadNum != 0) {
            listItems.add(new TBSimpleListItem(STR_READ, TBSimpleListItemType.NORMAL));
        }
        if ((selectItem.dialogFlags & TOP_MASK) == 0) {
            listItems.add(new TBSimpleListItem(selectItem.isPinned ? STR_UN_TOP : STR_TOP, TBSimpleListItemType.NORMAL));
        }
        int size = listItems.size();
        if (size > 0) {
            final TBSimpleListItem[] chooses = listItems.toArray(new TBSimpleListItem[0]);
            new TBMaterialDialog.Builder(mContext)
                    .items(chooses)
                    .itemsCallback(new TBMaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(
                                TBMaterialDialog dialog, View view, int position, TBSimpleListItem item) {
                            // Looked up by position in the local array, which has the same order
                            // as the menu built above.
                            TBSimpleListItem chosenItem = chooses[position];
                            BubbleEvent dialogEvent = new BubbleEvent(ContractCategoryList.Event.ON_ITEM_DIALOG_CLICK_EVENT, selectItem);
                            dialogEvent.strArg0 = chosenItem.getText();
                            // The selected conversation object travels as the event payload, so
                            // the receiver knows which item the action applies to.
                            mDispatcher.dispatch(dialogEvent);
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else {
            return false;
        }
        return true;
    }


}
