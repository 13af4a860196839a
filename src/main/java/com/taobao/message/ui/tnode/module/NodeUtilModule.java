/*
 * Exposes static actions that TNode pages call through TNodeActionService; each one reads its
 * arguments from a JSONObject in context.args and replies through context.callback.onSuccess. The
 * conversion actions map conversation codes between old and new forms with AmpUtil and reply at
 * once. showDialog replies with a confirm flag once the user acts. sendTnodeEvent dispatches on
 * eventType to open pages, post EventBus events or start the group-avatar flow. That flow runs
 * selectPic, which lets the user choose camera or album and requests permissions, then getImage,
 * which picks one image, uploads it and sets it as the group head picture; some failures come back
 * as "error" payloads, others only as toasts.
 */
package com.taobao.message.ui.tnode.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.IServiceCallBack;
import com.taobao.interact.publish.service.Image;
import com.taobao.interact.publish.service.ImagePublisher;
import com.taobao.interact.publish.service.ImagePublisherImpl;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.message.group.UserNameEditActivity;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.listener.FileUpdateListener;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.RemoteLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.EventBusHelper;
import com.taobao.runtimepermission.PermissionRequester;
import com.taobao.tao.flexbox.layoutmanager.ac.TNodeActionService;
import com.taobao.tao.util.MyUrlEncoder;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility actions exposed to TNode pages.
 */
@Keep
public class NodeUtilModule implements TNodeActionService.IActionServiceNativeModule {

    /**
     * Log tag that getImage passes to RemoteLog when building the publisher or talking to it
     * fails.
     */
    private static final String TAG = "NodeUtilModule";

    /**
     * Reads "newCcode", which stays null when absent, and replies {"oldCcode": value} using
     * AmpUtil's group mapping. When args is not a JSONObject nothing is read and no reply is sent,
     * a pattern all four conversion actions share.
     */
    @Keep
    public static void new2OldGroupCcode(TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            String newCcode = null;
            if (arrayOBJ.containsKey("newCcode")) {
                newCcode = arrayOBJ.getString("newCcode");
            }
            String oldCcode = AmpUtil.getOldGroupCcodeFromGroupId(newCcode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldCcode", oldCcode);
            context.callback.onSuccess(context, jsonObject);
        }
    }

    /**
     * Same flow as new2OldGroupCcode, but the old code comes from AmpUtil.new2OldPrivateCcode, the
     * private-chat mapping.
     */
    @Keep
    public static void new2OldPrivateCcode(TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            String newCcode = null;
            if (arrayOBJ.containsKey("newCcode")) {
                newCcode = arrayOBJ.getString("newCcode");
            }
            String oldCcode = AmpUtil.new2OldPrivateCcode(newCcode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldCcode", oldCcode);
            context.callback.onSuccess(context, jsonObject);
        }
    }

