/*
 * A test screen for the picker service. Checkboxes and radio groups write straight into one shared
 * Config.Builder as soon as they change. The text fields are read only when a camera, album,
 * camera-or-album or edit button is pressed: buildConfig then builds a Config and hands it, with
 * one shared Callback, to the service. The callback stores the returned images in mCheckImages,
 * which the edit button (first image only) and the preview button read later. Most methods, and
 * each anonymous listener, first check their class's static $ipChange hook. When a hot patch has
 * set it, they forward their arguments there and skip their own body.
 */
package com.taobao.android.pissarro;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as click listener for the preview button only, and as checked-change listener for the six
 * feature checkboxes wired in setupView; the other buttons get their own anonymous listeners.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * While null, each guarded method runs its own body; once set, calls go to it instead.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * One long-lived builder shared by all listeners and every build. Toggles write to it at once,
     * and buildConfig reuses it rather than starting fresh, so values set by earlier presses carry
     * into later configs.
     */
    private Config.Builder mBuilder = new Config.Builder();
    private PissarroService mPissarro;
    private EditText mEditRatioX;
    private EditText mEditRatioY;
    private EditText mEditWidth;
    private EditText mEditHeight;
    private EditText mEditMultiMax;
    private EditText mEditStickerCount;
    private EditText mEditStickerIds;
    private TextView mTextView;
    /**
     * Images from the most recent completed pick; null until the first onComplete, then replaced
     * as a whole each time.
     */
    private List<Image> mCheckImages;
    /**
     * This one callback object serves all four service calls, so any of them overwrites the same
     * text view and result field.
     */
    private Callback mCallback = new Callback() {

        public static volatile transient IpChange $ipChange;

        @Override
        public void onComplete(List<Image> images) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onComplete.(Ljava/util/List;)V", new Object[]{this, images});
                return;
            }
            mTextView.setText(images.toString());
            // Kept so the edit and preview buttons can act on this result.
            mCheckImages = images;
        }

        @Override
        public void onCancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCancel.()V", new Object[]{this});
            } else {
                Toast.makeText(MainActivity.this, "cancel", Toast.LENGTH_SHORT).show();
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // The layout has to be in place before setupView, which looks its views up by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_activity_main);
        setupView();
        // Every editing feature starts enabled on the builder. A checkbox changes its feature only
        // once its checked state changes, so the builder and the boxes can disagree until then.
        mBuilder.setMosaicEnabled(true);
        mBuilder.setCropEnabled(true);
        mBuilder.setFilterEnabled(true);
        mBuilder.setGraffitiEnabled(true);
        mBuilder.setStickerEnabled(true);
        mBuilder.setPoseEnabled(true);
        // The service exists before any button can be pressed; onDestroy releases it.
        mPissarro = new ServiceImpl(this);
        ((Button) findViewById(R.id.camera)).setOnClickListener(new View.OnClickListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // A fresh Config is built on every press, so the text fields are read at that
                // moment.
                mPissarro.openCamera(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                mPissarro.openAlbum(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.camera_or_gallery).setOnClickListener(new View.OnClickListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                mPissarro.openCameraOrAlbum(buildConfig(), mCallback);
            }
        });
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    // Nothing happens before a pick has completed; otherwise only the first
                    // image's path is sent for editing.
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (!CollectionUtils.isEmpty(mCheckImages)) {
                    mPissarro.editPicture(buildConfig(), mCheckImages.get(0).getPath(), mCallback);
                }
            }
        });
    }


    private void setupView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupView.()V", new Object[]{this});
            return;
        }
        // Switches between single and multiple selection; any other checked id leaves the builder
        // untouched.
        RadioGroup radioMode = (RadioGroup) findViewById(R.id.radio_group_mode);
        radioMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(checkedId)});
                } else if (checkedId == R.id.radio_multi) {
                    mBuilder.setMultiple(true);
                } else if (checkedId == R.id.radio_single) {
                    mBuilder.setMultiple(false);
                }
            }
        });

        RadioGroup rgFacing = (RadioGroup) findViewById(R.id.facing_group);
        rgFacing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(checkedId)});
                } else if (checkedId == R.id.facing_back) {
                    mBuilder.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                } else if (checkedId == R.id.facing_front) {
                    mBuilder.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }
        });

        RadioGroup radio_group_window = (RadioGroup) findViewById(R.id.radio_group_window);
        radio_group_window.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, radioGroup, new Integer(id)});
                } else if (id == R.id.radio_dialog) {
                    mBuilder.setWindowMode(0);
                } else if (id == R.id.radio_page) {
                    mBuilder.setWindowMode(1);
                }
            }
        });

        // Text fields are kept in fields because buildConfig reads them later; checkboxes and
        // radio groups are not, since their listeners update the builder directly.
        mEditMultiMax = (EditText) findViewById(R.id.multi_max);

        CheckBox checkCropper = (CheckBox) findViewById(R.id.check_cropper);
        // The activity's own onCheckedChanged tells the six checkboxes apart by view id.
        checkCropper.setOnCheckedChangeListener(this);
        mEditRatioX = (EditText) findViewById(R.id.edit_ratio_x);
        mEditRatioY = (EditText) findViewById(R.id.edit_ratio_y);
        mEditWidth = (EditText) findViewById(R.id.bitmap_width);
        mEditHeight = (EditText) findViewById(R.id.bitmap_height);
        ((CheckBox) findViewById(R.id.check_fliter)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_sticker)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_mosaic)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_graffiti)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.check_pose)).setOnCheckedChangeListener(this);
        mEditStickerCount = (EditText) findViewById(R.id.sticker_max);
        mTextView = (TextView) findViewById(R.id.text);
        // Preview is handled by the activity's onClick, unlike the other buttons.
        findViewById(R.id.preview).setOnClickListener(this);
        mEditStickerIds = (EditText) findViewById(R.id.stickerIds);
    }

    private Config buildConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Config) ipChange.ipc$dispatch("buildConfig.()Lcom/taobao/android/pissarro/external/Config;", new Object[]{this});
        }
        // This field and the sticker count get no fallback for empty text. Both must hold an
        // integer whenever a button builds a config, or Integer.parseInt throws
        // NumberFormatException.
        int multiMax = Integer.parseInt(mEditMultiMax.getText().toString());
        mBuilder.setMaxSelectCount(multiMax);

        // Empty ratio fields become "0", and a zero on either side skips the ratio. For example,
        // 16 and an empty field give x=16, y=0, so no AspectRatio is set on this build.
        String ratioX = TextUtils.isEmpty(mEditRatioX.getText().toString()) ? "0" : mEditRatioX.getText().toString();
        String ratioY = TextUtils.isEmpty(mEditRatioY.getText().toString()) ? "0" : mEditRatioY.getText().toString();
        int x = Integer.parseInt(ratioX);
        int y = Integer.parseInt(ratioY);
        if (x != 0 && y != 0) {
            AspectRatio ratio = new AspectRatio(x, y);
            mBuilder.setAspectRatio(ratio);
        }

        // A size is set only when both values are positive. For example, 1080 and 1920 set a
        // 1080x1920 BitmapSize, while 1080 and 0 or any negative value set none.
        String width = TextUtils.isEmpty(mEditWidth.getText().toString()) ? "0" : mEditWidth.getText().toString();
        String height = TextUtils.isEmpty(mEditHeight.getText().toString()) ? "0" : mEditHeight.getText().toString();
        int mWidth = Integer.parseInt(width);
        int mHeight = Integer.parseInt(height);
        if (mWidth > 0 && mHeight > 0) {
            BitmapSize bmpSize = new BitmapSize(mWidth, mHeight);
            mBuilder.setBitmapSize(bmpSize);
        }

        int stickerCount = Integer.parseInt(mEditStickerCount.getText().toString());
        mBuilder.setMaxStickerCount(stickerCount);

        // Only outer whitespace is trimmed, and split keeps inner spaces, so "1, 2" yields "1" and
        // " 2". Empty input leaves any earlier id list on the builder.
        final String stickerIds = mEditStickerIds.getText().toString().trim();
        if (!TextUtils.isEmpty(stickerIds)) {
            mBuilder.setStickerIds(Arrays.asList(stickerIds.split(",")));
        }

        // Flags toggled since the last press are part of this build, since they already sit on the
        // shared builder.
        return mBuilder.build();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Releases the picker service created in onCreate, after the platform teardown.
        mPissarro.onDestory();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
            return;
        }
        // Ids not listed fall through with no change.
        int i = buttonView.getId();
        if (i == R.id.check_cropper) {
            mBuilder.setCropEnabled(isChecked);
        } else if (i == R.id.check_fliter) {
            mBuilder.setFilterEnabled(isChecked);
        } else if (i == R.id.check_sticker) {
            mBuilder.setStickerEnabled(isChecked);
        } else if (i == R.id.check_graffiti) {
            mBuilder.setGraffitiEnabled(isChecked);
        } else if (i == R.id.check_mosaic) {
            mBuilder.setMosaicEnabled(isChecked);
        } else if (i == R.id.check_pose) {
            mBuilder.setPoseEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.preview) {
            // Nothing happens without a prior pick.
            if (mCheckImages != null && !mCheckImages.isEmpty()) {
                // Each Image is converted to a MediaImage carrying only its path, which is all the
                // preview screen receives.
                List<MediaImage> previewImages = new ArrayList<>();
                for (Image temp : mCheckImages) {
                    MediaImage image = new MediaImage();
                    image.setPath(temp.getPath());
                    previewImages.add(image);
                }

                Intent intent = new Intent(MainActivity.this, ImagePreviewActivity.class);
                // The list travels as a fastjson string under the PREVIEW_ALL key.
                intent.putExtra("PREVIEW_ALL", JSON.toJSONString(previewImages));
                // Started for a result with request code 132.
                startActivityForResult(intent, 132);
            }
        }
    }

    // Lets hot patches reach the superclass implementations.
    public static Object ipc$super(MainActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Dispatches on the hash code of the requested method name. Each known hash calls the
        // matching super$ helper and returns null; any other name throws InstantReloadException
        // naming the method, its hash and this class.
        switch (methodName.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/pissarro/MainActivity"));
        }
        return null;
    }

    /**
     * Gives the static ipc$super a way to run AppCompatActivity's onDestroy, which a static method
     * cannot reach through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * The same for onCreate; ipc$super passes args[0] as the Bundle.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
