/*
 * Lets the user name and create a chat room. A text field capped at 30 characters drives a live
 * counter and the create button's look, and the button sends the name to RoomApi. On success, the
 * returned room id and the name fill a URL string resource that Nav opens before the page closes.
 * On failure, an error text parsed from the raw response is shown, and the button is re-enabled if
 * a name remains. Every method first checks the static $ipChange field and, when it holds an
 * IpChange, passes its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.homeai.totalk.modules.create;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.MtopResponse;

public class CreatChatRoomActivity extends Activity implements View.OnClickListener {

    /**
     * When set, each method of this class hands its call to this object instead of running. Each
     * anonymous listener below declares its own field of the same name, which is separate from
     * this one.
     */
    public static transient volatile IpChange $ipChange;
    public EditText nameEditText;
    public Button createButton;
    public TextView errorTextView;
    /**
     * Page name shared by page tracking, click tracking and, through getPageName, the failure
     * event.
     */
    private String pageName = "Page_iHomeAPP_RoomName";
    private String trackId = "21830976";
    /**
     * Holds the one-shot keyboard task so onDestroy can cancel it. It is null once cancelled.
     */
    private Timer keyboardTimer;

    /**
     * Static accessor that lets the network callback read pageName. It is static, so it takes the
     * activity as an explicit argument.
     */
    public static String getPageName(CreatChatRoomActivity creatChatRoomActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? creatChatRoomActivity.pageName : (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/totalk/modules/create/CreatChatRoomActivity;)Ljava/lang/String;", new Object[]{creatChatRoomActivity});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_create_chat);
            findViewById(R.id.close).setOnClickListener(this);
            this.nameEditText = (EditText) findViewById(R.id.name_et);
            // Enforces the length cap and keeps the counter and the button state in step with the
            // text.
            this.nameEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Cut the room name down to 30 characters.
                        if (text.length() > 30) {
                            // Calling setText here fires this listener again with exactly 30
                            // characters, so the nested call passes the check and the recursion
                            // stops. For a pasted 35-character name, the first 30 are kept and the
                            // cursor goes to the end.
                            CreatChatRoomActivity.this.nameEditText.setText(text.toString().substring(0, 30));
                            CreatChatRoomActivity.this.nameEditText.setSelection(30);
                            HomeToast.makeText(CreatChatRoomActivity.this, "超出字符限制", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(before), new Integer(count)});
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(count), new Integer(after)});
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ((TextView) CreatChatRoomActivity.this.findViewById(R.id.num_limit)).setText(CreatChatRoomActivity.this.nameEditText.getText().length() + "/30");
                        // An empty name leaves the button unclickable, so an empty title is never
                        // sent from this page.
                        if (TextUtils.isEmpty(CreatChatRoomActivity.this.nameEditText.getText())) {
                            CreatChatRoomActivity.this.setSubmitEnabled(false);
                        } else {
                            CreatChatRoomActivity.this.setSubmitEnabled(true);
                        }
                    } else {
                        ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                    }
                }
            });
            this.createButton = (Button) findViewById(R.id.create_btn);
            this.createButton.setOnClickListener(this);
            this.errorTextView = (TextView) findViewById(R.id.err_tv);
            // Focus is requested first so the delayed showSoftInput has a focused view to target.
            this.nameEditText.setFocusable(true);
            this.nameEditText.requestFocus();
            // Open the soft keyboard shortly after the page is shown.
            this.keyboardTimer = new Timer();
            this.keyboardTimer.schedule(new TimerTask() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ((InputMethodManager) CreatChatRoomActivity.this.nameEditText.getContext().getSystemService("input_method")).showSoftInput(CreatChatRoomActivity.this.nameEditText, 0);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 500);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int id = view.getId();
            if (id == R.id.close) {
                finish();
            } else if (id == R.id.create_btn) {
                TrackingUtils.trackClickEvent(this.pageName, "EstablishRoom", null);
                // Disabling the button before the request stops repeated taps from sending
                // duplicate create calls while one is in flight. onFailed re-enables it.
                setSubmitEnabled(false);
                createRoom();
            }
        } else {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * Uses setClickable rather than setEnabled, so each state's look comes only from the explicit
     * background and text colors set here.
     */
    public void setSubmitEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (enabled) {
                this.createButton.setClickable(true);
                this.createButton.setBackgroundColor(Color.parseColor("#FFDD00"));
                this.createButton.setTextColor(Color.parseColor("#3C3C3C"));
                return;
            }
            this.createButton.setClickable(false);
            this.createButton.setBackgroundColor(Color.parseColor("#1F1F1F"));
            this.createButton.setTextColor(Color.parseColor("#6D6d6d"));
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
    }

    public void createRoom() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            HashMap<String, String> add = new HashMap<>();
            add.put("title", this.nameEditText.getText().toString());
            hashMap.put("req", JSON.toJSONString(add));
            // The title is read from the field at send time. onSuccess reads the field again when
            // it builds the URL.
            RoomApi.getInstance().createRoom(this.nameEditText.getText().toString(), new ApiCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(JSONObject response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        response.toJSONString();
                        // The server returns the new room's id under result. That id and the
                        // current name fill the two format arguments of the URL string resource.
                        String roomId = response.getString("result");
                        String roomUrl = CreatChatRoomActivity.this.getResources().getString(R.string.url_enter_create_totalk_room, new Object[]{roomId, CreatChatRoomActivity.this.nameEditText.getText().toString()});
                        Nav.from(CreatChatRoomActivity.this).toUri(roomUrl);
                        // Finishing after navigation removes this form from the activity stack, so
                        // the user does not come back to it.
                        CreatChatRoomActivity.this.finish();
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, response});
                }

                @Override
                public void onFailed(int errCode, MtopResponse mtopResponse, Object param) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A missing response or a missing body both yield a null object, which
                        // parseErrorMessage answers with its default message.
                        byte[] bytedata = mtopResponse != null ? mtopResponse.getBytedata() : null;
                        JSONObject parseObject = bytedata != null ? JSONObject.parseObject(new String(bytedata)) : null;
                        CreatChatRoomActivity.this.errorTextView.setVisibility(View.VISIBLE);
                        CreatChatRoomActivity.this.errorTextView.setText(CreatChatRoomActivity.parseErrorMessage(parseObject));
                        // Re-enables the button only if the field still holds text, matching the
                        // rule in afterTextChanged.
                        CreatChatRoomActivity.this.setSubmitEnabled(!TextUtils.isEmpty(CreatChatRoomActivity.this.nameEditText.getText()));
                        if (parseObject != null) {
                            parseObject.toJSONString();
                        }
                        TrackingUtils.trackEvent(CreatChatRoomActivity.getPageName(CreatChatRoomActivity.this), "EstablishFail", null);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(errCode), mtopResponse, param});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Returns the default message whenever the response is null, has no ret array, or its first
     * entry has nothing after the separator.
     */
    public static String parseErrorMessage(JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String message = "该名称可能存在非法字符，请更改";
            if (response != null) {
                try {
                    // The server message follows "::" in the first "ret" entry.
                    String firstRet = response.getJSONArray("ret").getString(0);
                    // For an entry like CODE::Name taken, split gives [CODE, Name taken] and index
                    // 1 is used. With no separator, index 1 throws and the catch keeps the
                    // default.
                    if (!TextUtils.isEmpty(firstRet.split("::")[1])) {
                        message = firstRet.split("::")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return message;
        }
        return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{response});
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // Passing true marks the page as entered, and onPause passes false for leaving. Both
            // calls use the same page name and trackId.
            TrackingUtils.trackPageEvent(this, this.pageName, true, this.trackId);
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            TrackingUtils.trackPageEvent(this, this.pageName, false, this.trackId);
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Cancelling stops the keyboard task if it has not run yet, so it never touches the
            // field of a destroyed page.
            if (this.keyboardTimer != null) {
                this.keyboardTimer.cancel();
                this.keyboardTimer = null;
            }
            super.onDestroy();
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }
}