    /**
     * Reads oldCcode, targetType and userId and replies {"newCcode": value}. userId must be a
     * decimal long string such as "12345": Long.parseLong throws NumberFormatException when it is
     * absent (null) or not numeric, and that happens before any reply is sent.
     */
    @Keep
    public static void old2NewGroupCcode(TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            String oldCcode = null;
            if (arrayOBJ.containsKey("oldCcode")) {
                oldCcode = arrayOBJ.getString("oldCcode");
            }
            String targetType = null;
            if (arrayOBJ.containsKey("targetType")) {
                targetType = arrayOBJ.getString("targetType");
            }
            String userId = null;
            if (arrayOBJ.containsKey("userId")) {
                userId = arrayOBJ.getString("userId");
            }
            String newTid = AmpUtil.old2NewGroupCcode(oldCcode, targetType, Long.parseLong(userId));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newCcode", newTid);
            context.callback.onSuccess(context, jsonObject);
        }
    }

    /**
     * Same flow as old2NewGroupCcode, but the third argument is subType, parsed with
     * Integer.parseInt; a missing or non-numeric subType throws NumberFormatException and no reply
     * is sent.
     */
    @Keep
    public static void old2NewPrivateCcode(TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            String oldCcode = null;
            if (arrayOBJ.containsKey("oldCcode")) {
                oldCcode = arrayOBJ.getString("oldCcode");
            }
            String targetType = null;
            if (arrayOBJ.containsKey("targetType")) {
                targetType = arrayOBJ.getString("targetType");
            }
            String subType = null;
            if (arrayOBJ.containsKey("subType")) {
                subType = arrayOBJ.getString("subType");
            }
            String newCcode = AmpUtil.old2NewPrivateCcode(oldCcode, targetType, Integer.parseInt(subType));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newCcode", newCcode);
            context.callback.onSuccess(context, jsonObject);
        }
    }

    /**
     * Shows an alert dialog whose text and button labels come from content, positiveText and
     * negativeText, any of which may be null when absent. The positive button replies {"confirm":
     * true}, the negative button {"confirm": false}.
     */
    @Keep
    public static void showDialog(final TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            String content = null;
            if (arrayOBJ.containsKey("content")) {
                content = arrayOBJ.getString("content");
            }
            String positiveText = null;
            if (arrayOBJ.containsKey("positiveText")) {
                positiveText = arrayOBJ.getString("positiveText");
            }
            String negativeText = null;
            if (arrayOBJ.containsKey("negativeText")) {
                negativeText = arrayOBJ.getString("negativeText");
            }
            TBMaterialDialog dialog =new TBMaterialDialog.Builder(context.getContext())
                    .content(content)
                    .positiveText(positiveText)
                    .negativeText(negativeText)
                    .positiveType(TBButtonType.ALERT)
                    .negativeType(TBButtonType.NORMAL)
                    .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(TBMaterialDialog materialDialog, DialogAction action) {
                            JSONObject resultObject = new JSONObject();
                            resultObject.put("confirm", true);
                            context.callback.onSuccess(context, resultObject);
                        }
                    })
                    .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull TBMaterialDialog materialDialog, @NonNull DialogAction action) {
                            JSONObject resultObject = new JSONObject();
                            resultObject.put("confirm", false);
                            context.callback.onSuccess(context, resultObject);
                        }
                    }).build();
            // With outside touches disabled, the dialog closes only through a button or a cancel
            // such as the back key, so the page is always answered through one of the listeners.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // A cancel is reported as {"confirm": false}, the same payload as the negative button,
            // so the page cannot tell the two apart.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("confirm", false);
                    context.callback.onSuccess(context, resultObject);
                }
            });
        }
    }
    
    /**
     * Dispatches on the string eventType. Page appear/disappear events are dropped,
     * "startpageforresult" opens the name editor, and most other known types post a tnode_event_*
     * EventBus event or open a page. Only the selectPic branch replies to the page; an unknown
     * eventType does nothing.
     */
    @Keep
    public static void sendTnodeEvent(TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject arrayOBJ = (JSONObject)context.args;
            if (arrayOBJ == null) {
                return;
            }
            // The lifecycle events return before every other branch, so they never reach the event
            // bus or any page action.
            if ("onpageappear".equals(arrayOBJ.getString("eventType")) || "onpagedisappear".equals(arrayOBJ.getString("eventType"))) {
                return;
            }
            
            // Only pageName "nameedit" opens a page; any other pageName returns without effect.
            // The context must be an Activity because of the cast. fastjson's getIntValue yields 0
            // when requestCode is missing.
            if ("startpageforresult".equals(arrayOBJ.getString("eventType"))) {
                String pageName = arrayOBJ.getString("pageName");
                if ("nameedit".equals(pageName)) {
                    UserNameEditActivity.invokeForResult((Activity)context.getContext(),
                            arrayOBJ.getIntValue("requestCode"),
                            arrayOBJ.getString("defaultName"),
                            arrayOBJ.getString("titleName"),
                            arrayOBJ.getString("editTextHint"));
                }
                return;
            }
            
            if ("actionBar".equals(arrayOBJ.getString("eventType"))) {
                String title = arrayOBJ.getString("title");
                // The title is posted as-is and may be null when the page omits it.
                EventBusHelper.getEventBusInstance().post(Event.obtain("tnode_event_title_change", "", title));
            } else if ("showHead".equals(arrayOBJ.getString("eventType"))) {
                // getBoolean returns a Boolean object, so a missing shouldShow posts null rather
                // than false to subscribers.
                Boolean showHead = arrayOBJ.getBoolean("shouldShow");
                EventBusHelper.getEventBusInstance().post(Event.obtain("tnode_event_show_head", "", showHead));
            } else if ("onQuitGroupSuccess".equals(arrayOBJ.getString("eventType"))) {
                EventBusHelper.getEventBusInstance().post(Event.obtain("tnode_event_quit_group_sucess", "", arrayOBJ.getString("targetId")));
            } else if ("selectPic".equals(arrayOBJ.getString("eventType"))) {
                final String bizType = arrayOBJ.getString("bizType");
                final String targetId = arrayOBJ.getString("targetId");
                // Both values are required: bizType later selects the data source through
                // CvsBizTypeMapper, and targetId names the group to update. If either is empty,
                // the page gets {"error": "param empty"} through onSuccess rather than through an
                // error path.
                if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(targetId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "param empty");
                    context.callback.onSuccess(context, jsonObject);
                } else {
                    selectPic(context, bizType, targetId);
                }
            } else if ("startQrActivity".equals(arrayOBJ.getString("eventType"))) {
                String targetId = arrayOBJ.getString("targetId");
                String myqrCode = arrayOBJ.getString("qrCode");
                // targetId is URL-encoded as UTF-8 so that characters such as '&' cannot break the
                // query. The page's qrCode travels separately in the extras bundle under "qr_url".
                String qrUrl = "http://shortlink.example/n/im/group/qrcode/display?targetId=" + MyUrlEncoder.encod(targetId, "UTF-8") + "&identifierType=im_cc";
                Bundle extras = new Bundle();
                extras.putString("qr_url", myqrCode);
                Nav.from(context.getContext()).toUri(qrUrl, extras);
            } else if ("remindTypeChange".equals(arrayOBJ.getString("eventType"))) {
                // getInteger returns null for a missing remindType, and that null becomes the
                // event payload.
                EventBusHelper.getEventBusInstance().post(Event.obtain("tnode_event_remindtype_change", "", arrayOBJ.getInteger("remindType")));
            }
        }
    }
    
    /**
     * Shows a list built from R.array.relationOperation and branches on the text of the tapped
     * item. The first entry requests camera permission, and any other entry requests storage
     * permission. Each granted path ends in getImage; a denial only shows a toast and sends
     * nothing back to the page.
     */
    private static void selectPic(final TNodeActionService.TNodeModuleActionContext context, final String bizType, final String targetId) {
        new TBMaterialDialog.Builder(context.getContext()).items(R.array.relationOperation).itemsCallback(new TBMaterialDialog.ListCallback(){
            @Override
            public void onSelection(TBMaterialDialog materialDialog, View view, int i, TBSimpleListItem item) {
                // the first entry of the list is the camera option
                if (item.getText().equals(context.getContext().getResources().getStringArray(R.array.relationOperation)[0])){
                    // Matching is by text against index 0 of the freshly loaded array, so the
                    // camera option must stay first in that array resource.
                    PermissionRequester.buildPermissionTask(context.getContext(),
                            new String[]{"android.permission.CAMERA"}).setRationale("\u5f53\u60a8\u62cd\u7167\u65f6\u9700\u8981\u7cfb\u7edf\u6388\u6743\u6444\u50cf\u5934\u6743\u9650").setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            // CAMERA makes getImage open the camera once the single camera
                            // permission is granted.
                            getImage(CAMERA, bizType, targetId, context);
                        }
                    }).setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context.getContext(), "\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u793a\u4f8b\u5e94\u7528\u7684\u6444\u50cf\u5934\u6743\u9650" , Toast.LENGTH_SHORT).show();
                        }
                    }).execute();
                } else {
                    // Read and write external storage are requested together, and the album opens
                    // only if both are granted.
                    PermissionRequester.buildPermissionTask(context.getContext(),
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}).setRationale("\u5f53\u60a8\u9009\u56fe\u7247\u65f6\u9700\u8981\u7cfb\u7edf\u6388\u6743\u5b58\u50a8\u8bbf\u95ee\u6743\u9650").setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            getImage(PHOTO, bizType, targetId, context);
                        }
                    }).setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context.getContext(), "\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u793a\u4f8b\u5e94\u7528\u7684\u5b58\u50a8\u8bbf\u95ee\u6743\u9650" , Toast.LENGTH_SHORT).show();
                        }
                    }).execute();
                }
            }
        }).show();
    }
    
    /**
     * Builds a single-image config with max count 1, crop, compress, preview and a 128x128 bitmap
     * size, then creates the publisher. The result callback is registered before openCamera or
     * openAlbum, so it is in place when the picker returns.
     */
    private static void getImage(final int type, final String bizType, final String targetId, final TNodeActionService.TNodeModuleActionContext context) {
        PublishConfig config = new PublishConfig.Builder().setMultiSelect(false).setMaxCount(1)
                .setCropEnabled(true).setCompressEnabled(true).setPreviewEnabled(true)
                .setBitmapSize(new BitmapSize(128, 128)).build();
        ImagePublisher publish = null;
        try {
            // Any exception from construction is caught and logged; publish then stays null, and
            // the check below turns that into an {"error": "mPublish empty"} reply.
            publish = new ImagePublisherImpl(context.getContext(), config);
        } catch (Exception e) {
            RemoteLog.e(TAG, "doChoosePicture unknow exception(bindService NullPointException? unbox int?)");
        }
        if (publish == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "mPublish empty");
            context.callback.onSuccess(context, jsonObject);
            return;
        }
        try {
            publish.setCallBack(new IServiceCallBack.Stub() {
                @Override
                public void onResult(final List<Image> paths) throws RemoteException {
                    // A list of exactly one image is expected because maxCount is 1; a null list,
                    // or one of any other size, only shows a failure toast and does not reply to
                    // the page.
                    if (paths != null && paths.size() == 1) {
                        // Only the first image's local path is uploaded, as an image upload,
                        // through the FileSyncProvider held by ConfigManager.
                        ConfigManager.getInstance().getFileSyncProvider().uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_IMAGE, paths.get(0).getImagePath(),
                                new FileUpdateListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                    }
            
                                    @Override
                                    public void onError(String code, String msg) {
                                        // Toasts go through UIHandler because this listener and
                                        // the AIDL onResult above may run off the main thread.
                                        UIHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                TBToast.makeText(context.getContext(),"\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                            }
                                        });
                                    }
            
                                    @Override
                                    public void onFinish(String url) {
                                        // The types that bizType maps to choose the dataSourceType
                                        // used to fetch the DataSDKService for the current
                                        // identifier. The uploaded URL is then written as
                                        // "headPic" on the group.
                                        CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                                        Map<String, String> relationProfileMap = new HashMap<>();
                                        relationProfileMap.put("headPic", url);
                                        // updateGroup takes a map of profile fields keyed by name;
                                        // here it holds only headPic, with Target.obtain(targetId)
                                        // naming the group.
                                        GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getGroupService().updateGroup(Target.obtain(targetId), relationProfileMap, new DataCallback<Group>() {
                                            @Override
                                            public void onData(Group data) {
                                                JSONObject resultObject = new JSONObject();
                                                // The page receives the updated Group under "data";
                                                // upload and update failures only toast and never
                                                // reach the page.
                                                resultObject.put("data", data);
                                                context.callback.onSuccess(context, resultObject);
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
            
                                            @Override
                                            public void onError(String code, String message, Object data) {
                                                UIHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        TBToast.makeText(context.getContext(),"\u7fa4\u5934\u50cf\u66f4\u65b0\u5931\u8d25");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    } else {
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                TBToast.makeText(context.getContext(),"\u56fe\u7247\u9009\u62e9\u5931\u8d25");
                            }
                        });
                    }
                }
            });

            // Any type other than CAMERA or PHOTO registers the callback but opens no picker, so
            // nothing further happens.
            if (type == CAMERA) {
                publish.openCamera();
            } else if (type == PHOTO) {
                publish.openAlbum();
            }
        } catch (RemoteException e) {
            // A RemoteException from setCallBack or from the open calls is only logged, and the
            // page gets no reply.
            RemoteLog.e(TAG, "doChoosePicture remote exception");
        }
    }

    /**
     * Type codes that selectPic passes to getImage; only these two values open a picker.
     */
    private static final int CAMERA = 1;
    private static final int PHOTO = 2;
}
