/*
 * Shows the signed-in user's QR code card. onLoaded builds a link from the user id plus an MD5
 * check value, then fetches the user's own avatar and nickname. It then asks the scan-code encode
 * service to draw a QR image with that avatar embedded. Results arrive through callbacks and are
 * posted to mSafeHandler, which runs on the main looper, before any view is touched. Each
 * successful image is displayed and also written as a JPEG to the external cache on a background
 * task. A config map read in onCreate decides where the add-friend button navigates.
 */
package com.taobao.message.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datacenter.biz.DataCenterManager;
import com.taobao.message.datacenter.biz.model.ContactVO;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.util.JSONUtil;
import com.taobao.message.util.MsgCenterUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taobao.scancode.encode.aidlservice.BitmapHolder;
import com.taobao.taobao.scancode.encode.aidlservice.EncodeCallback;
import com.taobao.taobao.scancode.encode.aidlservice.EncodeClient;
import com.taobao.taobao.scancode.encode.aidlservice.EncodeError;
import com.taobao.taobao.scancode.encode.aidlservice.MaSizeType;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaoFriendCodeActivity extends MessageBaseActivity {
    private static final String TAG = "MyTaoFriendCodeActivity";
    /**
     * Empty until onLoaded fills it, and showEncode does nothing while it is empty.
     */
    private String url = "";
    private String headUrl = "";
    /**
     * Set to true only when the avatar lookup fails, which lets onResume redraw the code with
     * headUrl.
     */
    private boolean isGetHeadUrl = false;

    private ImageView codeImgView;

    private TextView textView;

    /**
     * Replaced by the parsed "my_scancode_switch" business config when that config is non-empty;
     * otherwise it stays an empty map and the add button falls back to AddFriendEntryActivity.
     */
    private Map<String,String> mScancodeSwitchMap = new HashMap<>();

    private SafeHandler mSafeHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUTPageName("MyQRCode");//设置埋点原始名称
        setContentView(R.layout.activity_my_tao_friend_code);
        getSupportActionBar().setTitle("我的二维码名片");
        codeImgView = (ImageView) findViewById(R.id.iv_user_code);
        textView = (TextView) findViewById(R.id.code_usernick);
        // Bound to the main looper so that data-center and encode-service callbacks can safely
        // update the image and nickname views.
        mSafeHandler = new SafeHandler(Looper.getMainLooper());

        // get scan code switch data
        String scancodeSwitchJSONString = ConfigCenterManager.getBusinessConfig("my_scancode_switch", "");
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "scancodeSwitchJSONString is " + scancodeSwitchJSONString);
        }
        if (!TextUtils.isEmpty(scancodeSwitchJSONString)) {
            mScancodeSwitchMap = JSONUtil.praseStringMap(scancodeSwitchJSONString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_MyQRCode");
        // After a failed avatar lookup, each resume redraws the code once url has been built.
        if (isGetHeadUrl && !TextUtils.isEmpty(url)) {
            showEncode(url,headUrl);
        }
    }

    /**
     * btn_tip opens a help page, and btn_add opens the configured "scanCodeAddFriendUrl" when
     * present. A null or empty map and a missing or empty URL all lead to AddFriendEntryActivity.
     */
    public void OnBtnClick(View v) {
        if (v.getId() == R.id.btn_tip) {
            TBS.d.a("ClickEducation");
            Nav.from(this).toUri("http://huodong.example/hd/Friend.html");
        } else if (v.getId() == R.id.btn_add) {
            TBS.d.a("ClickAddTaoyou");
            if (mScancodeSwitchMap != null && !mScancodeSwitchMap.isEmpty()) {
                String addTaoyouUrl = mScancodeSwitchMap.get("scanCodeAddFriendUrl");
                if (!TextUtils.isEmpty(addTaoyouUrl)) {
                    Nav.from(this).toUri(addTaoyouUrl);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), AddFriendEntryActivity.class));
                }
            } else {
                getActivity().startActivity(new Intent(getActivity(), AddFriendEntryActivity.class));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar home item and the hardware back key (in onKeyDown) record the same
            // "Back" click before default handling.
            TBS.d.a(CT.Button, "Back");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TBS.d.a(CT.Button, "Back");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("NewApi")
    private void showEncode(final String code, final String usericon) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String headIcon = TextUtils.isEmpty(usericon) ? "http://cdn.example/tps/i4/TB1FHaTIVXXXXXPXpXXb2YSIVXX-570-570.png" : usericon;
        if (Versions.isDebug()) {
        }
        MaSizeType maSizeType = new MaSizeType(0, 0, 200);
        String userEncodePicUrl = headIcon;
        // The encode type comes from "QRCodeEncodeTypeGen" (default "3") and goes through
        // Integer.parseInt, so a non-numeric config value throws here.
        String codeType = ConfigCenterManager.getConfig("message_box_switch","QRCodeEncodeTypeGen", "3");
        LocalLog.e(TAG,"code type="+codeType);
        long now = System.currentTimeMillis();
        EncodeClient.getInstance(this.getApplicationContext()).encode(userEncodePicUrl, code,
                Integer.parseInt(codeType), maSizeType,true, new EncodeCallback() {
                    @Override
                    public IBinder asBinder() {
                        return null;
                    }

                    @Override
                    public void onError(final EncodeError error) {
                        if (Versions.isDebug()) {
                        }
                    }

                    @Override
                    public void onSuccess(final BitmapHolder bitmapHolder) {
                        if (Versions.isDebug()) {
                        }
                        // The bitmap is shown and saved through the main-thread handler, since the
                        // encode service calls back through this callback rather than on a known
                        // thread.
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Versions.isDebug()) {
                                }
                                codeImgView.setImageBitmap(bitmapHolder.encodeResult);
                                saveBitmap(bitmapHolder.encodeResult);
                            }
                        });
                    }

                });
    }

    @Override
    public boolean isTaoLoginRequired() {
        return true;
    }

    @Override
    public void onLoaded() {
        String uid = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());
        long tag = !TextUtils.isEmpty(uid) ? Long.parseLong(uid): -1;
        url ="http://h5.example/alone/message/friendqrcode.html?tag="+ MsgCenterUtils.encode(tag);
        String md5 = MD5Util.getInstance().getMD5String(url);
        url += "&code="+md5;
        DataCenterManager manager = new DataCenterManager(TaoIdentifierProvider.getIdentifier(), "im_cc");
        manager.getSelfHeadUrl(new DataCallback<Result<List<ContactVO>>>() {
            @Override
            public void onData(final Result<List<ContactVO>> data) {
                // An empty contact list means no avatar, so the empty icon makes showEncode use
                // the default image. A non-empty list takes its first entry's headerUrl and
                // account name.
                if (data != null && data.getData() != null && data.getData().isEmpty()) {
                    if (mSafeHandler != null) {
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showEncode(url,"");
                            }
                        });
                    }
                } else if (data != null && data.getData() != null) {
                    headUrl = data.getData().get(0).headerUrl;
                    if (mSafeHandler != null) {
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the first contact again on the main thread to show its
                                // account as the nickname.
                                textView.setText(data.getData().get(0).account);
                                showEncode(url,data.getData().get(0).headerUrl);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                // The flag lets onResume redraw later, and the immediate draw uses the default
                // icon.
                isGetHeadUrl = true;
                if (mSafeHandler != null) {
                    mSafeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showEncode(url,"");
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 在后台线程将二维码图片存储到外部缓存目录
     */
    public void saveBitmap(Bitmap bitmap) {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                String savePath = getExternalCacheDir() + File.separator;
                String filePath = savePath + System.currentTimeMillis() + "codeimage.jpg";
                File file = new File(filePath);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);

                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

}
