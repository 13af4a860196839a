/*
 * Screen where the user writes and publishes text for the topic named by the topicId query
 * parameter of the launching Uri. onCreate inflates the layout, reads topicId, finds the views and
 * then wires the listeners; with no topicId the screen shows a toast and closes at once. The text
 * field is capped at 200 characters by TopicContentLengthFilter, and a TextWatcher keeps the
 * publish button enabled only while the field has text and refreshes the character counter.
 * Publishing asks for confirmation, trims the text and sends it through TopicResultService, and on
 * success broadcasts the topicId and closes. Static accessors let the anonymous listeners and the
 * filter reach private state.
 */
package com.taobao.homeai.topic.ui.topic.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.view.CommentEditText;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.topic.TopicBroadCast;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.ResultCallback2;
import app.media.ScreenUtils;

public class TopicResultEditActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";
    /**
     * Name of the query parameter on the launching Uri that carries the topic id.
     */
    private static String topicIdKey = "topicId";
    private CommentEditText contentEditText;
    private TextView contentSizeView;
    private Button publishButton;
    /**
     * Stays null without a data Uri or parameter; it feeds the chooser URL and is the first
     * argument given to publishContent.
     */
    private String topicId;
    /**
     * Base of the chooser link that buildAitChooserUrl extends with a params query.
     */
    private String aitChooserBaseUrl = "ihome://m.ihome.com/userpick";

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_topic_result_edit);
        // Order matters: initViews builds the chooser URL from topicId, so the intent is read
        // first, and setupListeners uses the views initViews looks up.
        readIntentParams();
        initViews();
        setupListeners();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.contentEditText = (CommentEditText) findViewById(R.id.et_content);
            // Integer.MAX_VALUE leaves the ait count without a practical cap.
            this.contentEditText.setMaxAitCount(Integer.MAX_VALUE);
            this.contentEditText.setAitChooserUrl(buildAitChooserUrl(this.topicId));
            this.publishButton = (Button) findViewById(R.id.topic_conten_publish);
            this.contentSizeView = (TextView) findViewById(R.id.et_content_size);
            // Back button: leaves at once when the field is empty, otherwise asks before
            // discarding the text.
            findViewById(R.id.group_edit_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Nothing typed yet: leave without asking
                        if (!TopicResultEditActivity.getPublishButton(TopicResultEditActivity.this).isEnabled()) {
                            TopicResultEditActivity.this.finish();
                            return;
                        }
                        // Confirming finishes the screen and closes the dialog; cancelling only
                        // closes the dialog and keeps the text.
                        final AlertDialogFragment quitDialog = new AlertDialogFragment();
                        quitDialog.setMessage(TopicResultEditActivity.this.getString(R.string.topic_result_edit_quit_tip));
                        quitDialog.setCancelText(TopicResultEditActivity.this.getString(R.string.topic_dg_cancel));
                        quitDialog.setConfirmText(TopicResultEditActivity.this.getString(R.string.topic_dg_confirm));
                        quitDialog.setConfirmListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    TopicResultEditActivity.this.finish();
                                    quitDialog.dismiss();
                                    return;
                                }
                                ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            }
                        });
                        quitDialog.setCancelListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    quitDialog.dismiss();
                                } else {
                                    ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                }
                            }
                        });
                        // The publish dialog is shown under this same tag.
                        quitDialog.show(TopicResultEditActivity.this.getSupportFragmentManager(), "topicQuitDialog");
                        return;
                    }
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Builds the chooser link by adding a params query whose value is a JSON object with bizType
     * activity and targetId, encoded by Uri.Builder; with topicId 123 the link is the base URL
     * plus params holding that JSON with targetId 123.
     */
    private String buildAitChooserUrl(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, targetId});
        }
        JSONObject params = new JSONObject();
        params.put("bizType", "activity");
        params.put("targetId", (Object) targetId);
        Uri.Builder buildUpon = Uri.parse(this.aitChooserBaseUrl).buildUpon();
        buildUpon.appendQueryParameter("params", params.toJSONString());
        return buildUpon.toString();
    }

    private void readIntentParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without a data Uri topicId stays null, and setupListeners then closes the screen.
            if (getIntent().getData() != null) {
                this.topicId = getIntent().getData().getQueryParameter(topicIdKey);
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
        } else {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is also passed on to the text field after the superclass has seen it.
        this.contentEditText.onActivityResult(requestCode, resultCode, intent);
    }

    private void setupListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A missing topic id makes publishing impossible, so the screen shows a toast and
            // finishes before any listener or filter is attached.
            if (TextUtils.isEmpty(this.topicId)) {
                HomeToast.makeTextWithDuration(this, "缺少必传参数", 0).show();
                finish();
                return;
            }
            // The field starts empty, so publishing starts off; onTextChanged turns it on once
            // there is text.
            this.publishButton.setEnabled(false);
            // Publish asks for confirmation first; only the confirm button sends anything, cancel
            // just closes the dialog.
            this.publishButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "descPublish", null);
                        final AlertDialogFragment publishDialog = new AlertDialogFragment();
                        publishDialog.setMessage(TopicResultEditActivity.this.getString(R.string.topic_result_edit_publish_tip));
                        publishDialog.setCancelText(TopicResultEditActivity.this.getString(R.string.topic_dg_cancel));
                        publishDialog.setConfirmText(TopicResultEditActivity.this.getString(R.string.topic_dg_confirm));
                        publishDialog.setConfirmListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    // Sends topicId together with the field's ait data, whose
                                    // content is trimmed before the request.
                                    TopicResultEditActivity.publishContent(TopicResultEditActivity.this, TopicResultEditActivity.getTopicId(TopicResultEditActivity.this), TopicResultEditActivity.getContentEditText(TopicResultEditActivity.this).getAitData());
                                    publishDialog.dismiss();
                                    return;
                                }
                                ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            }
                        });
                        publishDialog.setCancelListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    publishDialog.dismiss();
                                } else {
                                    ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                }
                            }
                        });
                        publishDialog.show(TopicResultEditActivity.this.getSupportFragmentManager(), "topicQuitDialog");
                        return;
                    }
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            // Field sizing: at least getMinLines lines tall, at most half the screen height.
            this.contentEditText.setMinLines(getMinLines());
            this.contentEditText.setMaxHeight(ScreenUtils.getScreenHeight() / 2);
            // setFilters replaces any filters already on the field with this one length cap of
            // getMaxContentLength.
            this.contentEditText.setFilters(new InputFilter[]{new TopicContentLengthFilter(this, getMaxContentLength())});
            this.contentEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;
                // Reference to the text as passed to beforeTextChanged, read again in
                // afterTextChanged.
                private CharSequence lastText;

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        this.lastText = text;
                        return;
                    }
                    ipChange2.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(count), new Integer(after)});
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Recomputed on every change, so deleting the last character disables
                        // publish again.
                        TopicResultEditActivity.getPublishButton(TopicResultEditActivity.this).setEnabled(TopicResultEditActivity.canPublish(TopicResultEditActivity.this));
                        return;
                    }
                    ipChange2.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(before), new Integer(count)});
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Counter shows current length over the limit, e.g. 37 typed characters
                        // give the topic_edit_content_size string formatted with 37 and 200.
                        int maxLength = TopicResultEditActivity.getMaxLength(TopicResultEditActivity.this);
                        // If lastText is longer than the limit, the counter is pinned at limit
                        // over limit instead of the real length.
                        if (this.lastText.length() > maxLength) {
                            TopicResultEditActivity.getContentSizeView(TopicResultEditActivity.this).setText(TopicResultEditActivity.this.getString(R.string.topic_edit_content_size, new Object[]{Integer.valueOf(maxLength), Integer.valueOf(maxLength)}));
                            return;
                        }
                        TopicResultEditActivity.getContentSizeView(TopicResultEditActivity.this).setText(TopicResultEditActivity.this.getString(R.string.topic_edit_content_size, new Object[]{Integer.valueOf(editable.toString().length()), Integer.valueOf(maxLength)}));
                        return;
                    }
                    ipChange2.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    /**
     * content here is the topic id, not the typed text; the text travels inside aitData, whose
     * content is trimmed in place before the request.
     */
    private void publishContent(String content, AitData aitData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            aitData.content = trimContent(aitData.content);
            // Both callbacks cast the untyped response to ApiResponse2 and hand it to the matching
            // handler.
            TopicResultService.getInstance().request(content, aitData, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(Object response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, response});
                        return;
                    }
                    handleFailure((ApiResponse2) response);
                }

                @Override
                public void onSuccess(Object response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
                        return;
                    }
                    handleSuccess((ApiResponse2) response);
                }

                public void handleSuccess(ApiResponse2<ResponseData> response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Broadcasts the topic id passed as content, confirms with a toast, then
                        // closes the screen.
                        TopicBroadCast.sendTopicResultEditEvent(TopicResultEditActivity.this, content);
                        HomeToast.makeTextWithDuration(TopicResultEditActivity.this, "发布成功", 0).show();
                        TopicResultEditActivity.this.finish();
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                }

                public void handleFailure(ApiResponse2<ResponseData> response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Shows the server's retMsg when it has one, else the local failure text;
                        // the screen stays open so the user can try again.
                        HomeToast.makeTextWithDuration(TopicResultEditActivity.this, TextUtils.isEmpty(response.retMsg) ? TopicResultEditActivity.this.getString(R.string.topic_edit_content_publish_fail_tip) : response.retMsg, 0).show();
                    } else {
                        ipChange2.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/community/comment/ait/model/AitData;)V", new Object[]{this, content, aitData});
        }
    }

    /**
     * Strips trailing newlines and then outer whitespace; null or empty gives an empty string.
     */
    private String trimContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, content});
        }
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Each pass cuts the final newline, e.g. "a\n \n" becomes "a\n ", which no longer ends in
        // a newline, and trim then yields "a".
        while (content.endsWith("\n")) {
            content = content.substring(0, content.lastIndexOf("\n"));
        }
        return content.trim();
    }

    /**
     * Static accessors and bridges below let the anonymous listeners and TopicContentLengthFilter
     * reach this activity's private state.
     */
    public static Button getPublishButton(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Button) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)Landroid/widget/Button;", new Object[]{topicResultEditActivity});
        }
        return topicResultEditActivity.publishButton;
    }

    public static void publishContent(TopicResultEditActivity topicResultEditActivity, String content, AitData aitData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;Ljava/lang/String;Lcom/taobao/android/community/comment/ait/model/AitData;)V", new Object[]{topicResultEditActivity, content, aitData});
        } else {
            topicResultEditActivity.publishContent(content, aitData);
        }
    }

    public static String getTopicId(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? topicResultEditActivity.topicId : (String) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)Ljava/lang/String;", new Object[]{topicResultEditActivity});
    }

    public static CommentEditText getContentEditText(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? topicResultEditActivity.contentEditText : (CommentEditText) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)Lcom/taobao/android/community/comment/view/CommentEditText;", new Object[]{topicResultEditActivity});
    }

    /**
     * Any character counts, so text of only spaces enables publish and is sent as an empty string
     * after trimming.
     */
    private boolean hasContent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? !TextUtils.isEmpty(this.contentEditText.getText()) : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public static boolean canPublish(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? topicResultEditActivity.hasContent() : ((Boolean) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)Z", new Object[]{topicResultEditActivity})).booleanValue();
    }

    /**
     * Limit shared by the length filter, its room check and the counter.
     */
    private int getMaxContentLength() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 200;
        }
        return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
    }

    public static int getMaxLength(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? topicResultEditActivity.getMaxContentLength() : ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)I", new Object[]{topicResultEditActivity})).intValue();
    }

    /**
     * Minimum height of the text field, in lines.
     */
    private int getMinLines() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 8;
        }
        return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
    }

    public static TextView getContentSizeView(TopicResultEditActivity topicResultEditActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? topicResultEditActivity.contentSizeView : (TextView) ipChange.ipc$dispatch("f.(Lcom/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity;)Landroid/widget/TextView;", new Object[]{topicResultEditActivity});
    }

    /**
     * Serves superclass calls by the hash of methodName: the three recognised hashes run
     * super$onCreate, super$onActivityResult and super$onStart with the unboxed arguments, and any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(TopicResultEditActivity topicResultEditActivity, String methodName, Object... args)
            throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1257714799) {
                if (hashCode == 2133689546) {
                    topicResultEditActivity.super$onStart();
                    return null;
                }
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/topic/edit/TopicResultEditActivity"));
            }
            topicResultEditActivity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
            return null;
        }
        topicResultEditActivity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * These helpers expose the superclass lifecycle methods to the static ipc$super, which cannot
     * call them through super.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
