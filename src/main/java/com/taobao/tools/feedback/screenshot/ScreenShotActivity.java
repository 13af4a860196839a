/*
 * Lets the user mark up a captured screen image and file it as a bug report through an MTOP
 * request. onCreate reads the cached bitmap and settings from ScreenshotManager, wraps the bitmap
 * in a HandWriteView for drawing, and works out from initScreenshotSource whether a screenshot or
 * a recording is being reported. The send icon first saves the annotated image and opens the
 * commit panel, and a second tap runs commitBug, which builds the request in sendBugReport. Once
 * the server returns an issue id, the file at filePath is uploaded. MtopListener then posts the
 * outcome to the main-thread handler, which shows a toast and closes the activity.
 */
package com.taobao.tools.feedback.screenshot;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.foundation.mtop.MtopHistoryManager;
import com.taobao.homeai.foundation.mtop.bean.MtopHistroyBean;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitRequestBuilder;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tools.feedback.screenshot.dialog.CommitBugDialogMgr;
import com.taobao.tools.feedback.screenshot.network.BugInfo;
import com.taobao.tools.feedback.screenshot.network.SsFdbkBugCreateRequest;
import com.taobao.tools.feedback.screenshot.upload.ImageUploader;
import com.taobao.tools.feedback.screenshot.view.HandWriteView;
import com.taobao.tools.feedback.screenshot.view.IconFontTextView;
import com.taobao.tools.feedback.screenshot.view.TuyaPainterView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import tb.ProjectInfoProvider;

/**
 * 截屏的activity
 */

public class ScreenShotActivity extends Activity implements View.OnTouchListener {
    /**
     * Message codes for handler; only MSG_BUG_COMMIT_RESPONSE is posted in this class, by
     * MtopListener.
     */
    private int MSG_BUG_COMMIT_RESPONSE = 0;
    private int MSG_PIC_UPLOAD_SUCCESS = 1;
    private int MSG_PIC_UPLOAD_FAILED = 2;

    /**
     * Overwritten in onCreate with the real component class name, so it names whichever class was
     * actually launched.
     */
    public static String activityClassName = "com.taobao.tools.feedback.screenshot.ScreenShotActivity";
    /**
     * Needed only when a recording is given as a content URI that must be resolved through
     * MediaStore.
     */
    private static String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * SharedPreferences file and key under which the employee id is kept between sessions; written
     * in hideCommitDialog and read in showCommitDialog.
     */
    private final String employeeIdKey = "employeeId";
    private final String prefsName = "commit_bug_info";

    private HandWriteView handWriteView = null;

    private LinearLayout handWriteContainer;
    private LinearLayout titleSpinnerContainer;
    private RelativeLayout bottomContainer;
    private RelativeLayout titleContainer;
    private LinearLayout tuyaControlContainer;
    private LinearLayout commitDialogContainer;

    private TextView titleBackIcon;
    private TextView titleView;
    private Spinner titleSpinner;
    private TextView projectNameView;
    private TextView titleSendIcon;

    private IconFontTextView selectColorIcon;
    private IconFontTextView textInputIcon;
    private IconFontTextView clearIcon;

    private EditText employeeIdEdit;
    private EditText bugDetailEdit;
    private String employeeId = "";
    private String bugDetail = "";

    private LinearLayout bugKindContainer;
    private Spinner bugKindSpinner;

    private View tipsView;
    private View employeeTipView;
    private View advanceHeadlineView;
    private ProjectInfoProvider.ProjectInfo projectInfo;

    /**
     * Set by initScreenshotSource; it picks the subject prefix, the title, the upload type and
     * whether tapping outside the panel closes it.
     */
    private int bugType = 0; //截屏：0； 录屏：1

    private ArrayList<Integer> colorList = new ArrayList();

    private String TAG = "ScreenShotActivity";
    private BugInfo bugInfo;
    private SsFdbkBugCreateRequest bugCreateRequest;
    /**
     * Placeholder pen colour; onCreate replaces it with the first palette colour before any
     * drawing happens.
     */
    private Integer selectedColor = -65536;

