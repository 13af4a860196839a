/*
 * Shows a group's announcement read-only and, for members whose role allows it, lets them switch
 * to an edit mode and save a new text. onCreate reads the group id, the viewer's role and the last
 * editor's id from the launch URI. It then fetches the editor's member record and the group
 * asynchronously. Each callback stores its result in a field and posts showGroupNotice to the main
 * thread, so the page can be drawn more than once as results arrive in either order.
 * onPrepareOptionsMenu decides from the group and role whether to offer an edit/done action, whose
 * clicks flip between changedEditMode and changedViewMode through isInEditMode, and a successful
 * save returns the new text to the caller with RESULT_OK and closes the page.
 */
package com.taobao.message.groupchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.component.noticeedit.GroupNoticeParser;
import com.taobao.message.groupchat.data.GroupBizDatasource;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.util.GroupAccountUtil;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.uikit.drawable.TextDrawable;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群公告页面 (点击可编辑)
 */

public class GroupNoticeEditActivity extends MessageBaseActivity {
    /**
     * Static hook checked at the top of every method here: when it is set, the method forwards its
     * signature string and arguments to ipc$dispatch and, where a return follows, skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private RelativeLayout mHeaderLayout;
    private TUrlImageView mHeaderIcon;
    private TextView mTitleView;
    private TextView mTimeView;
    private RelativeLayout mBottomLayout;
    private EditText mEditText;
    private TextView mBottomView;

    /**
     * Group id from the "targetId" query parameter, or derived from "ccode" when that is empty; a
     * null or empty value means the group is never fetched.
     */
    private String mGroupId;
    /**
     * Viewer's role code from the "groupRole" query parameter; compared with "1", "2" and "4" for
     * the bottom hint and edit permission, and an empty value disables editing.
     */
    private String mOwnerIdentify;
    /**
     * Set by the group fetch callback in onCreate; while null, showGroupNotice skips the notice
     * body and the menu stays empty.
     */
    private GroupVO mGroup;

    /**
     * Account id of the member who last changed the notice, from the "edittor" query parameter;
     * used once to look up mEditUser.
     */
    private String mEditUserId;
    /**
     * First member returned by the lookup; while null the header with avatar, name and time is
     * hidden.
     */
    private GroupMemberVO mEditUser;

    private static final String TAG = "GroupNoticeEditActivity";
    /**
     * True while the text field is editable; selects the menu title and which branch a menu click
     * takes.
     */
    private boolean isInEditMode = false;
    /**
     * Last notice text taken as saved; a "done" click only sends an update when the field differs
     * from it.
     */
    private String textOrign = "";
    /**
     * Bound to the text field and asked to re-parse its text each time the page enters view mode.
     */
    private GroupNoticeParser groupNoticeParser;
    private IGroupServiceFacade groupServiceFacade;
    /**
     * Bound to the main looper so UI work from data callbacks runs on the main thread whatever
     * thread delivers them.
     */
    private Handler safeHandler = new Handler(Looper.getMainLooper());

