/*
 * Renders a file message in the chat flow. componentWillMount creates the presenter and the click
 * helper, onCreateContentHolder inflates the file item layout, and onBindContentHolder fills in
 * the name, the formatted size and an extension-based logo from the File content. Click listeners
 * are attached through MessageViewHelper, and FilePresenter is returned as the presenter
 * implementation that handles the click. Mounting must happen before binding, because binding uses
 * the helper.
 */
package com.taobao.message.filetransfer.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.messageflow.BizMessageView;
import com.taobao.message.chat.component.messageflow.MessageViewHelper;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;

import java.util.regex.Pattern;

@ExportComponent(name = FileMessageView.NAME, preload = true, register = true)
public class FileMessageView extends BizMessageView<File, FileMessageView.FileMessageViewHolder> {
    private String TAG = "FileMessageView";
    public static final  String NAME = "component.message.flowItem.file";
    private MessageViewHelper helper;
    private FilePresenter mFilePresenter;

    public FileMessageView() {
        // Automatic read marking is switched off; FilePresenter marks the message read remotely
        // when its content is clicked.
        setMarkReadAuto(false);
    }

    @Override
    public void componentWillMount(MessageFlowContract.Props props) {
        super.componentWillMount(props);
        // The presenter and helper are built on the first mount only and reused on later mounts,
        // so they keep the props and context of that first mount.
        if(mFilePresenter == null){
            mFilePresenter = new FilePresenter(props, getRuntimeContext(), getModelImpl());
        }
        if(helper == null){
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public FileMessageViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alimp_item_ww_msg_file, parent, false);
        return new FileMessageViewHolder(contentView);
    }

    @Override
    public void onBindContentHolder(FileMessageViewHolder holder, MessageVO<File> data, int position) {
        // Holders are recycled, so the bound MessageVO and its position are stored as tags again
        // on every bind.
        holder.itemView.setTag(data);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        File file = data.content;
        holder.fileTitle.setText(file.getNodeName());
        holder.fileSize.setText(FileTransferViewHelper.bytes2KOrM(file.getNodeSize(), 1, 1, 1));
        String ext = "";
        String fileName = file.getNodeName();
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            // split takes a regular expression, so the dot is quoted. For report.v2.pdf this gives
            // [report, v2, pdf] and the extension pdf, while a name without a dot leaves ext
            // empty.
            String[] splits = fileName.split(Pattern.quote("."), -1);
            // A negative limit keeps trailing empty strings, so "." and "a." both give "".
            if (splits.length > 0)
                ext = splits[splits.length - 1];
        }
        FileTransferViewHelper.setItemLogo(holder, ext);
        helper.initEventListener(holder.itemView);
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        // Null until componentWillMount has run.
        return mFilePresenter;
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        // No separate view implementation is supplied.
        return null;
    }

    public static class FileMessageViewHolder extends RecyclerView.ViewHolder {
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

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public MessageFlowContract.Interface getParentComponent() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