    /**
     * Decides what the send icon does: false means save and open the panel, true means submit.
     */
    private boolean commitDialogShown = false;

    /**
     * Path of the file uploaded once the bug is created; an empty value skips the upload.
     */
    private String filePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ScreenshotManager must hold an instance, because nearly every later step reads its
        // settings.
        if(ScreenshotManager.instance == null){
            this.finish();
        }
        ScreenshotManager.trackEvent("open");
        super.onCreate(savedInstanceState);
        // Records the runtime class name in the static field so other code can recognise this
        // screen.
        activityClassName = ScreenShotActivity.this.getComponentName().getClassName();
        setContentView(R.layout.screenshot_feedback_screenshot_activity);
        handWriteContainer = (LinearLayout) findViewById(R.id.screenshot_activity_handwriteview_container);

        titleSpinnerContainer = (LinearLayout) findViewById(R.id.screenshot_activity_title_spinner_container);

        bottomContainer = (RelativeLayout) findViewById(R.id.screenshot_activity_bottom_container);
        titleContainer = (RelativeLayout) findViewById(R.id.screenshot_activity_title_container);

        tuyaControlContainer = (LinearLayout) findViewById(R.id.screenshot_activity_tuya_control_container);
        commitDialogContainer = (LinearLayout) findViewById(R.id.screenshot_activity_commit_dialog_container);

        titleBackIcon = (TextView) findViewById(R.id.screenshot_activity_title_backiconview);
        titleView = (TextView) findViewById(R.id.screenshot_activity_title_titleview);
        titleSpinner = (Spinner) findViewById(R.id.screenshot_activity_title_spinner);
        titleSendIcon = (TextView) findViewById(R.id.screenshot_activity_title_sendiconview);