    /**
     * Order matters: parseIntent must run before the fetches because they read mGroupId and
     * mEditUserId, and the layout must be set before findViewById and the GroupNoticeParser use
     * its views.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(R.layout.activity_group_notice_edit);
        // Group service for this account under the "im_cc" channel; the save in
        // onPrepareOptionsMenu uses it too.
        groupServiceFacade = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();
        mHeaderLayout = (RelativeLayout) findViewById(R.id.group_notice_edit_header_rl);
        mHeaderIcon = (TUrlImageView) findViewById(R.id.group_notice_header_icon);
        mTitleView = (TextView) findViewById(R.id.group_notice_header_title);
        mTimeView = (TextView) findViewById(R.id.group_notice_header_time);
        mBottomLayout = (RelativeLayout) findViewById(R.id.group_notice_bottom);
        mEditText = (EditText) findViewById(R.id.group_notice_edittext);
        mBottomView = (TextView) findViewById(R.id.group_bottom_tx);
        // The field starts read-only, with no focus and no cursor, until showHideSoft(true) turns
        // these back on in edit mode.
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.setCursorVisible(false);
        groupNoticeParser = new GroupNoticeParser(this, mEditText);
        // Without an editor id the member lookup is skipped, mEditUser stays null and the header
        // stays hidden.
        if (!TextUtils.isEmpty(mEditUserId)) {
            // Looks up the editor as a member of this group; the account id is first converted to
            // a Target and wrapped in a one-element list.
            GroupBizDatasource.mergeDatasourceGroupMembers(mGroupId, Arrays.asList(GroupAccountUtil.accountIdToTarget(mEditUserId)), "im_cc", new DataCallback<List<GroupMemberVO>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(List<GroupMemberVO> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                        return;
                    }
                    // A null or empty result leaves mEditUser null and posts no redraw; errors and
                    // completion only reach the hook, so a failed lookup also leaves the header
                    // hidden.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Only the first member is used since a single target was requested.
                    mEditUser = data.get(0);
                    safeHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            showGroupNotice();
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorInfo, Object postData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, postData});
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }
            });
        }

        // parseIntent does not set mGroup, so on a fresh create this branch fetches the group,
        // reading locally and going remote when the local copy is invalid.
        if (mGroup == null) {
            if (!TextUtils.isEmpty(mGroupId)) {
                groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(mGroupId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(List<Group> data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                            return;
                        }
                        // Exactly one group must come back; zero or several results leave mGroup
                        // null and nothing is redrawn.
                        if (data != null && data.size() == 1) {
                            mGroup = GroupVOConvert.modelToVO(data.get(0));
                            safeHandler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // The menu is rebuilt because onPrepareOptionsMenu returned
                                    // early while mGroup was null; now the edit action can appear.
                                    invalidateOptionsMenu();
                                    showGroupNotice();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorInfo, Object postData) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, postData});
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        }
                    }
                });
            }
        } else {
            // Reached only when mGroup was already set, which draws the page straight away.
            showGroupNotice();
        }
    }

    /**
     * Reads the launch URI's query parameters; without an Intent or URI all three fields stay
     * null, nothing is fetched and showGroupNotice is never called.
     */
    private void parseIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseIntent.()V", new Object[]{this});
            return;
        }

        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            mGroupId = data.getQueryParameter("targetId");
            mOwnerIdentify = data.getQueryParameter("groupRole");
            mEditUserId = data.getQueryParameter("edittor");
            // Fallback for launches that give a "ccode" instead of "targetId"; AmpUtil turns it
            // into a group id, and when both are missing mGroupId stays empty.
            if(TextUtils.isEmpty(mGroupId)){
                String ccode = data.getQueryParameter("ccode");
                if(!TextUtils.isEmpty(ccode)){
                    mGroupId = AmpUtil.getGroupIdFromOldGroupCcode(ccode,"3");
                }
            }
        }
    }

    /**
     * Fills the page from whatever of mGroup and mEditUser has arrived so far and runs once per
     * fetch callback. It ends in changedViewMode, so each call also resets the page to view mode.
     */
    private void showGroupNotice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupNotice.()V", new Object[]{this});
            return;
        }
        if (mGroup != null) {
            // Bottom hint depends on group type and role: type "V" hides it; a group with exactly
            // one linked group shows it with role-dependent text; any other group hides it for
            // roles "4" and "2" and shows it for the rest.
            if ("V".equals(mGroup.groupType)) {
                mBottomLayout.setVisibility(View.GONE);
            } else {
                if (mGroup.linkGroups != null && mGroup.linkGroups.size() == 1) {
                    //总群
                    mBottomLayout.setVisibility(View.VISIBLE);
                    // Roles "4" or "2" are told to edit the notice from the group management page;
                    // others are told only the owner and super admins may edit.
                    if (!TextUtils.isEmpty(mOwnerIdentify) && (mOwnerIdentify.equals("4") || mOwnerIdentify.equals("2"))) {
                        mBottomView.setText("请在群管理页中编辑群公告");
                    } else {
                        mBottomView.setText("仅群主和超级管理员可编辑");
                    }
                } else {
                    if (!TextUtils.isEmpty(mOwnerIdentify) && (mOwnerIdentify.equals("4") || mOwnerIdentify.equals("2"))) {
                        mBottomLayout.setVisibility(View.GONE);
                    } else {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // textOrign is synced with the shown notice so an unchanged text is not sent on the
            // first "done".
            mEditText.setText(mGroup.content.getNotice());
            textOrign = mGroup.content.getNotice();
            // A new watcher is registered on each call; its three callbacks only forward to the
            // hook and otherwise do nothing.
            mEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    }
                }
            });
        }
        if (mEditUser == null) {//修改群公告的人信息不存在，不显示
            mHeaderLayout.setVisibility(View.GONE);
        } else {
            // The default avatar serves as both placeholder and error image.
            UiUtils.setImageUrl(mHeaderIcon, mEditUser.avatarURL, R.drawable.alimp_default_avatar, R.drawable.alimp_default_avatar);
            mTitleView.setText(mEditUser.nickName);
            // The time needs the group's "notice_mod_time" extra, so when the member arrives
            // before the group the time stays unset until the group callback redraws.
            if (mGroup != null && mGroup.extInfo != null) {
                if (mTimeView != null) {
                    mTimeView.setText(formatTime(mGroup.extInfo.get("notice_mod_time")));
                }
            }

        }
        //设置view模式
        changedViewMode();
    }

    /**
     * Rebuilt on each invalidation: clears the menu, then adds one action only when mGroup and
     * role are known and the role may edit. Type "V" allows roles "4" and "2"; a group with
     * exactly one linked group allows nobody; other groups allow roles "1" and "2". Example: role
     * "4" in a group with no linked groups gets no action even though its bottom hint is hidden.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onPrepareOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }

        if (menu != null) {
            menu.clear();
        }

        if (mGroup == null) {
            return super.onPrepareOptionsMenu(menu);
        }

        if (TextUtils.isEmpty(mOwnerIdentify)) {
            return super.onPrepareOptionsMenu(menu);
        }
        boolean canEdit = false;
        if ("V".equals(mGroup.groupType)) {//特殊群: 超级管理员或者群主 才有编辑权限
            if (mOwnerIdentify.equals("4") || mOwnerIdentify.equals("2")) {
                canEdit = true;
            } else {
                canEdit = false;
            }
        } else {
            if (mGroup.linkGroups != null && mGroup.linkGroups.size() == 1) {
                canEdit = false;
            } else {
                if (mOwnerIdentify.equals("1") || mOwnerIdentify.equals("2")) {
                    canEdit = true;
                } else {
                    canEdit = false;
                }
            }
        }
        // Title reads "编辑" (edit) in view mode and "完成" (done) in edit mode.
        String title = "编辑";
        if (isInEditMode) {
            title = "完成";
        }
        if (!canEdit) {
            return super.onPrepareOptionsMenu(menu);
        }

        MenuItem editItem = menu.add(title);
        MenuItemCompat.setShowAsAction(editItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onMenuItemClick.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
                }

                // In edit mode the click validates and may save; otherwise it enters edit mode.
                // Returning false leaves the click unconsumed, so the platform's normal menu
                // handling still runs.
                if (isInEditMode) {
                    final String content = mEditText.getText().toString();
                    // Length counts UTF-16 chars: "abcd" (4) is rejected as under 5, 5 to 300
                    // pass, 301 is rejected; any rejected click stays in edit mode with the text
                    // kept.
                    if (TextUtils.isEmpty(content)) {
                        TBToast.makeText(GroupNoticeEditActivity.this, "内容不能为空", 0l).show();
                        return false;
                    }
                    if (content.length() < 5) {
                        TBToast.makeText(GroupNoticeEditActivity.this, "不能少于5个字哦", 0l).show();
                        return false;
                    }
                    if (content.length() > 300) {
                        TBToast.makeText(GroupNoticeEditActivity.this, "不能超过三百个字哦", 0l).show();
                        return false;
                    }

                    // Unchanged text skips the network call and just returns to view mode.
                    if (!content.equals(textOrign)) {
                        // textOrign is overwritten with content right after the call starts, so
                        // the previous value is kept here for the error path to restore.
                        final String lastSaved = textOrign;
                        Map<String, Object> map = new HashMap<String, Object>();
                        // The same text is sent under both the "notice" and "content.notice" keys.
                        map.put("notice", content);
                        map.put("content.notice", content);
                        groupServiceFacade.updateGroup(Target.obtain(mGroup.targetId), map, new DataCallback<Group>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onData(Group data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onData.(Lcom/taobao/messagesdkwrapper/messagesdk/group/model/Group;)V", new Object[]{this, data});
                                    return;
                                }
                                //页面跳转：更新本地群公告
                                safeHandler.post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }
                                        // On success the new text goes back to the caller as the
                                        // "notice" extra and the page closes, so the view mode set
                                        // below is seen only briefly.
                                        Intent intent = new Intent();
                                        intent.putExtra("notice", content);
                                        setResult(RESULT_OK, intent);
                                        GroupNoticeEditActivity.this.finish();
                                    }
                                });

                            }

                            @Override
                            public void onError(String errorCode, String errorInfo, Object postData) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, postData});
                                    return;
                                }
                                // Restoring textOrign makes a second "done" with the same text
                                // count as changed and send again. Example: old notice "abcde",
                                // user saves "hello world", the call fails, textOrign returns to
                                // "abcde", and edit then done resends "hello world". The page
                                // stays in view mode showing the unsaved text; this runnable has
                                // no hook check.
                                safeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        textOrign = lastSaved;
                                        TBToast.makeText(GroupNoticeEditActivity.this, "保存失败，请重试", 0l).show();
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                }
                            }
                        });
                    }
                    // Runs as soon as the update is started, before its result, so the page
                    // switches to view mode at once.
                    textOrign = content;
                    changedViewMode();

                } else {
                    changedEditMode();
                }
                return false;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 切换为view模式
     */
    private void changedViewMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("changedViewMode.()V", new Object[]{this});
            return;
        }
        // Back arrow is an icon-font glyph drawn at size 24; if the font asset fails to load, the
        // error is printed and a null typeface is passed on.
        TextDrawable drawable = new TextDrawable(this);
        drawable.setText(getString(R.string.uik_icon_back_android_light));
        drawable.setTextSize(24);
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(Env.getApplication().getAssets(), "uik_iconfont.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawable.setTypeface(typeface);
        // Prefers the support action bar and falls back to the platform one, titling both "群公告"
        // (group notice).
        if (this instanceof AppCompatActivity && getSupportActionBar() != null) {
            getSupportActionBar().setTitle("群公告");
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setTitle("群公告");
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setHomeAsUpIndicator(drawable);
        }
        // Invalidation makes onPrepareOptionsMenu rebuild the action, which reads isInEditMode to
        // pick its title.
        supportInvalidateOptionsMenu();
        isInEditMode = false;
        showHideSoft(false);
        // Header returns only when an editor record exists; changedEditMode hides it
        // unconditionally.
        if (mEditUser != null) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
        // Re-parses the current field text, saved or not, each time view mode is entered.
        groupNoticeParser.parseGroupNotice(mEditText.getText().toString());
        mEditText.setFocusable(false);
    }

    /**
     * 切换为编辑模式
     */
    private void changedEditMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("changedEditMode.()V", new Object[]{this});
            return;
        }
        // Only the support action bar is updated here, unlike changedViewMode; a font load failure
        // is ignored silently.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("编辑群公告");
            TextDrawable drawable = new TextDrawable(this);
            drawable.setText(getString(R.string.uik_icon_back_android_light));
            drawable.setTextSize(24);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(Env.getApplication().getAssets(), "uik_iconfont.ttf");
            } catch (Exception ignore) {
            }
            drawable.setTypeface(typeface);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        supportInvalidateOptionsMenu();
        isInEditMode = true;
        mEditText.setEnabled(true);
        // Re-setting the same text and selecting at its length puts the cursor after the last
        // character; an empty text gives position 0.
        String text = mEditText.getText().toString();
        mEditText.setText(text);
        mEditText.setSelection(!TextUtils.isEmpty(text) ? text.length() : 0);
        // Restores focusability, which onCreate and changedViewMode turn off, and opens the
        // keyboard.
        showHideSoft(true);
        mHeaderLayout.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the keyboard for mEditText. Showing first makes the field focusable with a
     * visible cursor and requests focus, since the keyboard attaches to the focused view; hiding
     * uses the decor view's window token so it works whichever view holds focus.
     */
    private void showHideSoft(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showHideSoft.(Z)V", new Object[]{this, new Boolean(show)});
            return;
        }
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setCursorVisible(true);
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);
        } else {
            mEditText.setCursorVisible(false);
            mEditText.clearFocus();
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Turns a millisecond epoch timestamp string into "yyyy.MM.dd   HH:mm" (three spaces) in the
     * default locale and time zone; null or empty gives "". A non-numeric value makes
     * Long.parseLong throw NumberFormatException, which is not caught here.
     */
    public static String formatTime(String timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("formatTime.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{timeStamp});
        }

        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd   HH:mm");
        Date date = new Date(Long.parseLong(timeStamp));
        return dateFormat.format(date);
    }

    /**
     * No body beyond the hook forward; does nothing when the hook is unset.
     */
    public void onReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReady.()V", new Object[]{this});
        }
    }
}
