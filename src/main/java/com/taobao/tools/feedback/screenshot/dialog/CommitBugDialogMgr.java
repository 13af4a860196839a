/*
 * Builds and drives a bug-report dialog for screenshot feedback and crash reports, then submits
 * the report through mtop requests. getInstance creates a configured instance. show inflates the
 * dialog and starts loading the project list. On OK, a screenshot report queues an upload whose
 * result later triggers sendBug, while a crash report calls sendBug at once. Every network and
 * upload callback posts a message to the shared handler, which shows toasts, refills spinners and
 * does the final submission on the handler's thread. The project, module and member lists and the
 * chosen ids and names are shared between the spinner listeners and sendBug, and the employee id
 * and project id are kept between dialogs in SharedPreferences.
 */
package com.taobao.tools.feedback.screenshot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.log.TLog;
import com.taobao.tools.feedback.screenshot.ScreenshotCache;
import com.taobao.tools.feedback.screenshot.ScreenshotManager;
import com.taobao.tools.feedback.screenshot.network.BugInfo;
import com.taobao.tools.feedback.screenshot.network.SsFdbkBugCreateRequest;
import com.taobao.tools.feedback.screenshot.network.SsFdbkGetMemberListRequest;
import com.taobao.tools.feedback.screenshot.network.SsFdbkGetModuleListRequest;
import com.taobao.tools.feedback.screenshot.network.SsFdbkGetProjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method, including those of the inner and anonymous classes, first checks its static
 * $ipChange hook. When the hook is set, the call goes to ipc$dispatch with the same arguments and
 * none of the local body runs.
 */
public class CommitBugDialogMgr {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private Dialog dialog;
    /**
     * Collects title, detail, employee id, page name and picture URL across the OK click and the
     * upload callback; sendBug copies them into bugCreateRequest.
     */
    private BugInfo bugInfo;
    private EditText employeeIdEdit;
    private EditText descEdit;
    /**
     * Optional outer listener, called last in the dialog's dismiss handler, after the typed values
     * have been saved.
     */
    private DialogInterface.OnDismissListener dismissListener;


    /**
     * SP info
     */
    private static String PREFS_NAME = "commit_bug_info";
    /**
     * Key for the last typed employee id in the PREFS_NAME file. projectId is kept in the same
     * file under a literal key, written in saveInfo and read in fillProjectSpinner.
     */
    private static String EMPLOYEE_ID_KEY = "employeeId";

    /**
     * Accepted values of type. OkButtonListener compares against them with equals, and any other
     * value makes OK only clear the description and dismiss.
     */
    public static String CRASH_EVENT = "crash_event";
    public static String SCREENSHOT_FEEDBACK = "screenshot_feedback";


    /**
     * Message's Type
     */
    private int MSG_BUG_RESULT = 0;
    /**
     * What-codes that handler switches on. Upload and mtop callbacks post one of these instead of
     * touching views or sending directly.
     */
    private int MSG_UPLOAD_SUCCESS = 1;
    private int MSG_UPLOAD_FAILED = 2;
    private int MSG_MEMBERS_LOADED = 3;
    private int MSG_MODULES_LOADED = 4;
    private int MSG_PROJECTS_LOADED = 5;
    private int MSG_REQUEST_FAILED = 6;

    private String TAG = "CommitBugDialogMgr";


    /**
     * One request object per instance, made in getInstance and refilled by each sendBug call.
     */
    private SsFdbkBugCreateRequest bugCreateRequest;
    private String type;
    private String bizCode = "ihome-feedback";
    private String employeeId = "";
    private String description = "";
    /**
     * Cap on the number of description characters copied into the screenshot bug title; the detail
     * keeps the full text.
     */
    private int maxDescLength = 100;

