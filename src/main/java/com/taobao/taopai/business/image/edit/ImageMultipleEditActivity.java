/*
 * Hosts the multi-image edit fragment inside a session, and hands that session, its components and
 * a business component to other code through locate. The session is created first in onCreate.
 * isParamsAvailable then validates the intent, which can carry either a serialized TaopaiParams
 * extra or a data URI to parse. In both cases it turns any elements JSON into MediaImage entries
 * and stores them on the same intent as "PREVIEW_CHECKED". Only after that is the fragment built
 * from the intent extras. Key events and resume are forwarded to the fragment, page entry and exit
 * are reported to the album tracker, and the session is closed in onDestroy.
 */
package com.taobao.taopai.business.image.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.draft.PhotoDraft;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.BusinessComponentImpl;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.ut.TaoAlbumEditTracker;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.tixel.api.session.SessionUsage;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.List;

import app.media.ImagePickerLauncher;
import app.media.TaopaiLog;
import app.media.IntentParams;

public class ImageMultipleEditActivity extends AppCompatActivity implements ObjectLocator<Activity> {
    private ImageMultipleEditFragment mFragment;
    private Session session;
    /**
     * Holds the components returned by SessionFactory; the session is taken from it.
     */
    private SessionComponents bootstrap;
    private PhotoDraft mDraftHelper;
    private TaopaiParams taopaiParams;
    private BusinessComponent component;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        TaopaiLog.logError("Taopai", "ImageMultipleEditActivity");
        // The session is built from savedInstanceState before super.onCreate runs and before the
        // parameter check. Because of this, onDestroy can close it even when onCreate finishes
        // early.
        bootstrap = SessionFactory.create(this, savedInstanceState);
        session = bootstrap.getSession();
        session.setMission(SubMission.IMAGEEDIT);
        session.setUsage(SessionUsage.IMAGE_EDIT);

        WindowInsetsUtils.applyInsetsListener(getWindow().getDecorView(), new WindowInsetsUtils.InsetsListener() {
            @Override
            public WindowInsetsUtils.InsetsHolder onApplyInsets(View v, WindowInsetsUtils.InsetsHolder holder) {
                boolean isCutOutDevice = NotchUtils.hasNotch(getApplicationContext(), holder.getInsets());
                // The notch flag is set only for non-HUAWEI devices. It is a static field on
                // TagEditFragment, so it affects every instance, and nothing here resets it.
                if (isCutOutDevice && !Build.MANUFACTURER.equals("HUAWEI")) {
                    TagEditFragment.isCutOut = true;
                }
                return holder;
            }
        });

        setTheme(R.style.Theme_AppBase_Light);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // This check must run before the params are read, because on the data-URI path it is what
        // writes "pissaro_taopai_param" into the intent.
        if (!isParamsAvailable(getIntent())) {
            finish();
            return;
        }
        taopaiParams = IntentParams.getSerializableExtra(getIntent(), "pissaro_taopai_param", TaopaiParams.class);
        component = BusinessComponentImpl.builder()
            .bindActivity(this)
            .bindParams(taopaiParams)
            .bindSession(session)
            .build();
        TaopaiLog.logError("Taopai", "taopai params: " + JSON.toJSONString(taopaiParams));
        // The base theme set earlier is replaced here by the theme from the params.
        setTheme(taopaiParams.theme);

