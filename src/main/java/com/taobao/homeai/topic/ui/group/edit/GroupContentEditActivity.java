/*
 * Lets a user edit a group's description or announcement text and submit it, returning the updated
 * model to the calling fragment. start packs a topic id, an edit-action string and the model into
 * an Intent; onCreate binds the views, reads those extras back and configures the page from the
 * resolved EditEnum, which picks the title, hint, minimum lines, length limit and Enter handling.
 * The publish button stays disabled until the user edits the text; pressing it trims the text and
 * sends it through GroupEditPresenter.editGroup. On a success response the text is written into
 * the model, which is returned with RESULT_OK before the page closes, and onDestroy cancels any
 * request still held.
 */
package com.taobao.homeai.topic.ui.group.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.common.EditEnum;
import com.taobao.homeai.topic.ui.group.model.GroupEditModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.ScreenUtils;

/**
 * 群描述、公告文本编辑页
 */
public class GroupContentEditActivity extends SupportActivity {
    /**
     * When this static field holds an IpChange, every method and callback in the class passes its
     * receiver and arguments to ipc$dispatch and returns that result instead of running its own
     * body; each anonymous class declares its own such field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The tracking calls in the publish handler pass this same page name as a literal rather than
     * reading this constant.
     */
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";
    /**
     * Intent extra keys shared by start and readExtras; both sides must use the same key for each
     * value or the page reads null and closes.
     */
    private static String EXTRA_TOPIC_ID = "topic_id";
    private static String EXTRA_EDIT_ACTION = "topic_edit_action";
    private static String EXTRA_EDIT_MODEL = "topic_edit_model";

    private TextView titleTextView;
    private Button publishButton;
    private EditText contentEditText;
    private TextView sizeTextView;

    /**
     * Resolved from the action extra in readExtras; it stays null when there are no extras or when
     * getEnumByAction returns null, and setupViews then closes the page.
     */
    private EditEnum editEnum;
    private String topicId;
    /**
     * Source of the initial text and, after a successful publish, the object updated and handed
     * back to the caller; it may be null, in which case editing starts empty and the returned
     * extra is null.
     */
    private GroupEditModel editModel;
    /**
     * Holds the last publish request so onDestroy can cancel it.
     */
    private MtopRequester pendingRequest;
    private GroupEditPresenter apiClient = new GroupEditPresenter();