        selectColorIcon = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_selectcolor);
        textInputIcon = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_wenzi);
        clearIcon = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_clear);

        employeeIdEdit = (EditText) findViewById(R.id.screenshot_activity_employeeId_edit);
        bugDetailEdit = (EditText) findViewById(R.id.screenshot_activity_bugDetail_edit);

        bugKindContainer = (LinearLayout) findViewById(R.id.screenshot_activity_bug_kind_container);
        bugKindSpinner = (Spinner) findViewById(R.id.screenshot_activity_bug_kind_spinner);
        tipsView = findViewById(R.id.ll_tips);
        projectNameView = (TextView) findViewById(R.id.tv_projectname);
        employeeTipView = findViewById(R.id.tv_employidtip);
        advanceHeadlineView = findViewById(R.id.v_advanceheadline);

        // Title bar, bottom bar and icon colours all come from ScreenshotManager so the host app
        // can theme this screen.
        titleContainer.setBackgroundColor(ScreenshotManager.getInstance().backgroundColor);
        titleView.setText(ScreenshotManager.getInstance().title);
        bottomContainer.setBackgroundColor(ScreenshotManager.getInstance().backgroundColor);
        titleBackIcon.setTextColor(ScreenshotManager.getInstance().iconColor);
        titleSendIcon.setTextColor(ScreenshotManager.getInstance().iconColor);
        selectColorIcon.setTextColor(ScreenshotManager.getInstance().iconColor);
        textInputIcon.setTextColor(ScreenshotManager.getInstance().iconColor);
        clearIcon.setTextColor(ScreenshotManager.getInstance().iconColor);

        // One listener handles every clickable view and dispatches on the view id.
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        titleBackIcon.setOnClickListener(buttonClickListener);
        titleSendIcon.setOnClickListener(buttonClickListener);
        selectColorIcon.setOnClickListener(buttonClickListener);
        textInputIcon.setOnClickListener(buttonClickListener);
        clearIcon.setOnClickListener(buttonClickListener);
        commitDialogContainer.setOnClickListener(buttonClickListener);
        bottomContainer.setOnClickListener(buttonClickListener);
        titleContainer.setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_clear).setOnClickListener(buttonClickListener);

        // Loaded project info decides whether the project tips in the commit panel are shown (see
        // updateProjectInfo).
        projectInfo = ProjectInfoProvider.load(this);
        if(ScreenshotManager.getInstance().isTitleSpinnerEnabled()){
            titleView.setVisibility(View.GONE);
            titleSpinnerContainer.setVisibility(View.VISIBLE);

            initTitleSpinner();
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleSpinnerContainer.setVisibility(View.GONE);
        }

        if(ScreenshotManager.getInstance().bugKindEnabled){
            bugKindContainer.setVisibility(View.VISIBLE);
            initBugKindSpinner();
        }else{
            bugKindContainer.setVisibility(View.GONE);
        }

        // Without a usable cached bitmap nothing can be annotated, so the else branch finishes the
        // activity.
        Bitmap bitmap = ScreenshotCache.getBitmap();

        if(bitmap != null && !bitmap.isRecycled()) {

            handWriteView = new HandWriteView(this, bitmap);
            // The touch listener hides the bars while drawing and returns false, so the view still
            // gets its own touch handling.
            handWriteView.setOnTouchListener(this);
            handWriteContainer.addView(handWriteView);

            // The six resource colours make up the pen palette, in the order initColorPalette lays
            // them out.
            colorList.add(getResources().getColor(R.color.screenshot_color1));
            colorList.add(getResources().getColor(R.color.screenshot_color2));
            colorList.add(getResources().getColor(R.color.screenshot_color3));
            colorList.add(getResources().getColor(R.color.screenshot_color4));
            colorList.add(getResources().getColor(R.color.screenshot_color5));
            colorList.add(getResources().getColor(R.color.screenshot_color6));

            selectedColor = getResources().getColor(R.color.screenshot_color1);
            selectColorIcon.setTextColor(selectedColor);

            bugInfo = new BugInfo();
            bugCreateRequest = new SsFdbkBugCreateRequest();

            bugInfo.setPageUrl(ScreenshotManager.getInstance().pageUrl);

            // Has to run before the bugType check below, because it is what sets bugType and
            // filePath.
            initScreenshotSource();

            // A recording has no strokes to draw, so the commit panel opens at once.
            if (bugType == 1) {
                titleView.setText("录屏反馈");
                showCommitDialog();
            }else{
                titleView.setText("截屏反馈");
            }
        }else{
            finish();
        }
    }

    /**
     * Click handler for the title bar, bottom bar, commit panel and clear button; any other id
     * does nothing.
     */
    public class ButtonClickListener implements View.OnClickListener{

        private ButtonClickListener() {}

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.screenshot_activity_title_backiconview) {
                ScreenShotActivity.this.finish();
                ScreenshotManager.trackEvent("goBack");
            } else if (id == R.id.screenshot_activity_title_sendiconview) {

                // First tap saves the annotated image and opens the panel, second tap submits;
                // showCommitDialog may open the professional setup dialog instead and leave the
                // flag false.
                if (commitDialogShown) {
                    commitBug();
                    ScreenshotManager.trackEvent("sendToCommitBugSimple");
                } else {
                    saveScreenshot();
                    showCommitDialog();
                    ScreenshotManager.trackEvent("sendToOpenDialog");
                }
            } else if (id == R.id.screenshot_activity_bottom_selectcolor) {
                initColorPalette();
                ScreenshotManager.trackEvent("switchPen");
            } else if (id == R.id.screenshot_activity_bottom_wenzi) {
                showCommitDialog();
                ScreenshotManager.trackEvent("textInputButton");
            } else if (id == R.id.screenshot_activity_bottom_clear) {
             handWriteView.clear();
                ScreenshotManager.trackEvent("deleteStrokes");
            } else if (id == R.id.screenshot_activity_commit_dialog_container) {
                // 录屏触发时，点击弹窗空白处不关闭弹窗
                if (bugType == 0) {
                    hideCommitDialog();
                }
            } else {
                // Forgets the stored project info, so the next showCommitDialog hides the project
                // tips.
                if (id == R.id.btn_clear) {
                    ProjectInfoProvider.clear(ScreenShotActivity.this);
                    projectInfo = null;
                    hideCommitDialog();
                }
            }

        }
    }

    /**
     * Rebuilds the palette on every tap of the colour icon: removes old swatches, adds one per
     * colour and marks the one equal to selectedColor.
     */
    private void initColorPalette(){
        final ArrayList<TuyaPainterView> painterViews = new ArrayList<>();

        tuyaControlContainer.removeAllViews();

        for (int i = 0; i < colorList.size(); i++) {
            // The container is shown only when there is at least one colour to lay out.
            tuyaControlContainer.setVisibility(View.VISIBLE);
            TuyaPainterView tuyaPainterView = new TuyaPainterView(this, colorList.get(i));
            if (selectedColor.equals(colorList.get(i))) {
                tuyaPainterView.setIsSelected(true);
            }
            tuyaControlContainer.addView(tuyaPainterView);
            painterViews.add(tuyaPainterView);
            // Each swatch shares painterViews, so one tap clears every highlight and then marks
            // only the tapped swatch.
            final View.OnClickListener tuyaPainterListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先清空所有的颜色选中状态
                    for (TuyaPainterView painterView : painterViews) {
                        painterView.setIsSelected(false);
                    }
                    ((TuyaPainterView)v).setIsSelected(true);
                    // The new pen colour affects later strokes and is mirrored on the colour icon
                    // so the user can see it.
                    handWriteView.color = ((TuyaPainterView)v).getColor();
                    selectedColor = handWriteView.color;
                    selectColorIcon.setTextColor(selectedColor);
                }
            };
            tuyaPainterView.setOnClickListener(tuyaPainterListener);
        }
    }

    //将指定的View转化成一张Bitmap
    private Bitmap captureView(View view){
        Bitmap bmp = null;
        try {
            int w = view.getWidth();
            int h = view.getHeight();
            if (w != 0 && h != 0) {
                bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                view.layout(0, 0, w, h);
                view.draw(canvas);
            }
        }catch (Exception e){
            e.getStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, first creating the parent folders if needed. A
     * null file does nothing. If the folders can't be created, a toast is shown in place of the
     * write.
     */
    private  void saveBitmapToFile(File file, Bitmap bmp){
        if(file != null) {
            if(file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    if (out != null) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Flush and close sit in finally so the stream is released even if compression
                    // fails.
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                Toast.makeText(this, "未找到存储卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides both bars while a stroke is drawn and brings them back when the finger lifts. Moving
     * also hides the palette, which stays hidden until the colour icon is tapped again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            bottomContainer.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        }else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            bottomContainer.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            tuyaControlContainer.setVisibility(View.INVISIBLE);//滑动时隐藏涂鸦颜色按钮
        }
        return false;
    }

    /**
     * Overwrites the cached screenshot file with the current annotated view, so later uploads
     * include the strokes; skipped when the cache has no path.
     */
    private void saveScreenshot(){
        String screenshotPath = ScreenshotCache.getFilePath();
        if (screenshotPath != null) {
            saveBitmapToFile(new File(screenshotPath),captureView(handWriteView));
        }
    }

    /**
     * Fills the bug-kind spinner from ScreenshotManager's list and passes each choice back to the
     * manager.
     */
    private void initBugKindSpinner(){
        final ArrayList<String> bugKindList = ScreenshotManager.getInstance().bugKindList;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bugKindList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view,
                        parent, false);
                TextView bugKind = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView countIcon = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                bugKind.setText(this.getItem(position));

                if (bugKindSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(getResources().getColor(R.color.screenshot_spinner_selected));
                    bugKind.setTextColor(Color.RED);
                    countIcon.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };

        bugKindSpinner.setAdapter(adapter);

        bugKindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = null;
                // The bounds check guards against a position outside the list, which would
                // otherwise throw.
                if (bugKindList.size() > position) {
                    selectedName = bugKindList.get(position);
                }
                if(selectedName != null) {
                    ScreenshotManager.getInstance().setBugKind(selectedName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (bugKindSpinner.getChildCount() > 0) {
            bugKindSpinner.setSelection(0);
        }
    }

    /**
     * Two fixed entries map to ScreenshotManager's professional flag: index 0 is simple feedback
     * and index 1 is professional feedback.
     */
    private void initTitleSpinner(){
        final ArrayList<String> titleNameList = new ArrayList();
        titleNameList.add("简单反馈");
        titleNameList.add("专业反馈");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.screenshot_feedback_title_spinner_style, titleNameList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.screenshot_feedback_title_spinner_view,
                        parent, false);
                TextView tv = (TextView) view.findViewById(R.id.title_spinner_item);
                tv.setText(this.getItem(position));

                if (titleSpinner.getSelectedItemPosition() == position) {
                    tv.setTextColor(Color.RED);
                }
                return view;
            }
        };
        titleSpinner.setAdapter(adapter);

        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = null;
                if (titleNameList.size() > position) {
                    selectedName = titleNameList.get(position);
                }
                // Chinese labels are matched exactly, so changing an entry above needs the same
                // change here.
                if(selectedName != null && selectedName.equals("简单反馈")){
                    ScreenshotManager.getInstance().setProfessionalMode(false);
                }else if(selectedName != null && selectedName.equals("专业反馈")){
                    ScreenshotManager.getInstance().setProfessionalMode(true);
                }
                ScreenshotManager.trackEvent("titleSpinner");
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Initial selection follows the current mode: index 1 when professional, else index 0.
        if(ScreenshotManager.getInstance().isProfessionalMode()){
            if(titleNameList.size() >= 2) {
                titleSpinner.setSelection(1);
            }
        }else{
            if(titleNameList.size() > 0) {
                titleSpinner.setSelection(0);
            }
        }
    }

    /**
     * Saves the image again so the latest strokes are in the file, reads both text fields and
     * refuses to send with an empty employee id, leaving the panel open.
     */
    private void commitBug(){
        saveScreenshot();
        employeeId = employeeIdEdit.getText().toString();
        bugDetail = bugDetailEdit.getText().toString();
        if(employeeId.isEmpty()){
            Toast.makeText(this, "请填写正确的工号～～", Toast.LENGTH_SHORT).show();
            return;
        }
        bugInfo.setAuthor(employeeId);
        // When the detail is non-empty it becomes both the description and the subject. The
        // subject gets a prefix naming screenshot or recording and is cut to 100 characters, so a
        // 250-character detail gives the first 100 and a 30-character one gives all 30. When it is
        // empty, the bugInfo fields are left as they are.
        if (!bugDetail.isEmpty()) {
            bugInfo.setDescription(bugDetail);
            bugInfo.setSubject(
                    "【"
                            + (bugType == 0 ? "躺平安卓截屏" : "躺平安卓录屏")
                            + "】"
                            + bugDetail.substring(0, (100 > bugDetail.length() ? bugDetail.length() : 100)));
        }
        // Clears the stored detail so the next panel opens with an empty description field.
        bugDetail = "";
        sendBugReport(false);

        hideCommitDialog();
    }

    /**
     * Builds the description from bugInfo, client, device and login details plus recent MTOP
     * history, puts author, subject and description into the request and starts it. The callbacks
     * pass the response to MtopListener.
     */
    public void sendBugReport(Boolean isUploadImage) {

        StringBuilder sb = new StringBuilder();

        // The description is HTML-like text with <br> and tab separators, so it shows as separate
        // lines wherever it is displayed.
        sb.append("【具体描述】").append(bugInfo.description).append("<br>")
                .append("\t【页面地址】").append(bugInfo.pageUrl).append("<br>\t【客户端信息】").append(ScreenshotManager.getInstance().getClientInfo())
                .append("<br>\t【UTDID】").append(ScreenshotManager.getInstance().utdid)
                .append("<br>\t【淘宝id】").append(IHomeLogin.getInstance().getUserId())
                .append("<br>\t【淘宝用户名】").append(IHomeLogin.getInstance().getNick())
                .append("<br>\t【最近请求记录】(时间;api或mscode;traceId;status;error_code;error_msg)");

        Log.e(TAG, "SIZE:" + MtopHistoryManager.getInstance().getHistoryList().size());
        // The counter grows only for non-null entries, so a history of [a, null, b] is written as
        // 1:a and 2:b.
        int count = 1;
        for (MtopHistroyBean mtopHistroyBean : MtopHistoryManager.getInstance().getHistoryList()) {
            if (mtopHistroyBean != null) {
                sb.append("<br>\t").append(count).append(":").append(mtopHistroyBean.toString());
                ++count;
            }
        }

        bugCreateRequest.paramMap.put("author", bugInfo.author);
        bugCreateRequest.paramMap.put("subject", bugInfo.subject);
        bugCreateRequest.paramMap.put("description", sb.toString());


        MtopListener listener = new MtopListener();
        MtopFitRequestBuilder.create(bugCreateRequest, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System and network errors reach the listener only when a response object exists;
                // with no response, nothing is posted and the activity stays open.
                if (mtopResponse != null) {
                    listener.onFinished(new MtopFinishEvent(mtopResponse), null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    if (mtopResponse != null) {
                        // The issue id sits in a nested object under a fixed key, in its "data"
                        // object. A missing key makes org.json throw JSONException, which is
                        // caught below and only printed, so no result message is posted.
                        if (mtopResponse.getDataJsonObject() != null
                                && mtopResponse.getDataJsonObject().getJSONObject("2019121200") != null
                                && mtopResponse.getDataJsonObject().getJSONObject("2019121200").has("data")) {
                            JSONObject jBody = mtopResponse.getDataJsonObject().getJSONObject("2019121200").getJSONObject("data");
                            String issueNo = "";

                            // Uses "issueID" when present and non-empty and falls back to "ret". A
                            // success response with neither produces no upload, toast or finish.
                            if (jBody.has("issueID")) {
                                issueNo = jBody.getString("issueID");
                            }
                            if (TextUtils.isEmpty(issueNo)) {
                                issueNo = jBody.getString("ret");
                            }

                            Log.e(TAG, "issueID:" + issueNo);
                            if(!TextUtils.isEmpty(issueNo)){
                                if (!TextUtils.isEmpty(filePath)) {
                                    // The file upload is tied to the issue just created, through
                                    // its id, the author and bugType.
                                    ImageUploader.getInstance().upload(filePath, bugInfo.author, issueNo, bugType);
                                }
                                if (listener != null) {
                                    MtopFinishEvent event = new MtopFinishEvent(mtopResponse);
                                    listener.onFinished(event, baseOutDo);
                                }
                            }
                        }
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (mtopResponse != null) {
                    listener.onFinished(new MtopFinishEvent(mtopResponse), null);
                }
            }
        }).startRequest();
    }

    /**
     * Turns the request result into one MSG_BUG_COMMIT_RESPONSE message, sent through handler so
     * the toast and finish run on the main thread whatever thread the callback came from.
     */
    public class MtopListener implements MtopCallback.MtopFinishListener {


        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object object) {
            MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
            Message msg = handler.obtainMessage();
            msg.what = MSG_BUG_COMMIT_RESPONSE;

            // On failure the server's return message becomes the toast text.
            if(!mtopResponse.isApiSuccess()){
                msg.obj = mtopResponse.getRetMsg();
                handler.sendMessage(msg);
            }

            TLog.logd(TAG, mtopResponse.getRetMsg());
            // On success it uploads the log and tracks the submit, then shows a success string
            // chosen by the current feedback mode.
            if (mtopResponse.isApiSuccess()) {
                //请求返回成功
                trackFeedbackSubmit();
                msg.obj = !ScreenshotManager.getInstance().isProfessionalMode() ?
                        getResources().getString(R.string.feedback_success_toast_simple)
                        :
                        getResources().getString(R.string.feedback_success_toast_professional);
                handler.sendMessage(msg);
                ScreenshotManager.trackEvent("sendSuccess");
            } else {
                //请求失败
                ScreenshotManager.trackEvent("sendFail");
                if (mtopResponse.isSessionInvalid()) {
                    //session无效
                } else if (mtopResponse.isSystemError()) {
                    //系统错误
                } else if (mtopResponse.isNetworkError()) {
                    //网络错误
                } else if (mtopResponse.isExpiredRequest()) {
                    //过期请求
                } else if (mtopResponse.is41XResult()) {
                    //非法签名
                } else if (mtopResponse.isApiLockedResult()) {
                    //接口被封停
                } else if (mtopResponse.isMtopSdkError()) {
                    //Mtop SDK内部错误
                }
            }

        }
    }

    /**
     * Slides the panel down by the screen height over 300 ms and hides the keyboard. It also reads
     * both fields back into memory and saves the employee id, so typed text survives a close and
     * reopen.
     */
    private void hideCommitDialog(){
        commitDialogShown = false;
        commitDialogContainer.setVisibility(View.INVISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, getWindowManager().getDefaultDisplay().getHeight());
        animation.setDuration(300);
        commitDialogContainer.setAnimation(animation);

        // Gives the drawing area touch focus back; showCommitDialog took it away so the text
        // fields could get input.
        handWriteContainer.setFocusableInTouchMode(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bugDetailEdit.getWindowToken(), 0);

        employeeId = employeeIdEdit.getText().toString();
        bugDetail = bugDetailEdit.getText().toString();
        saveEmployeeId();
    }

    /**
     * apply() writes the preference in the background, so closing the panel doesn't wait on disk.
     */
    private void saveEmployeeId(){
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(employeeIdKey, employeeId);
        editor.apply();
    }

    /**
     * In professional mode, until setup is complete, shows the setup dialog and returns without
     * opening the panel, so commitDialogShown stays false. Otherwise it fills the fields from
     * preferences and memory, refreshes the project tips and slides the panel up from the screen
     * height.
     */
    private void showCommitDialog() {
        if(ScreenshotManager.getInstance().isProfessionalMode() && !ScreenshotManager.getInstance().isProfessionalConfigured()){
            CommitBugDialogMgr.getInstance(this, CommitBugDialogMgr.SCREENSHOT_FEEDBACK).show();
            return;
        }
        commitDialogShown = true;
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        employeeId = preferences.getString(employeeIdKey, "");
        employeeIdEdit.setText(employeeId);

        bugDetailEdit.setText(bugDetail);

        updateProjectInfo();

        // Alpha 200 out of 255 leaves the screenshot faintly visible behind the panel.
        commitDialogContainer.getBackground().setAlpha(200);
        commitDialogContainer.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, getWindowManager().getDefaultDisplay().getHeight(),
                Animation.ABSOLUTE, 0);
        animation.setDuration(300);
        commitDialogContainer.setAnimation(animation);

        handWriteContainer.setFocusableInTouchMode(false);

        employeeIdEdit.setFocusable(true);
        employeeIdEdit.setFocusableInTouchMode(true);
        employeeIdEdit.requestFocus();

        // The keyboard is requested after a 250 ms delay, once the panel is visible and the edit
        // field has focus.
        employeeIdEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) employeeIdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(employeeIdEdit, 0);
            }
        }, 250);
    }

    /**
     * With loaded project info it shows the tips, the employee hint and the headline and prints
     * the project name; otherwise it hides all three.
     */
    private void updateProjectInfo(){
        if(projectInfo != null) {
            tipsView.setVisibility(View.VISIBLE);
            employeeTipView.setVisibility(View.VISIBLE);
            advanceHeadlineView.setVisibility(View.VISIBLE);
            projectNameView.setText("项目名称:" + projectInfo.projectName);
        }else{
            employeeTipView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            advanceHeadlineView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only after a successful submit. It starts the log upload and reports a FeedBack event
     * with the utdid through both TBS and the alarm utility.
     */
    private void trackFeedbackSubmit() {
        uploadTlog();
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("utdid", ScreenshotManager.getInstance().utdid);
        TBS.Ext.commitEvent("FeedBack",
                19999,
                "FeedBack", null, args);
        AlarmUtil.commitXflushAlarm("FeedBack", "FeedBack", args);
    }

    /**
     * Builds the map on a new thread and passes it, with the application context, to the call
     * below, so the UI thread doesn't wait on it.
     */
    private void uploadTlog() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> tLogData = new HashMap<String, String>();
                tLogData.put("type", "error");
                tLogData.put("utdid", ScreenshotManager.getInstance().utdid);
                tLogData.put("title", "快捷反馈");
                tLogData.put("content", "快捷反馈 tlog");
                com.taobao.tlog.adapter.b.a(Globals.getApplication().getApplicationContext(), "ERROR", "tangping_android_screencut", tLogData);
            }
        });
        thread.start();
    }

    /**
     * Built along with the activity with no looper given, so it is bound to the creating thread's
     * looper, the main thread here; everything it does touches the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int msgWhat = msg.what;


            Log.e(TAG, "msgWhat");
            if (msgWhat == MSG_PIC_UPLOAD_SUCCESS) {
                Log.e(TAG, "msgWhat PIC_UPLOAD_SUCCESS");
                // If an image-upload result arrives, the report is sent anyway, with a toast first
                // on failure.
                sendBugReport(true);
            } else if (msgWhat == MSG_PIC_UPLOAD_FAILED) {
                Log.e(TAG, "msgWhat PIC_UPLOAD_FAILED");
                String toastStr = (String) msg.obj;
                Toast.makeText(ScreenShotActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                sendBugReport(false);
            } else if (msgWhat == MSG_BUG_COMMIT_RESPONSE) {
                Log.e(TAG, "msgWhat BUG_COMMIT_RESPONSE");
                String toastStr = (String) msg.obj;
                Toast.makeText(ScreenShotActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                finish();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Picks the media to report, in order: a shot file path (recording type), then a recording URI
     * (recording type, resolved to a file path only if storage read permission is held), else the
     * cached screenshot path (screenshot type).
     */
    private void initScreenshotSource(){
        String shakeShotPath = ScreenshotManager.getInstance().getShotFilePath();
        String recordUri = ScreenshotManager.getInstance().getRecordUri();
        bugType = 0;

        if (!TextUtils.isEmpty(shakeShotPath)) {
            bugType = 1;
            filePath = shakeShotPath;
        } else if (!TextUtils.isEmpty(recordUri)) {
            bugType = 1;
            if (hasPermissions(this, requiredPermissions)) {
                filePath = getRealPathFromUri(Uri.parse(recordUri), this);
            } else {
                checkStoragePermission();
            }
        } else {
            //获取截图路径
            filePath = ScreenshotCache.getFilePath();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 10 is the request code used by checkStoragePermission; once granted, the source is
            // worked out again so filePath gets the resolved recording path.
            case 10:
                if (hasPermissions(this, permissions)) {
                    initScreenshotSource();
                }
           default:
               break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true for a null or empty list and otherwise only if every permission is granted.
     * Each missing permission that the system says needs a rationale also shows a toast.
     */
    public boolean hasPermissions(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return true;
        }

        boolean allGranted = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 权限未授权
                allGranted = false;

                // 判断被拒绝的原因
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //权限被拒绝
                    Toast.makeText(activity, "please give me the permissions", Toast.LENGTH_SHORT).show();
                }
            }
        }

        return allGranted;
    }

    private boolean checkStoragePermission(){
        boolean result = false;

        // Below Android 6.0 permissions are granted at install, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下直接返回true
            result = true;
        } else {
            if(this != null){
                if (!hasPermissions(this, requiredPermissions)) {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 10);
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. A null URI, a null cursor or any exception while querying or reading gives an empty
     * string, and the cursor is always closed.
     */
    private static String getRealPathFromUri(Uri contentUri, Context context) {
        if (contentUri == null){
            return "";
        }
        String realPath = "";
        String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(contentUri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                String path = cursor.getString(column_index);
                realPath = path;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return realPath;
    }

}