        // The fragment receives the intent extras, including the "PREVIEW_CHECKED" list added by
        // isParamsAvailable.
        mFragment = ImageMultipleEditFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, mFragment)
                .commitAllowingStateLoss();
        // A draft helper is given to the fragment only when draft autosave is enabled.
        if (taopaiParams.isOpenDraftAutoSave()) {
            mDraftHelper = new PhotoDraft(session.getProject());
            mFragment.setDraftHelper(mDraftHelper);
        }

        // A custom UT hit, "imageedit-old" on page "taopai", is sent on each creation that passes
        // the parameter check.
        UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder("imageedit-old");
        utCustomHitBuilder.setEventPage("taopai");
        UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        session.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the fragment exists, it receives every key event and its return value is final. The
        // default handling in super, including back, runs only while no fragment exists.
        if(mFragment != null) {
            return mFragment.onKeyDownChild(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracker records page entry on each resume, and the fragment's onResume is called
        // explicitly as well.
        TaoAlbumEditTracker.TRACKER.enterPage(this, taopaiParams);
        if (mFragment != null) {
            mFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        TaoAlbumEditTracker.TRACKER.markNextPage(this);
        super.onPause();
    }

    public boolean isParamsAvailable(Intent intent) {
        if (intent == null) {
            return false;
        }
        //如果TopaiParams为空 并且data存在的话进入此分支
        if (getIntent().getSerializableExtra("pissaro_taopai_param") == null){
            TaopaiParams topaiParams = TaopaiParams.from(intent.getData());
            //存在topaiParams的时候，将其存出。
            if (topaiParams == null){
                // A data URI that does not parse into params rejects the launch.
                return false;
            }else {
                // 从外部传入的elements中解析出各个图片的路径和draftId，设置到MediaImage中，并放入PREVIEW_CHECKED
                List<Object> data = new ArrayList<>();
                // A URI without elements is rejected. The serialized path below accepts params
                // without them.
                if (topaiParams.elements == null || topaiParams.elements.equals("")){
                    return false;
                }else {
                    List<Elements> elementsList = JSONObject.parseArray(topaiParams.elements,Elements.class);
                    for (Elements element: elementsList
                         ) {
                        MediaImage mediaImage = new MediaImage();
                        String filePath = element.getFileUrl();
                        // The local file URL is preferred and the CDN URL is the fallback; these
                        // images are always marked as not local.
                        if (TextUtils.isEmpty(filePath)){
                            filePath = element.getCdnUrl();

                        }
                        mediaImage.setPath(filePath);
                        mediaImage.setLocal(false);
                        mediaImage.setDraftId(element.getDraftId());

                        data.add(mediaImage);
                    }
                    ImagePickerLauncher.launch(topaiParams,0);
                    // The parsed params are stored back into the intent so that onCreate's
                    // serializable read finds them.
                    getIntent().putExtra("pissaro_taopai_param", topaiParams);
                    // The raw cast passes the List<Object> as a Parcelable list, which relies on
                    // MediaImage being Parcelable.
                    getIntent().putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList) data);
                    return true;
                }

            }


        } else {
            TaopaiParams topaiParams = (TaopaiParams) getIntent().getSerializableExtra("pissaro_taopai_param");
            // Without elements the intent is left unchanged and the params are still accepted.
            if (topaiParams.elements != null && !topaiParams.elements.equals("")){
                List<Object> data = new ArrayList<>();
                List<Elements> elementsList = JSONObject.parseArray(topaiParams.elements,Elements.class);
                for (Elements element: elementsList
                ) {
                    MediaImage mediaImage = new MediaImage();
                    // This path uses only the file URL, with no CDN fallback, and leaves the local
                    // flag at the MediaImage default.
                    mediaImage.setPath(element.getFileUrl());
                    mediaImage.setDraftId(element.getDraftId());

                    data.add(mediaImage);
                }
                getIntent().putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList) data);
            } //bundle中使用的是serializable的Extra形式，传入的时候使用的是url连接 getData的形式，因此在使用的时候要注意去分开处理，
            return true;
        }
    }


    @Override
    public <T> T locate(final Activity activity, final Class<T> goal) {
        // Lookup is by exact class identity, and the activity argument is ignored. Any class other
        // than these three gets null.
        if (Session.class == goal) {
            return goal.cast(session);
        } else if (SessionComponents.class == goal) {
            return goal.cast(bootstrap);
        } else if (BusinessComponent.class == goal) {
            return goal.cast(component);
        } else {
            return null;
        }
    }
}
