package com.taobao.homeai.liquid_ext.business.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The comment panel of a post, shown by CommentDailogActivity (the ihome://m.taobao.com/comment
 * link) and in a video feed's comment layout. Its box writes a comment on the post through the
 * community comment component; closing it (the close button, a drag down, or the host's back)
 * tells the host, which slides the panel out and then resets it.
 */
public class CommentDailogFragment extends SupportFragment {

    public interface CommentCallBack {
        void onCommentClosed();
    }

    private static final String PAGE_NAME = "Page_iHomeAPP_CommentWidget";

    private String postId;
    private String targetType;
    private CommentCallBack commentCallBack;

    /**
     * Any of the values may be null: the link gives only those it has.
     */
    public static CommentDailogFragment newInstance(String topCommentIds, String localIds, String postId, String targetType, String groupId, String sourcePage) {
        CommentDailogFragment fragment = new CommentDailogFragment();
        Bundle args = new Bundle();
        args.putString("topCommentIds", topCommentIds);
        args.putString("localIds", localIds);
        args.putString("postId", postId);
        args.putString("targetType", targetType);
        args.putString("groupId", groupId);
        args.putString("sourcePage", sourcePage);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCommentCallBack(CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            postId = args.getString("postId");
            targetType = args.getString("targetType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_comment_dailog, container, false);
        TopToBottomFinishLayout layout = root.findViewById(R.id.fragment_root_layout);
        layout.enableScrollBottom(true);
        layout.setOnFinishListener(new TopToBottomFinishLayout.ScrollFinishListener() {
            @Override
            public void onFinish() {
                closeComment();
            }

            @Override
            public boolean canScrollToTop() {
                return true;
            }

            @Override
            public void onScroll(int top, int sum) {
            }

            @Override
            public void onScrollEnd() {
            }
        });
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeComment();
            }
        });
        root.findViewById(R.id.reply_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInput();
            }
        });
        return root;
    }

    /**
     * Opens the comment box for a new comment on the post, as the comment dialog's reply bar does.
     */
    private void showCommentInput() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("namespace", "iHome");
        params.put("targetId", postId);
        params.put("targetType", targetType);
        params.put("placeholder", getResources().getString(R.string.comment_input_default));
        CommentBizComponent.getInstance(getActivity()).show(getActivity(), params, true, PAGE_NAME);
    }

    /**
     * Closes the panel: the comment box goes and the host is told, which animates the panel out.
     */
    public void closeComment() {
        if (getActivity() != null) {
            CommentBizComponent.getInstance(getActivity()).dismiss();
        }
        if (commentCallBack != null) {
            commentCallBack.onCommentClosed();
        }
    }

    /**
     * Once the panel is out of sight, the draft of the comment box is dropped, so the panel opens
     * clean for the next post.
     */
    public void reset() {
        if (getActivity() != null) {
            CommentBizComponent.getInstance(getActivity()).reset();
        }
    }
}
