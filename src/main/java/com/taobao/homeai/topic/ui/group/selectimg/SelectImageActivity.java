/*
 * Shows an image viewer screen and lets a group admin replace the group's logo or background
 * image. The flow runs through onCreate, then onClick on the change button, then
 * hideControlsAndLabels to request a single picked photo, then uploadPhotos to send that file,
 * then updateGroup to save the returned url with an mtop request. The outcome leaves as a local
 * broadcast on ACTION: findPostById reports success with the url, and refreshControlsState reports
 * failure with a toast text. groupId and type are set in onCreate, uploadedUrl is set in the
 * upload callback, and later steps read all three.
 */
package com.taobao.homeai.topic.ui.group.selectimg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;
import android.taobao.windvane.jsbridge.n;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.immersion.activity.IHomeImageViewerActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectImageActivity extends IHomeImageViewerActivity implements View.OnClickListener {
    /**
     * ACTION is the local broadcast action for both results; receivers read ret, then type and
     * imageUrl on success or toastString on failure.
     */
    public static final String ACTION = "ihome.group.selectImg";
    public static final String BROADCAST_IMAGE_URL = "imageUrl";
    public static final String BROADCAST_RET = "ret";
    public static final String BROADCAST_TYPE = "type";
    /**
     * The keys from here down name Intent extras read in onCreate and onClick; TYPE and
     * BROADCAST_TYPE share the value type.
     */
    public static final String ENABLE_CHANGE_BTN = "canUpdateLogo";
    public static final String GROUP_ID = "groupId";
    public static final String IS_ADMIN = "isAdmin";
    public static final String TOAST = "toastString";
    public static final String TYPE = "type";
    public static final String TYPE_BGIMG = "bgImg";
    public static final String TYPE_LOGO = "logo";
    public static transient volatile IpChange $ipChange;
    private String groupId;
    private boolean isAdmin;
    /**
     * Either logo or bgImg. It chooses the crop, which updateGroup argument carries the url, and
     * the tracking event name.
     */
    private String type;
    /**
     * Stored from the first uploaded url and read again when the group update succeeds, so it is
     * broadcast only after the server confirms.
     */
    private String uploadedUrl;

    @Override // com.alibaba.android.immersion.activity.IHomeImageViewerActivity
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the static hook is set, the call goes to it with this and the Bundle, and none
            // of the setup below runs.
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        this.groupId = getIntent().getStringExtra("groupId");
        this.type = getIntent().getStringExtra("type");
        this.isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        View inflate = getLayoutInflater().inflate(R.layout.activity_layout_select_image, null, false);
        inflate.findViewById(R.id.select_img_close).setOnClickListener(this);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.select_img_change);
        // Only admins get a visible change button. For everyone else this code neither shows it
        // nor gives it a click listener.
        if (this.isAdmin) {
            imageView.setVisibility(View.VISIBLE);
            if (this.type.equals("logo")) {
                // A logo change that is not allowed still gets the listener, so onClick can show
                // the toast, and its image is swapped to the disabled drawable.
                if (!getIntent().getBooleanExtra("canUpdateLogo", false)) {
                    imageView.setOnClickListener(this);
                    imageView.setImageResource(R.drawable.select_img_btn_disable);
                } else {
                    imageView.setOnClickListener(this);
                    // Only the allowed-logo case passes confirmDialog and
                    // SelectImageConfirmWVPlugin to n.a; the picker callbacks later pass the same
                    // name to n.b.
                    n.a("confirmDialog", SelectImageConfirmWVPlugin.class, true);
                }
            } else {
                imageView.setOnClickListener(this);
            }
        }
        ((android.view.ViewGroup) findViewById(R.id.root_view)).addView(inflate);
        setupPager();
    }

    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (view.getId() == R.id.select_img_close) {
            finish();
        } else if (view.getId() == R.id.select_img_change) {
            // Tracking sits in a try/catch that swallows every Throwable, so a tracking failure
            // never stops the change flow.
            try {
                Map<String, String> args = new HashMap<>();
                // The flag is sent as the string true or false, and the event is groupheadpic for
                // logo and groupbackgroundpic for any other type.
                args.put(ENABLE_CHANGE_BTN, String.valueOf(getIntent().getBooleanExtra(ENABLE_CHANGE_BTN, false)));
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", TextUtils.equals(this.type, "logo") ? "groupheadpic" : "groupbackgroundpic", args);
            } catch (Throwable e) {
            }
            // Goes on for bgImg, or for logo when canUpdateLogo is true. For example, logo with
            // canUpdateLogo false skips this and shows toastString instead.
            if (!this.type.equals("logo") || getIntent().getBooleanExtra(ENABLE_CHANGE_BTN, false)) {
                hideControlsAndLabels();
                // The activity finishes right after the picker request is started, so results
                // reach the caller only through the local broadcasts.
                finish();
                return;
            }
            Toast.makeText(this, getIntent().getStringExtra("toastString"), Toast.LENGTH_SHORT).show();
        }
    }

    // Opens the photo picker; the picked image is then uploaded.
    private void hideControlsAndLabels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        m newInstance = new m(this, null);
        f fVar = new f();
        fVar.d = "ihome";
        fVar.e = "selectPhotos";
        fVar.a = new WVUCWebView(this);
        // Asks for one image sized 1200,1200 at quality 0.9 with the camera offered, and the crop
        // keys then depend on type.
        JSONObject params = new JSONObject();
        params.put("selectSingleImage", (Object) true);
        params.put("photoQuality", (Object) "0.9");
        params.put("photoSize", (Object) "1200,1200");
        params.put("showCamera", (Object) true);
        // logo crops a 1000 by 1000 oval and bgImg a 1000 by 400 rectangle (2.5 to 1); any other
        // type adds no crop keys.
        if (this.type.equals("logo")) {
            params.put("cropSize", (Object) "1000,1000");
            params.put("cropShape", (Object) "oval");
        } else if (this.type.equals("bgImg")) {
            params.put("cropSize", (Object) "1000,400");
            params.put("cropShape", (Object) "rectangle");
        }
        fVar.f = params.toJSONString();
        j.b().a(newInstance, fVar, new IJsApiFailedCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // android.taobao.windvane.jsbridge.IJsApiFailedCallBack
            public void fail(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }
                // A failed pick only logs and calls n.b. No broadcast is sent, so the receiver
                // hears nothing.
                Log.e("MikeAfc", "SelectImageActivity#selectImgfailed: result=" + result);
                n.b("confirmDialog");
            }
        }, new IJsApiSucceedCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // android.taobao.windvane.jsbridge.IJsApiSucceedCallBack
            public void succeed(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }
                Log.e("MikeAfc", "SelectImageActivity#selectImgsucceed: result=" + result);
                JSONArray imagePaths = null;
                try {
                    // The result must be a JSON object whose results field holds a JSON array of
                    // picked paths. A parse exception is printed and leaves imagePaths null.
                    imagePaths = JSONArray.parseArray(JSONObject.parseObject(result).getString("results"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null array ends the flow silently with no broadcast; an empty array is not
                // null and still goes on to uploadPhotos.
                if (imagePaths == null) {
                    return;
                }
                n.b("confirmDialog");
                Log.e("MikeAfc", "SelectImageActivity#selectImgsucceed: url=" + imagePaths);
                SelectImageActivity.this.uploadPhotos(imagePaths);
            }
        });
    }

    /**
     * Builds its request the same way as the picker, with uploadPhotos and the paths under
     * photoPaths. Failure broadcasts the failed result, and success keeps the first returned url
     * and passes it to updateGroup in the logo or bgImg slot.
     */
    private void uploadPhotos(JSONArray photoPaths) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, photoPaths});
            return;
        }
        m newInstance = new m(this, null);
        f fVar = new f();
        fVar.d = "ihome";
        fVar.e = "uploadPhotos";
        fVar.a = new WVUCWebView(this);
        JSONObject params = new JSONObject();
        params.put("photoPaths", (Object) photoPaths);
        fVar.f = params.toJSONString();
        j.b().a(newInstance, fVar, new IJsApiFailedCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // android.taobao.windvane.jsbridge.IJsApiFailedCallBack
            public void fail(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }
                Log.e("MikeAfc", "SelectImageActivity#publishImgfailed: result=" + result);
                SelectImageActivity.this.refreshControlsState();
            }
        }, new IJsApiSucceedCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // android.taobao.windvane.jsbridge.IJsApiSucceedCallBack
            public void succeed(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }
                Log.e("MikeAfc", "SelectImageActivity#publishImgsucceed: result=" + result);
                // Starts as an empty array so a parse exception leaves size zero, and the check
                // below also covers a null from parseArray.
                JSONArray uploadedUrls = new JSONArray();
                try {
                    uploadedUrls = JSONArray.parseArray(JSONObject.parseObject(result).getString("results"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first url is used: results [u1, u2] stores u1. An empty or unparsable
                // result, or a type other than logo or bgImg, sends no broadcast at all.
                if (uploadedUrls != null && uploadedUrls.size() != 0) {
                    SelectImageActivity.this.uploadedUrl = uploadedUrls.getString(0);
                    Log.e("MikeAfc", "SelectImageActivity#publishImgsucceed: url=" + uploadedUrls);
                    if (SelectImageActivity.this.type.equals("logo")) {
                        SelectImageActivity.this.updateGroup(SelectImageActivity.this.groupId, SelectImageActivity.this.uploadedUrl, null);
                    } else if (SelectImageActivity.this.type.equals("bgImg")) {
                        SelectImageActivity.this.updateGroup(SelectImageActivity.this.groupId, null, SelectImageActivity.this.uploadedUrl);
                    }
                }
            }
        });
    }

    /**
     * Sends updateInfo with the group id plus one image url; the unused one of logo and bgImg is
     * put as null, so a bgImg upload of u1 gives id, logo null, bgImg u1.
     */
    private void updateGroup(String groupId, String logo, String bgImg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, groupId, logo, bgImg});
            return;
        }
        MtopTaobaoAihomeGroupUpdateRequest mtopTaobaoAihomeGroupUpdateRequest = new MtopTaobaoAihomeGroupUpdateRequest();
        JSONObject updateInfo = new JSONObject();
        updateInfo.put("id", (Object) groupId);
        updateInfo.put("logo", (Object) logo);
        // TYPE_BGIMG doubles as the JSON key bgImg.
        updateInfo.put(TYPE_BGIMG, (Object) bgImg);
        mtopTaobaoAihomeGroupUpdateRequest.setUpdateInfo(updateInfo.toJSONString());
        RemoteBusiness.build(mtopTaobaoAihomeGroupUpdateRequest).registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                    return;
                }
                // Business errors, system errors and a false server flag all end in the same
                // failure broadcast.
                SelectImageActivity.this.refreshControlsState();
            }

            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                    return;
                }
                // Decodes the raw bytes with the platform charset and checks data.data: for
                // example {"data":{"data":true}} broadcasts success, while false broadcasts
                // failure.
                String responseText = new String(mtopResponse.getBytedata());
                if (JSON.parseObject(responseText).getJSONObject("data").getBooleanValue("data")) {
                    // The url comes from the field, not the callback, so it is the one stored when
                    // the upload succeeded.
                    SelectImageActivity.this.findPostById(SelectImageActivity.this.uploadedUrl);
                } else {
                    SelectImageActivity.this.refreshControlsState();
                }
            }

            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                    return;
                }
                SelectImageActivity.this.refreshControlsState();
            }
        }).startRequest();
    }

    // Broadcasts the successfully updated image url.
    private void findPostById(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, imageUrl});
            return;
        }
        // Receivers tell the two results apart by the ret flag; success carries type and imageUrl
        // but no toast text.
        Intent intent = new Intent(ACTION);
        intent.putExtra(BROADCAST_RET, true);
        intent.putExtra("type", this.type);
        intent.putExtra(BROADCAST_IMAGE_URL, imageUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Broadcasts that the image upload failed.
    private void refreshControlsState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // Failure carries ret false and a fixed toast text, but neither type nor url.
        Intent intent = new Intent(ACTION);
        intent.putExtra(BROADCAST_RET, false);
        intent.putExtra("toastString", "图片上传失败啦!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Lets the hook reach superclass methods. Only a name whose hash equals the constant is
     * handled, and it runs the superclass onCreate with args[0] as the Bundle; any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(SelectImageActivity activity, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/group/selectimg/SelectImageActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Exposes super.onCreate so that the static ipc$super can reach the superclass version, which
     * the override of onCreate would otherwise hide.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