    /**
     * The fragment must be non-null: its context builds the Intent and the result comes back to
     * its onActivityResult under requestCode. The enum travels as its action string and is mapped
     * back by EditEnum.getEnumByAction, so editAction must be non-null too.
     */
    public static final void start(int requestCode, String topicId, GroupEditModel groupEditModel, EditEnum editAction, Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;Lcom/taobao/homeai/topic/ui/group/model/GroupEditModel;Lcom/taobao/homeai/topic/ui/group/common/EditEnum;Landroid/support/v4/app/Fragment;)V", new Object[]{new Integer(requestCode), topicId, groupEditModel, editAction, fragment});
            return;
        }
        Intent i = new Intent(fragment.getContext(), GroupContentEditActivity.class);
        i.putExtra(EXTRA_EDIT_ACTION, editAction.action);
        i.putExtra(EXTRA_TOPIC_ID, topicId);
        i.putExtra(EXTRA_EDIT_MODEL, groupEditModel);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // initViews must run before setupViews, which uses the view fields, and readExtras must
        // also come first, since every choice in setupViews depends on editEnum, topicId and
        // editModel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_text);
        initViews();
        readExtras();
        setupViews();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        contentEditText = (EditText) findViewById(R.id.et_content);
        publishButton = (Button) findViewById(R.id.topic_conten_publish);
        titleTextView = (TextView) findViewById(R.id.topic_edit_title);
        sizeTextView = (TextView) findViewById(R.id.et_content_size);
        findViewById(R.id.group_edit_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The button is disabled until the user's first edit and whenever the field is
                // empty, so in those cases the page closes at once; otherwise a dialog asks before
                // the text is dropped.
                if (!publishButton.isEnabled()) {
                    finish();
                } else {
                    // 发布按钮可用时，返回前弹窗确认
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    // editEnum.name fills the placeholder in the quit prompt; editEnum is known to
                    // be non-null here because the button listener is only reachable after
                    // setupViews passed its check.
                    dialog.setMessage(getString(R.string.topic_edit_quit_tip, editEnum.name));
                    dialog.setCancelText(getString(R.string.topic_dg_cancel));
                    dialog.setConfirmText(getString(R.string.topic_dg_confirm));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            // No result is set on this path, so the caller receives
                            // RESULT_CANCELED.
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "topicQuitDialog");
                }
            }
        });
    }

    private void readExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // If the Intent carries no extras, all three fields stay null and setupViews rejects the
        // page.
        Bundle params = getIntent().getExtras();
        if (params != null) {
            topicId = params.getString(EXTRA_TOPIC_ID);
            editEnum = EditEnum.getEnumByAction(params.getString(EXTRA_EDIT_ACTION));
            editModel = (GroupEditModel) params.getSerializable(EXTRA_EDIT_MODEL);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
    }

    /**
     * This is called once from onCreate, after the extras are read, so the field is filled with
     * the initial content only when the page is created.
     */
    private void setupViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Without an edit type or topic id nothing can be published, so the page shows a toast and
        // closes; everything below is skipped, including the publish listener.
        if (editEnum == null || TextUtils.isEmpty(topicId)) {
            HomeToast.makeTextWithDuration(GroupContentEditActivity.this, "缺少必传参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 作为标题展示出来
        titleTextView.setText(getString(R.string.topic_edit_content_title, editEnum.name));

        // 先禁用提交
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Both branches send the same request through sendPublishRequest; they differ only
                // in the tracking event name and whether tracking fires after or before the send.
                if (editEnum == EditEnum.NOTICE) {
                    //群公告发布
                    publish(topicId, editEnum, contentEditText.getText().toString());
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "announcPublish", null);
                } else {
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "descPublish", null);
                    sendPublishRequest(topicId, editEnum, contentEditText.getText().toString());
                }
            }
        });

        // Never null, so length() below is safe; for example a DESP page with initial text "abc"
        // shows 3/24 in the counter.
        String content = getInitialContent();
        // 展示当前字数和最大字数，比如 0/500
        sizeTextView.setText(getString(R.string.topic_edit_content_size, content.length(), getMaxLength()));

        // 原有内容
        contentEditText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Places the cursor after existing text; skipped when there is none.
            contentEditText.setSelection(contentEditText.getText().length());
        }
        contentEditText.setHint(getHint());
        contentEditText.setMinLines(getMinLines());
        // Caps the field at half the screen height, however much text it holds.
        contentEditText.setMaxHeight(ScreenUtils.getScreenHeight()/2);

        // 限制长度
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength()) {
            public static transient volatile IpChange $ipChange;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return (CharSequence) ipChange2.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
                }
                // keep is how many characters still fit once the replaced range dstart..dend is
                // removed. Example: a DESP field holding 24 characters with the cursor at the end
                // gives keep = 24 - (24 - 0) = 0, so the input is dropped; with 5 characters
                // selected keep = 5 and LengthFilter's own filter shortens the insertion to fit.
                int keep = getMaxLength() - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    return "";
                } else {
                    return super.filter(source, start, end, dest, dstart, dend);
                }
            }
        }});

        // 监听文本变化，控制发布按钮和字数展示
        contentEditText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
                // Stores the sequence passed in before the change; afterTextChanged reads its
                // length to choose what the counter shows.
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
                // Any non-empty text, even only spaces or newlines, enables publishing, although
                // the text sent is trimmed; clearing the field disables the button again.
                boolean hasText = hasText();
                publishButton.setEnabled(hasText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    return;
                }
                int maxSize = getMaxLength();
                // When the stored text is longer than the limit the counter is pinned at max/max,
                // such as 24/24; otherwise it shows the current length against the limit, such as
                // 10/24 for ten characters.
                if (previousText.length() > maxSize) {
                    sizeTextView.setText(getString(R.string.topic_edit_content_size, maxSize, maxSize));
                } else {
                    sizeTextView.setText(getString(R.string.topic_edit_content_size, s.toString().length(), maxSize));
                }
            }
        });

        // 简介拦截回车键，公告可以换行
        if (editEnum == EditEnum.DESP) {
            // Installed only for descriptions, so announcement fields keep the default editor
            // action handling.
            contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return ((Boolean) ipChange2.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(actionId), event})).booleanValue();
                    }
                    // The action counts as handled only for a key event whose code is Enter; IME
                    // actions that arrive with a null event return false and fall through to the
                    // default handling.
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
        }

    }

    private void publish(String topicId, EditEnum editEnum, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/ui/group/common/EditEnum;Ljava/lang/String;)V", new Object[]{this, topicId, editEnum, content});
            return;
        }
        // Delegates unchanged, so both publish paths share the trimming, request and callbacks of
        // sendPublishRequest.
        sendPublishRequest(topicId, editEnum, content);
    }

    private void sendPublishRequest(String topicId, final EditEnum editEnum, String contentText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/homeai/topic/ui/group/common/EditEnum;Ljava/lang/String;)V", new Object[]{this, topicId, editEnum, contentText});
            return;
        }
        // The request carries the trimmed text, and after success the model stores the same
        // trimmed text.
        final String content = trimTrailingNewlines(contentText);
        // Each call replaces the stored request, so only the latest one can be cancelled in
        // onDestroy; editEnum.action is passed along with the text to say which of the two texts
        // is being edited.
        pendingRequest = GroupEditPresenter.editGroup(topicId, editEnum.action, content,
                new MtopRequestCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onRequestSuccess(BaseMtopRequest request, String responseData, boolean bCache) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, responseData, new Boolean(bCache)});
                            return;
                        }
                        //编辑成功的回调
                        JSONObject jsonObject = JSON.parseObject(responseData);
                        // If the response fails to parse, or its "success" is missing or false, the
                        // server's errorMsg is shown when present, otherwise the generic failure
                        // tip, and the page stays open for another try.
                        if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                            String errMsg = jsonObject == null ? null : jsonObject.getString("errorMsg");
                            HomeToast.makeTextWithDuration(GroupContentEditActivity.this, (TextUtils.isEmpty(errMsg) ? getString(R.string.topic_edit_content_publish_fail_tip) : errMsg), Toast.LENGTH_SHORT).show();
                        } else {
                            // The model is updated only when it was passed in; the field chosen
                            // mirrors getInitialContent, DESP to groupDesc and every other type to
                            // groupAnnounce.
                            if (editModel != null) {
                                if (editEnum == EditEnum.DESP) {
                                    editModel.groupDesc = content;
                                } else {
                                    editModel.groupAnnounce = content;
                                }
                            }
                            HomeToast.makeTextWithDuration(GroupContentEditActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent();
                            // The caller reads the updated model under this key, spelled as it
                            // stands; when no model was passed in the extra is null.
                            i.putExtra("result_cotent_model", editModel);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseMtopRequest request, String responseData, boolean bCache) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, responseData, new Boolean(bCache)});
                            return;
                        }
                        // A failed request shows only the generic tip; the page stays open with
                        // the text intact, so the user can press publish again.
                        HomeToast.makeTextWithDuration(GroupContentEditActivity.this, getString(R.string.topic_edit_content_publish_fail_tip), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /** 去除末尾的换行符号 */
    private String trimTrailingNewlines(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, content});
        }
        // Null and empty input both give an empty string, so the caller never sends null.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Each pass cuts the last newline and anything after it, which, since the string ends with
        // a newline, is just that final character. The trim() afterwards also removes leading and
        // trailing whitespace and control characters, so "  hi \n\n" becomes "hi".
        while (content.endsWith("\n")) {
            content = content.substring(0, content.lastIndexOf("\n"));
        }
        return content.trim();
    }

    /**
     * 判断输入的文本是否符合要求
     */
    private boolean hasText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // 直接判空
        return !TextUtils.isEmpty(contentEditText.getText());
    }

    /**
     * 返回初始化内容
     */
    private String getInitialContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // A missing model or an empty stored field both yield an empty string, so setupViews can
        // take length() without a null check.
        if (editModel == null) {
            return "";
        }
        // Any type other than DESP reads the announcement field.
        String content = editEnum == EditEnum.DESP ? editModel.groupDesc : editModel.groupAnnounce;
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    /**
     * 控制输入提醒
     */
    private String getHint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        // Descriptions get their own hint; every other type uses the announcement hint.
        return editEnum == EditEnum.DESP ? getString(R.string.topic_edit_desp_hint) : getString(R.string.topic_edit_notice_hint);
    }

    /**
     * 控制最大输入字数
     */
    private int getMaxLength() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        // A description allows 24 characters and every other type 500; the same value drives the
        // input filter, the initial counter and the counter updates.
        return editEnum == EditEnum.DESP ? 24 : 500;
    }

    /**
     * 控制输入框的最小行数
     */
    private int getMinLines() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        // Minimum visible lines: 4 for a description, 8 for every other type.
        return editEnum == EditEnum.DESP ? 4 : 8;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Cancels the held request, if any, and clears the reference so it is cancelled only once.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
}
