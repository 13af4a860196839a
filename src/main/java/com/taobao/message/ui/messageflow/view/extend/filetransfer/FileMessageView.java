/*
 * Renders file messages in the message flow list as a card with a type badge, the file name and a
 * readable size, and routes taps to FilePresenter. componentWillMount must run before any bind: it
 * lazily creates the presenter and the MessageViewHelper that onBindContentHolder uses to attach
 * event listeners. Binding reads the File that FileDataHelper.convertFileMessage put in
 * MessageVO.content, formats its size through FileTransferViewHelper.bytes2KOrM, and picks the
 * badge from the name's last extension via setItemLogo. Automatic read marking is off;
 * FilePresenter marks the message read when its content is clicked.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;

import java.util.regex.Pattern;

public class FileMessageView extends BizMessageView<File, FileMessageView.FileMessageViewHolder> {
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "component.message.flowItem.file";
    private String TAG = "FileMessageView";

    //***********************View Part  Start********************
    private FilePresenter mFilePresenter;
    /**
     * Set only in componentWillMount; onBindContentHolder calls it without a null check, so a bind
     * before mount throws NullPointerException.
     */
    private MessageViewHelper helper;
    //***********************View Part  End**********************

    public FileMessageView(){
        // Read state is not set when the item is displayed; FilePresenter.onContentClick calls
        // markReadRemote when the file is opened.
        setMarkReadAuto(false);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }
        super.componentWillMount(props);
        // The null checks stop a repeated mount from replacing the presenter and helper, so both
        // keep the props from the first mount.
        if (mFilePresenter == null) {
            mFilePresenter = new FilePresenter(props, getModelImpl());
        }
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public FileMessageViewHolder onCreateContentHolder(RelativeLayout viewGroup, int viewType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (FileMessageViewHolder) ipChange$.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/FileMessageView$FileMessageViewHolder;", new Object[]{this, viewGroup, new Integer(viewType)});
        }
        // The layout is inflated with attachToRoot false, so the list adds the view to its parent
        // rather than this call; the holder then looks up its three text views.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alimp_item_ww_msg_file, viewGroup, false);
        return new FileMessageViewHolder(view);
    }

    @Override
    public void onBindContentHolder(FileMessageViewHolder holder, MessageVO<File> messageVO, int position) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/FileMessageView$FileMessageViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, messageVO, new Integer(position)});
            return;
        }
        // The message and its position are stored on the item view itself, so code that holds only
        // the view can recover which item it shows.
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        File file = messageVO.content;
        // A null node name leaves the title empty and, further down, yields the default badge.
        holder.fileTitle.setText(file.getNodeName());
        // The size is shown with one decimal at every unit; for example, 1536 bytes becomes
        // "1.5KB".
        holder.fileSize.setText(FileTransferViewHelper.bytes2KOrM(file.getNodeSize(), 1, 1, 1));
        String fileName = file.getNodeName();
        String fileType = "";
        // Names without a dot, and empty or null names, keep fileType as "", which setItemLogo
        // maps to the default badge.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")){
            String[] strings = fileName.split(Pattern.quote("."), -1);
            // A negative limit keeps trailing empty parts, so "a.tar.gz" gives "gz", and "notes."
            // gives "".
            if (strings.length > 0){
                fileType = strings[strings.length - 1];
            }
        }
        FileTransferViewHelper.setItemLogo(holder, fileType);
        helper.initEventListener(holder.itemView);

    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (BaseReactView<BaseState>) ipChange$.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (BaseReactPresenter<BaseState>) ipChange$.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }
        // Null until componentWillMount has run.
        return mFilePresenter;
    }

    @NonNull
    @Override
    public String getName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public int getVersion() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (MessageFlowViewContract.Interface) ipChange$.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }
        return null;
    }

    // Lets a reloaded patch call super methods, selected by the hash of the method name
    public static Object ipc$super(FileMessageView view, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            // The single case forwards to the base class's componentWillMount through
            // super$componentWillMount.
            case -1985505044:
                view.super$componentWillMount((MessageFlowViewContract.Props) args[0]);
                return null;
            default:
                // An unknown method name throws InstantReloadException, reporting the name, its
                // hash and this class's path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/message/ui/messageflow/view/extend/filetransfer/FileMessageView"));
        }
    }

    /**
     * Holds the three text views of one file card, looked up once when the holder is created;
     * fileThumb is a text badge whose background and label setItemLogo sets for each file type.
     */
    public static class FileMessageViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView fileThumb;
        public TextView fileTitle;
        public TextView fileSize;

        public FileMessageViewHolder(View itemView) {
            super(itemView);
            fileThumb = (TextView) itemView.findViewById(R.id.aliwx_file_image_thumb);
            fileTitle = (TextView) itemView.findViewById(R.id.aliwx_file_title);
            fileSize = (TextView) itemView.findViewById(R.id.aliwx_file_size);
        }
    }

    /**
     * Bridge that lets the static ipc$super reach the base componentWillMount, which a static
     * method cannot call through super.
     */
    private void super$componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }
}