    // keludeInfo
    private SsFdbkGetProjectRequest projectRequest = new SsFdbkGetProjectRequest();
    private SsFdbkGetModuleListRequest moduleListRequest = new SsFdbkGetModuleListRequest();
    private SsFdbkGetMemberListRequest memberListRequest = new SsFdbkGetMemberListRequest();
    /**
     * Set from the selected project. versionId scopes the module and member requests, and both ids
     * are sent as strings in sendBug. projectId is also loaded from and saved to preferences.
     */
    private int projectId;
    private int versionId;
    /**
     * Names taken from the selected spinner entries, or empty when the selected position has no
     * backing entry, as with the placeholder row.
     */
    private String keludeModule = "";
    private String keludeMember = "";
    /**
     * Cleared and refilled by GetKeludeInfoMtopListener on each matching response, and read by the
     * fill methods and the selection listeners. Spinner positions line up with list indexes
     * because each adapter is built from these lists in order.
     */
    private ArrayList<Project> projects = new ArrayList<>();
    private ArrayList<Module> modules = new ArrayList<>();
    private ArrayList<Member> members = new ArrayList<>();
    private LinearLayout professionalContainer;
    private Spinner projectSpinner;
    private Spinner moduleSpinner;
    private Spinner developerSpinner;
    private View nonProfessionalDivider;
    private View professionalDivider;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that runs
     * getInstance. Callbacks post here so that toasts, spinner refills and sendBug run on that
     * thread.
     */
    private Handler handler = new Handler() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }

            // A successful upload has already stored the encoded URL in bugInfo, so the bug goes
            // out with the picture attached.
            if (msg.what == MSG_UPLOAD_SUCCESS) {
                // picture uploaded, send the bug together with its url
                sendBug(true);


            } else if (msg.what == MSG_UPLOAD_FAILED) {
                // On upload failure the error text is shown and the bug is still sent, only
                // without picUrl.
                String string = (String) msg.obj;
                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                sendBug(false);
            } else if (msg.what == MSG_BUG_RESULT) {
                String string = (String) msg.obj;
                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_PROJECTS_LOADED) {
                fillProjectSpinner();
            } else if (msg.what == MSG_MODULES_LOADED) {
                fillModuleSpinner();
            } else if (msg.what == MSG_MEMBERS_LOADED) {
                fillDeveloperSpinner();
            } else if (msg.what == MSG_REQUEST_FAILED) {
                // A failed request may carry a null retMsg; the toast is skipped then.
                if (msg.obj != null) {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);

        }
    };
    /**
     * Reset by requestProjects and set once a project list response has been handled; sendBug
     * attaches kelude fields only while it is true.
     */
    private boolean keludeInfoLoaded = false;


    /**
     * Returns a new instance on every call, not a shared one. It stores context and type, starts a
     * new BugInfo and create request, captures the current page name at this moment and restores
     * the saved employee id, which is empty when none is saved. The drop-down views cast context
     * to Activity, so an Activity must be passed.
     */
    public static CommitBugDialogMgr getInstance(Context context, String type) {
        IpChange ipChange = $ipChange;
        CommitBugDialogMgr commitBugDialogMgr = null;
        if (ipChange != null) {
            return (CommitBugDialogMgr) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/tools/feedback/screenshot/dialog/CommitBugDialogMgr;", new Object[]{context, type});
        }
        new CommitBugDialogMgr();
        commitBugDialogMgr = new CommitBugDialogMgr();
        commitBugDialogMgr.context = context;
        commitBugDialogMgr.type = type;
        commitBugDialogMgr.bugInfo = new BugInfo();
        commitBugDialogMgr.bugCreateRequest = new SsFdbkBugCreateRequest();
        commitBugDialogMgr.bugInfo.setPageName(ScreenshotManager.getInstance().currentPage);
        TLog.logd("screenshotfeedback_CommitDialog", "context change getInstance");
        SharedPreferences info = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        commitBugDialogMgr.employeeId = info.getString(EMPLOYEE_ID_KEY, "");
        return commitBugDialogMgr;
    }

    /**
     * Needs the context set by getInstance. Each call builds a new Dialog and looks up every view
     * before updateLayout, which touches the spinners and containers. The saved employee id and
     * any remaining description are put back into the edit fields.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.screenshot_feedback_commit_dialog);
        employeeIdEdit = (EditText) win.findViewById(R.id.commit_dialog_employeeId_edit);
        descEdit = (EditText) win.findViewById(R.id.commit_dialog_disc_edit);
        professionalContainer = (LinearLayout) win.findViewById(R.id.commit_dialog_professional_container);
        nonProfessionalDivider = win.findViewById(R.id.commit_dialog_non_professinal_divider);
        projectSpinner = (Spinner) win.findViewById(R.id.commit_dialog_project_zone_spinner);
        moduleSpinner = (Spinner) win.findViewById(R.id.commit_dialog_module_spinner);
        developerSpinner = (Spinner) win.findViewById(R.id.commit_dialog_developer_spinner);
        professionalDivider = win.findViewById(R.id.commit_dialog_professional_divider);
        updateLayout();
        employeeIdEdit.setText(employeeId);
        descEdit.setText(description);
        Button okBtn = (Button) win.findViewById(R.id.commit_dialog_ok_button);
        okBtn.setOnClickListener(new OkButtonListener());
        // Whatever closes the dialog, the typed employee id and description are read back into
        // fields and persisted, and then the optional outer listener is told.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    return;
                }
                employeeId = employeeIdEdit.getText().toString();
                description = descEdit.getText().toString();
                saveInfo();
                if (dismissListener != null) {
                    dismissListener.onDismiss(CommitBugDialogMgr.this.dialog);
                }
            }
        });

        // The project list is requested on every show, in any mode. Its response drives the module
        // and member requests through the project spinner's selection.
        requestProjects();
        dialog.show();
    }

    /**
     * Writes the employee id and the current projectId. apply updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    private void saveInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        SharedPreferences info = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString(EMPLOYEE_ID_KEY, employeeId);
        editor.putInt("projectId", projectId);
        editor.apply();
    }

    /**
     * Queues the screenshot with FileUploadMgr under bizCode. PicUploadListener gets the result
     * and posts success or failure to the handler, and sendBug follows from there in both cases.
     * filename is only stored on the listener.
     */
    private void uploadPic(String filename, String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, filename, filepath});
            return;
        }
        FileUploadMgr fileUploadMgr = FileUploadMgr.getInstance();
        PicUploadListener uploadListener = new PicUploadListener(filename, filepath);
        // The file path and bizCode are handed to the task object before it is queued.
        b uploadFile = new b();
        uploadFile.a(filepath);
        uploadFile.b(bizCode);
        fileUploadMgr.addTask(uploadFile, uploadListener);
    }

    /**
     * Copies bugInfo into the shared request and sends it asynchronously; the reply goes to
     * BugCreateMtopListener. The detail is the labelled device info, then the labelled page name,
     * then bugInfo.detail, each joined by a <br> and a tab.
     */
    private void sendBug(Boolean hasPicture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, hasPicture});
            return;
        }
        bugCreateRequest.setBugDetail("设备信息：" + ScreenshotManager.getInstance().getDeviceInfo() + "<br>\t页面：" + bugInfo.pageName + "<br>\t" + bugInfo.detail + "");
        bugCreateRequest.setBugTitle(bugInfo.title);
        bugCreateRequest.setEmployeeId(bugInfo.employeeId);


        bugCreateRequest.setPhoneNumber(bugInfo.phoneNumber);

        bugCreateRequest.setPageName(bugInfo.pageName);
        bugCreateRequest.setUTDID(bugInfo.utdid);

        bugCreateRequest.setNickName(bugInfo.nickName);
        // Kelude fields are added only when a project list has been handled and the app is in
        // professional mode with kelude enabled, the same test updateLayout uses to show the
        // spinners. The ids are made into strings by concatenation, so an unset id goes out as 0.
        if (keludeInfoLoaded && (ScreenshotManager.getInstance().isProfessional() && !ScreenshotManager.getInstance().isKeludeDisabled())) {
            bugCreateRequest.setKeludeProjectId(projectId + "");
            bugCreateRequest.setKeludeProjectVersion(versionId + "");
            bugCreateRequest.setKeludeModule(keludeModule + "");
            bugCreateRequest.setKeludeMember(keludeMember + "");
            bugCreateRequest.setAppName("tmall");
        }

        // picUrl is set only on the upload-success path; the encoded value was stored by
        // PicUploadListener.onFinish.
        if (hasPicture) {
            bugCreateRequest.setPicUrl(bugInfo.picUrl);
        }

        ScreenshotManager.mtop.build(bugCreateRequest, null).addListener(new CommitBugDialogMgr.BugCreateMtopListener()).asyncRequest();
    }

    // keludeInfo service
    public class Project {
        public static transient volatile IpChange $ipChange;
        private int projectId;
        private int versionId;
        private String name;

        private Project() {
        }

    }

    /**
     * One entry of the module list; only name is read back, into keludeModule.
     */
    public class Module {
        public static transient volatile IpChange $ipChange;
        private int id;
        private String name;

        private Module() {
        }

    }

    /**
     * One entry of the member list, parsed from id, staff_id, realname and nickname. Only nickname
     * is shown and sent, as keludeMember.
     */
    public class Member {
        public static transient volatile IpChange $ipChange;
        private int id;
        private int staffId;
        private String realname;
        private String nickname;

        private Member() {
        }

    }

    /**
     * Shared by the project, module and member requests. It tells them apart by comparing the
     * response's API name with each request's API name, rebuilds the matching list and posts the
     * matching loaded message.
     */
    public class GetKeludeInfoMtopListener implements MtopCallback.MtopFinishListener {
        public static transient volatile IpChange $ipChange;

        private GetKeludeInfoMtopListener() {
        }

        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, mtopFinishEvent, object});
                return;
            }
            MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
            if (mtopResponse != null) {
                // A failed call posts a toast, but parsing still goes on, so a failed list
                // response usually ends with an empty list and a placeholder spinner.
                if (!mtopResponse.isApiSuccess()) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_REQUEST_FAILED;
                    msg.obj = mtopResponse.getRetMsg();
                    handler.sendMessage(msg);
                }
                String api = mtopResponse.getApi();
                // The body bytes are decoded with the platform default charset. Malformed JSON
                // only prints a stack trace and leaves responseJson null, which again gives an
                // empty list.
                String resultInfo = mtopResponse.getBytedata() != null ? new String(mtopResponse.getBytedata()) : null;
                JSONObject responseJson = null;
                if (resultInfo != null) {
                    try {
                        responseJson = new JSONObject(resultInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (api != null && api.equals(projectRequest.getAPI_NAME())) {
                    // The list is cleared before parsing, so a response with no data array, or
                    // with only non-object entries, empties it. Missing keys fall back to 0 from
                    // optInt and an empty string from optString.
                    projects.clear();
                    if (responseJson != null) {
                        JSONArray dataJsonArray = responseJson.optJSONArray("data");
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject data = dataJsonArray.optJSONObject(i);
                                if (data != null) {
                                    Project project = new Project();
                                    project.projectId = data.optInt("projectId");
                                    project.versionId = data.optInt("versionId");
                                    project.name = data.optString("name");
                                    projects.add(project);
                                }
                            }
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = MSG_PROJECTS_LOADED;
                    handler.sendMessage(message);
                    // Set even when the project list came back empty or failed, so sendBug then
                    // sends projectId and versionId as they are.
                    keludeInfoLoaded = true;
                } else if (api != null && api.equals(moduleListRequest.getAPI_NAME())) {
                    modules.clear();
                    if (responseJson != null) {
                        JSONArray dataJsonArray = responseJson.optJSONArray("data");
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject data = dataJsonArray.optJSONObject(i);
                                if (data != null) {
                                    Module module = new Module();
                                    module.id = data.optInt("id");
                                    module.name = data.optString("name");
                                    modules.add(module);
                                }
                            }
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = MSG_MODULES_LOADED;
                    handler.sendMessage(message);
                } else if (api != null && api.equals(memberListRequest.getAPI_NAME())) {
                    members.clear();
                    if (responseJson != null) {
                        JSONArray dataJsonArray = responseJson.optJSONArray("data");
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject data = dataJsonArray.optJSONObject(i);
                                if (data != null) {
                                    Member member = new Member();
                                    member.id = data.optInt("id");
                                    member.staffId = data.optInt("staff_id");
                                    member.realname = data.optString("realname");
                                    member.nickname = data.optString("nickname");
                                    members.add(member);
                                }
                            }
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = MSG_MEMBERS_LOADED;
                    handler.sendMessage(message);
                } else if (mtopResponse.isSessionInvalid()) {
                } else if (mtopResponse.isSystemError()) {
                } else if (mtopResponse.isNetworkError()) {
                } else if (mtopResponse.isExpiredRequest()) {
                } else if (mtopResponse.is41XResult()) {
                } else if (mtopResponse.isApiLockedResult()) {
                } else if (mtopResponse.isMtopSdkError()) {
                }
            }
        }
    }

    /**
     * Uses the versionId of the most recently selected project. The module and member replies may
     * arrive in either order, because each is routed by API name.
     */
    private void requestMembers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        memberListRequest.setVersionId(versionId);
        ScreenshotManager.mtop.build(memberListRequest, null).addListener(new GetKeludeInfoMtopListener()).asyncRequest();
    }

    /**
     * Same flow as requestMembers, for the module list of the selected version.
     */
    private void requestModules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        moduleListRequest.setVersionId(versionId);
        ScreenshotManager.mtop.build(moduleListRequest, null).addListener(new GetKeludeInfoMtopListener()).asyncRequest();

    }

    /**
     * keludeInfoLoaded is cleared first, so a send made before the new list arrives carries no
     * kelude fields. The client version id from ScreenshotManager is set on the request before it
     * is sent.
     */
    private void requestProjects() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        keludeInfoLoaded = false;

        projectRequest.setClientVersionId(ScreenshotManager.getInstance().clientVersionId);

        ScreenshotManager.mtop
                .build(projectRequest, null)
                .addListener(new GetKeludeInfoMtopListener())
                .asyncRequest();

    }

    /**
     * Professional mode with kelude enabled shows the spinner area and fills it from the current
     * lists. On the first show these are empty, so each spinner gets its placeholder. Otherwise
     * the area is hidden.
     */
    private void updateLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (ScreenshotManager.getInstance().isProfessional() && !ScreenshotManager.getInstance().isKeludeDisabled()) {
            showProfessionalLayout();
            fillProjectSpinner();
            fillModuleSpinner();
            fillDeveloperSpinner();
        } else {
            hideProfessionalLayout();
        }
    }

    /**
     * INVISIBLE keeps the container's space in the layout, and the zeroed paddings shrink the
     * spinners and the divider.
     */
    private void hideProfessionalLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        professionalContainer.setVisibility(View.INVISIBLE);
        nonProfessionalDivider.setVisibility(View.VISIBLE);
        projectSpinner.setPadding(0, 0, 0, 0);
        moduleSpinner.setPadding(0, 0, 0, 0);
        developerSpinner.setPadding(0, 0, 0, 0);
        professionalDivider.setPadding(0, 0, 0, 0);
    }

    /**
     * Paddings are in pixels: 20 on every side of each spinner and 40 around the divider.
     */
    private void showProfessionalLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        professionalContainer.setVisibility(View.VISIBLE);
        nonProfessionalDivider.setVisibility(View.INVISIBLE);
        projectSpinner.setPadding(20, 20, 20, 20);
        moduleSpinner.setPadding(20, 20, 20, 20);
        developerSpinner.setPadding(20, 20, 20, 20);
        professionalDivider.setPadding(40, 40, 40, 40);
    }

    /**
     * Builds a new adapter from member nicknames, with one fixed placeholder entry when the list
     * is empty. The placeholder has no matching Member, so selecting it sets keludeMember to an
     * empty string.
     */
    private void fillDeveloperSpinner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        ArrayList<String> developerItems = new ArrayList<>();
        for (Member member : members) {
            developerItems.add(member.nickname);
        }
        if (developerItems.isEmpty()) {
            developerItems.add("默认开发");
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, developerItems) {
            public static transient volatile IpChange $ipChange;

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (View) ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                }
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iconView = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                textView.setText(getItem(position));
                if (developerSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(context.getResources().getColor(R.color.screenshot_spinner_selected));
                    textView.setTextColor(Color.RED);
                    iconView.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };
        developerSpinner.setAdapter(spinnerArrayAdapter);
        developerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                Member selectMember = null;
                // The bounds check covers the placeholder row: with no members, position 0 has no
                // entry and keludeMember becomes empty.
                if (members.size() > position) {
                    selectMember = members.get(position);
                }
                if (selectMember != null) {
                    keludeMember = selectMember.nickname;
                } else {
                    keludeMember = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                }
            }
        });
        // getChildCount counts the child views currently attached, so this is skipped before the
        // spinner has been laid out.
        if (developerSpinner.getChildCount() > 0) {
            developerSpinner.setSelection(0);
        }
    }

    /**
     * Works like fillDeveloperSpinner, using module names. Selection writes the module name to
     * keludeModule, or an empty string for the placeholder.
     */
    private void fillModuleSpinner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        ArrayList<String> moduleItems = new ArrayList<>();
        for (Module module : modules) {
            moduleItems.add(module.name);
        }
        if (moduleItems.isEmpty()) {
            moduleItems.add("默认模块");
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, moduleItems) {
            public static transient volatile IpChange $ipChange;

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (View) ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                }
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iconView = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                textView.setText(getItem(position));
                if (moduleSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(context.getResources().getColor(R.color.screenshot_spinner_selected));
                    textView.setTextColor(Color.RED);
                    iconView.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };
        moduleSpinner.setAdapter(spinnerArrayAdapter);
        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                Module selectMdoule = null;
                if (modules.size() > position) {
                    selectMdoule = modules.get(position);
                }
                if (selectMdoule != null) {
                    keludeModule = selectMdoule.name;
                } else {
                    keludeModule = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                }
            }
        });
        if (moduleSpinner.getChildCount() > 0) {
            moduleSpinner.setSelection(0);
        }
    }

    /**
     * Builds the adapter from project names, with a placeholder when the list is empty, then
     * restores the saved project choice. The selection listener copies the chosen ids and requests
     * that version's modules and members.
     */
    private void fillProjectSpinner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        ArrayList<String> projectItems = new ArrayList<>();
        for (Project project : projects) {
            projectItems.add(project.name);
        }

        if (projectItems.isEmpty()) {
            projectItems.add("微测试空间");
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, projectItems) {
            public static transient volatile IpChange $ipChange;

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (View) ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                }
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iconView = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                textView.setText(getItem(position));
                if (projectSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(context.getResources().getColor(R.color.screenshot_spinner_selected));
                    textView.setTextColor(Color.RED);
                    iconView.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };
        projectSpinner.setAdapter(spinnerArrayAdapter);
        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // On the placeholder row no Project exists, so projectId and versionId keep their
                // values, yet modules and members are still requested with that versionId.
                Project selectProject = null;
                if (projects.size() > position) {
                    selectProject = projects.get(position);
                }
                if (selectProject != null) {
                    projectId = selectProject.projectId;
                    versionId = selectProject.versionId;
                }
                requestModules();
                requestMembers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                }
            }
        });
        // projectId is overwritten with the saved value, 0 when none is saved, before any
        // selection callback runs.
        SharedPreferences info = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        projectId = info.getInt("projectId", 0);
        // Walks the list looking for the saved id. For each entry that does not match, it selects
        // row 0 if children are attached; at the first match it selects that row and stops.
        // Example: ids [7, 12] with 12 saved selects row 0 at i=0, then row 1 at i=1. With no
        // projects, nothing is selected here.
        for (int i = 0; i < projects.size(); ++i) {
            Project selectedProject = projects.get(i);
            if (selectedProject != null && selectedProject.projectId == projectId) {
                projectSpinner.setSelection(i);
                return;
            } else if (projectSpinner.getChildCount() > 0) {
                projectSpinner.setSelection(0);
            }
        }
    }

    /**
     * Turns the upload result into a handler message. The three-argument onError and the
     * two-argument onFinish carry the outcome; the other two overloads only log.
     */
    public class PicUploadListener implements FileUploadBaseListener {
        public static transient volatile IpChange $ipChange;
        public String fileName;
        public String filePath;

        public PicUploadListener(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }

        @Override
        public void onError(String fileName, String filePath, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fileName, filePath, msg});
                return;
            }
            TLog.logd("screenshotfeedback_Pic ", "error1  " + fileName + " " + filePath + " " + msg + " ");
            Message uploadFailed = handler.obtainMessage();
            uploadFailed.what = MSG_UPLOAD_FAILED;
            uploadFailed.obj = msg;
            handler.sendMessage(uploadFailed);
        }

        @Override
        public void onStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            }
        }

        @Override
        public void onProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
            }
        }

        @Override
        public void onFinish(b uploadFile, String s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[]{this, uploadFile, s});
                return;
            }
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(s);

            String finalstring = "";
            try {
                finalstring = URLEncoder.encode(jsonArray.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            bugInfo.setPicUrl(finalstring);
            Message uploadSuccess = handler.obtainMessage();
            uploadSuccess.what = MSG_UPLOAD_SUCCESS;

            handler.sendMessage(uploadSuccess);
        }

        @Override
        public void onFinish(String filePath) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, filePath});
                return;
            }
            TLog.logd(TAG, "upload file success in deprecated method :" + filePath);
        }

        @Override
        public void onError(String filePath, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, filePath, msg});
            } else {
                TLog.logd(TAG, "file upload has error in deprecated method!");
            }
        }
    }


    /**
     * Reads both edit fields, builds bugInfo according to type, then clears description and
     * dismisses. The dismiss handler then reads the edit fields again and saves them.
     */
    public class OkButtonListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        private OkButtonListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (v.getId() == R.id.commit_dialog_ok_button) {
                employeeId = employeeIdEdit.getText().toString();
                description = descEdit.getText().toString();

                // The upload is only queued here. sendBug runs later from the handler message,
                // after the employee id, detail and title below are set. With no cached screenshot
                // path, no upload is queued.
                if (type.equals(SCREENSHOT_FEEDBACK)) {
                    String path = ScreenshotCache.getScreenshotPath();
                    if (path != null) {
                        uploadPic(ScreenshotManager.getInstance().screenshotFileName, path);
                    }
                    bugInfo.setEmployeeId(employeeId);
                    // An empty description leaves bugInfo's title and detail unchanged. Title
                    // example with maxDescLength 100: a 250-character description gives the
                    // bracketed prefix plus its first 100 characters, and a 30-character one keeps
                    // all 30.
                    if (!description.isEmpty()) {
                        bugInfo.setDetail("描述：" + description);
                        String finalString = "【" + ScreenshotManager.getInstance().getFeedbackTitlePrefix() + "】" + description.substring(0, maxDescLength > description.length() ? description.length() : maxDescLength);
                        bugInfo.setTitle(finalString);
                    }
                    TLog.logd("screenshotfeedback_Upload", employeeId + description);
                    ScreenshotManager.trackEvent("sendToCommitBugProfessional");
                } else if (type.equals(CRASH_EVENT)) {
                    bugInfo.setEmployeeId(employeeId);
                    bugInfo.setTitle("【" + ScreenshotManager.getInstance().getCrashTitlePrefix() + "】" + ScreenshotManager.getInstance().currentPage + "发生了crash ！！" +
                            System.currentTimeMillis());
                    bugInfo.setDetail("描述：" + description + "<br>\t"
                            + ScreenshotManager.getInstance().crashInfo.replace("\n", "<br>\t"));
                    sendBug(false);
                    ScreenshotManager.trackEvent("crashSendToCommitBug");
                }
                description = "";
                dialog.dismiss();
            }
        }
    }

    /**
     * Turns the create-bug reply into one toast message and a tracking event. msg is obtained once
     * and sent in only one of the two branches, because both test the same isApiSuccess.
     */
    public class BugCreateMtopListener implements MtopCallback.MtopFinishListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, mtopFinishEvent, object});
                return;
            }
            MtopResponse response = mtopFinishEvent.getMtopResponse();
            Message msg = handler.obtainMessage();
            msg.what = MSG_BUG_RESULT;

            // A failure shows the server's retMsg.
            if (!response.isApiSuccess()) {
                msg.obj = response.getRetMsg();
                handler.sendMessage(msg);
            }
            TLog.logd("screenshotfeedback_Response", response.getRetMsg());
            JSONObject bugResponse = response.getDataJsonObject();
            String bug_download_url = bugResponse != null ? bugResponse.toString() : "";
            if (response.isApiSuccess()) {
                // The success text resource depends on professional mode.
                if (!ScreenshotManager.getInstance().isProfessional()) {
                    msg.obj = context.getResources().getString(R.string.feedback_success_toast_simple);
                } else {
                    msg.obj = context.getResources().getString(R.string.feedback_success_toast_professional);
                }
                handler.sendMessage(msg);
                String des = description;
                if (response.getRetMsg() != null) {
                    des = response.getRetMsg().replaceAll("[\u4E00-\u9FA5]", "");
                }
                ScreenshotManager.getInstance();
                ScreenshotManager.trackEvent("sendSuccess");
            } else {
                // Failures are tracked as sendFail; the error-type checks below do nothing
                // further.
                ScreenshotManager.trackEvent("sendFail");

                // get system error response
                if (response.isSessionInvalid()) {
                } else if (response.isSystemError()) {
                } else if (response.isNetworkError()) {
                } else if (response.isExpiredRequest()) {
                } else if (response.is41XResult()) {
                } else if (response.isApiLockedResult()) {
                } else if (response.isMtopSdkError()) {
                }
            }
        }
    }
}
