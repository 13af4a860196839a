/*
 * Lets the user edit and publish either a group description or a group announcement, chosen by the
 * edit type passed in the launch intent together with the topic id and the group model. onCreate
 * finds the views, reads the extras, and then bindData fills the editor, caps its length and wires
 * the publish button. Publishing goes through the presenter's editTag call. On a successful reply
 * the model's matching field is updated, the model is returned to the launching fragment with
 * RESULT_OK, and the screen closes. Announcements first show a bottom menu that chooses whether to
 * also send a message.
 */
package com.taobao.homeai.topic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.lightvideo.DeviceUtils;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.EditEnum;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.model.GroupEditModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.dialog.AlertDialogFragment;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class TopicContentEditActivity extends SupportActivity {

    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";
    /**
     * Extra keys written by start and read back by readIntent; both sides must use the same keys.
     */
    private static String TOPIC_ID_KEY = "topic_id";
    private static String EDIT_ACTION_KEY = "topic_edit_action";
    private static String EDIT_MODEL_KEY = "topic_edit_model";

    private EditText contentEditText;
    private Button publishButton;
    private TextView titleView;
    private TextView contentSizeView;

    private String topicId;
    /**
     * Decides which model field is edited, as well as the length cap, hint, minimum lines and
     * tracking event; bindData closes the screen when it is null.
     */
    private EditEnum editType;
    private TagEditPresenter requestHelper = new TagEditPresenter();
    private GroupEditModel groupModel;

    /**
     * Launches for a result from a fragment, so that fragment's onActivityResult gets this
     * requestCode and, on success, the updated model under "result_cotent_model". The model
     * travels as a Serializable extra.
     */
    public static final void start(int requestCode, String topicId, GroupEditModel model, EditEnum editType, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), TopicContentEditActivity.class);
        intent.putExtra(EDIT_ACTION_KEY, editType.action);
        intent.putExtra(TOPIC_ID_KEY, topicId);
        intent.putExtra(EDIT_MODEL_KEY, model);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_text);

        initViews();
        // Must run after initViews and before bindData, because bindData reads editType, topicId
        // and groupModel.
        readIntent();
        bindData();
    }

    private void initViews() {
        contentEditText = (EditText) findViewById(R.id.et_content);
        publishButton = (Button) findViewById(R.id.topic_conten_publish);
        titleView = (TextView) findViewById(R.id.topic_edit_title);
        contentSizeView = (TextView) findViewById(R.id.et_content_size);

        findViewById(R.id.topic_edit_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The publish button is enabled only after a user edit leaves non-empty text, so
                // its state stands for unsaved changes; only then is leaving confirmed by a
                // dialog.
                if (publishButton.isEnabled()) {
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.setMessage(getString(R.string.topic_edit_quit_tip, editType.name));
                    dialog.setCancelText(getString(R.string.topic_dg_cancel));
                    dialog.setConfirmText(getString(R.string.topic_dg_confirm));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "topicQuitDialog");
                } else {
                    finish();
                }
            }
        });

    }

    private void readIntent() {
        Bundle arg = getIntent().getExtras();
        // Without extras every field stays null, and bindData then shows a toast and finishes.
        if (arg != null) {
            topicId = arg.getString(TOPIC_ID_KEY);
            editType = EditEnum.getEnumByAction(arg.getString(EDIT_ACTION_KEY));
            groupModel = (GroupEditModel) arg.getSerializable(EDIT_MODEL_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindData() {
        // Checked before any view setup so an incomplete launch never reaches getInitialContent or
        // the filters.
        if (editType == null || TextUtils.isEmpty(topicId)) {
            CustomToast.makeText(this, "缺少必传参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        titleView.setText(getString(R.string.topic_edit_content_title, editType.name));

        // The button starts disabled even when there is initial content, because the text watcher
        // is added below, after setText. Filling in the old text therefore never enables it; only
        // a user edit does.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announcements go through the bottom menu so the user can pick whether to also
                // send a message; descriptions are published directly.
                if (editType == EditEnum.NOTICE) {
                    showPublishMenu(topicId, editType, contentEditText.getText().toString());
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "announcPublish", null);
                } else {
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "descPublish", null);
                    requestPublish(topicId, editType, contentEditText.getText().toString());

                }
            }
        });

        String originalContent = getInitialContent();

        contentSizeView.setText(getString(R.string.topic_edit_content_size, originalContent.length(), getMaxContentLength()));
        contentEditText.setText(originalContent);
        // Puts the caret after the existing text so editing continues at the end.
        if (!TextUtils.isEmpty(originalContent)) {
            contentEditText.setSelection(contentEditText.getText().length());
        }
        contentEditText.setHint(getHintText());
        contentEditText.setMinLines(getMinLines());
        // Caps the editor's growth at half the display height.
        contentEditText.setMaxHeight(DeviceUtils.getDisplayHeight() / 2);

        // Rejects any insertion once the text, excluding the range being replaced, already fills
        // the cap. Example with a cap of 24: for 24 chars and no replacement, 24 - 24 = 0, so ""
        // is returned. Replacing 3 chars gives 24 - 21 = 3, and LengthFilter keeps up to 3 new
        // chars.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxContentLength()) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ((getMaxContentLength() - (dest.length() - (dend - dstart))) <= 0) {
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        contentEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state follows whether the text is non-empty. Clearing the text disables
                // it, so the back button then exits without asking.
                publishButton.setEnabled(hasInput());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Refreshes the counter with the current length against the cap after each change.
                int maxLength = getMaxContentLength();

                if (previousText.length() > maxLength) {
                    contentSizeView.setText(getString(R.string.topic_edit_content_size, maxLength, maxLength));
                } else {
                    contentSizeView.setText(getString(R.string.topic_edit_content_size, s.toString().length(), maxLength));
                }
            }
        });
    }

    private void showPublishMenu(String topicId, EditEnum editType, String content) {

        List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        // When canAddNotice is false this item is greyed with "#BBBBBB" and gets the alternative
        // subtitle; its click handler below then does nothing and leaves the menu open.
        items.add(new BottomMenuDialog.MenuItem("menu_op_updataNotice_sendMsg", getString(R.string.menu_notice_sendmsg_title), groupModel.canAddNotice() ? "" : "#BBBBBB", groupModel.canAddNotice() ? TopicStringLookup.getTopicString(R.string.topic_announce_menu_subtitle) : getString(R.string.menu_notice_sendmsg_un_sub_title), ""));
        items.add(new BottomMenuDialog.MenuItem("menu_op_updataNotice", getString(R.string.menu_notice_updata_title), "", ""));
        items.add(new BottomMenuDialog.MenuItem("menu_op_cancel", AppGlobals.getApplication().getString(R.string.dialog_op_cancle), "", ""));

        final BottomMenuDialog menuDialog = new BottomMenuDialog(this, items);

        menuDialog.show();
        menuDialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                BottomMenuDialog.MenuItem item = items.get(pos);
                switch (item.type) {
                    case "menu_op_updataNotice_sendMsg":
                        if (groupModel != null && groupModel.canAddNotice()) {
                            // Sends the NOTICE_WITH_MSG action instead of the current one. Because
                            // that type is not DESP, success still stores the text in
                            // groupAnnounce.
                            requestPublish(topicId, EditEnum.NOTICE_WITH_MSG, content);
                            menuDialog.dismiss();
                        }
                        break;
                    case "menu_op_updataNotice":
                        requestPublish(topicId, editType, content);
                        menuDialog.dismiss();
                        break;
                    case "menu_op_cancel":
                    // Cancel and any unknown item type only close the menu.
                    default:
                        menuDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void requestPublish(String topicId, EditEnum editType, String content) {

        // The trimmed text is what gets sent, and the model update below stores the same text.
        final String publishedContent = trimContent(content);

        // Both failure paths below only show a toast and keep the screen open, so the user can
        // retry with the same text.
        requestHelper.editTag(topicId, editType.action, publishedContent, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String resultJson, boolean fromCache) {
                JSONObject resultObj = JSON.parseObject(resultJson);
                // A reply without a "success" key, or with a false one, counts as failure: the
                // server's errorMsg is shown when present, and the screen stays open.
                if (resultObj == null || !resultObj.getBooleanValue("success")) {
                    String errorMsg = resultObj == null ? null : resultObj.getString("errorMsg");
                    CustomToast.makeText(TopicContentEditActivity.this, TextUtils.isEmpty(errorMsg) ? getString(R.string.topic_edit_content_publish_fail_tip) : errorMsg, Toast.LENGTH_SHORT).show();
                    return;
                }

                // DESP updates the description; NOTICE and NOTICE_WITH_MSG both update the
                // announcement.
                if (editType == EditEnum.DESP) {
                    groupModel.groupDesc = publishedContent;
                } else {
                    groupModel.groupAnnounce = publishedContent;
                }
                CustomToast.makeText(TopicContentEditActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The caller reads the updated model back under this key.
                intent.putExtra("result_cotent_model", groupModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(BaseMtopRequest request, String resultJson, boolean systemError) {
                CustomToast.makeText(TopicContentEditActivity.this, getString(R.string.topic_edit_content_publish_fail_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Strips trailing newlines and then surrounding whitespace. Example: "hello \n\n" loses one
     * "\n" per loop pass to give "hello ", and trim then returns "hello". Null or empty input
     * returns "".
     */
    private String trimContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        while (content.endsWith("\n")) {
            content = content.substring(0, content.lastIndexOf("\n"));
        }
        return content.trim();
    }

    private boolean hasInput() {
        // Any character counts, whitespace included; this only drives the button state, while the
        // sent text is trimmed separately.
        return !TextUtils.isEmpty(contentEditText.getText());
    }

    /**
     * Reads the field that matches the edit type and maps null to "", so callers can use length()
     * and setText directly.
     */
    private String getInitialContent() {
        String content = "";
        if (editType == EditEnum.DESP) {
            content = groupModel.groupDesc;
        } else {
            content = groupModel.groupAnnounce;
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }

    private String getHintText() {
        return editType == EditEnum.DESP ? getString(R.string.topic_edit_desp_hint) : getString(R.string.topic_edit_notice_hint);
    }

    private int getMaxContentLength() {
        // 24 chars for a description and 500 for other types; the input filter and the counter
        // both use this cap.
        return editType == EditEnum.DESP ? 24 : 500;
    }

    /**
     * Sets the starting editor height in lines: 4 for a description and 8 otherwise.
     */
    private int getMinLines() {
        return editType == EditEnum.DESP ? 4 : 8;
    }
}
