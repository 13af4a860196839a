/*
 * Shows pictures in a swipeable pager in one of two modes. In mode 1001 the list comes from
 * GroupSelectPresenter and can be paged, deleted from or opened in the editor, and leaving returns
 * the list as "result". In mode 1002, chosen when that list is null or empty, a single just-taken
 * photo from the IMAGE_PATH extra is shown with Retake and Done buttons. loadPicList must run
 * before initViews, because the adapter, title and layout sizing all read picList.
 */
package com.taobao.android.publisher.modules.publish.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.PickConfig;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.edit.view.BrakeableViewPager;
import com.taobao.android.publisher.modules.publish.ui.ImagePreviewAdapter;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.PageUrls;
import app.media.ScreenUtils2;
import app.media.MediaFileUtils;
import app.media.ImageFileUtils;
import app.media.AnalyticsTracker;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    public final static String IMAGE_PATH = "IMAGE_PATH";

    /**
     * Only results arriving with this code are passed back to the caller by onActivityResult.
     */
    private final int requestCode = 101;
    /**
     * 1001:预览，1002:拍照后预览
     */
    private int mode = 1001;
    private BrakeableViewPager pager;
    private ArrayList<UgcPic> picList;
    private ImagePreviewAdapter adapter;
    private int focusIndex;
    private TextView titleView;
    private TextView editView;
    private TextView deleteView;
    private TextView doneView;
    private TextView retakeView;
    private ImageView backIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        applyStatusBarStyle();
        loadPicList();
        initViews();
        registerActivity();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name gets the "Util" suffix when there is no PickConfig or its bizType is not
        // 0; for example, bizType 1 gives "Page_iHomeAPP_PostImage_PhotoPreviewUtil".
        if (mode == 1002) {
            PickConfig pickConfig = getPickConfig();
            boolean ihome = (pickConfig != null && pickConfig.bizType == 0);
            AnalyticsTracker.trackPageAppear(this, "Page_iHomeAPP_PostImage_PhotoPreview".concat(ihome ? "" : "Util"), ihome ? "a212qk.12680751" : "a212qk.13055316");
        } else {
            AnalyticsTracker.trackPageAppear(this, "Page_iHomeAPP_PostImage_Preview", "a212qk.12674707");
        }
        applyStatusBarStyle();
    }

    @Override
    public String getFirstValue() {
        if (mode == 1002) {
            PickConfig pickConfig = getPickConfig();
            boolean ihome = (pickConfig != null && pickConfig.bizType == 0);
            return "Page_iHomeAPP_PostImage_PhotoPreview".concat(ihome ? "" : "Util");
        } else {
            return "Page_iHomeAPP_PostImage_Preview";
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list and views are rebuilt so that a reused instance shows the pictures and focus
        // index of the new intent.
        loadPicList();
        initViews();
    }

    private void loadPicList() {
        picList = GroupSelectPresenter.getPicList();
        if (getIntent().getExtras() != null) {
            focusIndex = getIntent().getExtras().getInt("focusIndex", 0);
        }
        // 拍照过来的需要从extra中获取数据
        if (picList == null || picList.size() == 0) {
            // Mode 1002 builds a one-item list; if there are no extras the item's path stays null.
            mode = 1002;
            picList = new ArrayList<>();
            String path = null;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                path = bundle.getString(IMAGE_PATH);
                String test = "path:" + path;
            }
            UgcPic ugcPic = new UgcPic();
            ugcPic.setOriginPath(path);
            picList.add(ugcPic);
        }
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.action_back_icon);
        backIcon.setOnClickListener(this);


        titleView = (TextView) findViewById(R.id.title);
        editView = (TextView) findViewById(R.id.preview_edit);
        deleteView = (TextView) findViewById(R.id.preview_del);
        retakeView = (TextView) findViewById(R.id.preview_retake);
        doneView = (TextView) findViewById(R.id.preview_take_done);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        retakeView.setOnClickListener(this);
        doneView.setOnClickListener(this);


        pager = (BrakeableViewPager) findViewById(R.id.fun_photo_pager);
        // Run once the pager is found and before the adapter is set; picList already holds at
        // least one item here, so get(0) is valid.
        noActivitiesAlive();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
                // updateTitle reads pager.getCurrentItem() rather than focusIndex, so the order of
                // these two lines does not affect the title.
                focusIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new ImagePreviewAdapter(this, picList);
        pager.setAdapter(adapter);
        updateTitle();
        // The title was set before this jump, so with a nonzero focusIndex it shows the old
        // current item until onPageSelected fires.
        pager.setCurrentItem(focusIndex);
        updateButtonVisibility();

    }


    /**
     * 首张图片可解析时，将预览区域调整为屏幕宽度、4:3 的高度。
     */
    private void noActivitiesAlive() {
        // A screen width of 1080 gives a pager of 1080 by 1440; if the bounds cannot be decoded,
        // the layout's own size is kept.
        if (ImageFileUtils.decodeImageBounds(picList.get(0).getOriginPath()) != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            params.topMargin = 0;
            params.width = ScreenUtils2.getScreenWidth(this);
            params.height = (int) ((ScreenUtils2.getScreenWidth(this) * 4.0 / 3));
            pager.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back_icon) {
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Back", null);
            exitWithResult();
        } else if (v.getId() == R.id.preview_edit) {
            openEditor();
        } else if (v.getId() == R.id.preview_del) {
            Map<String, String> params = new HashMap<>();
            params.put("index", String.valueOf(focusIndex));
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Delete", params);
            // focusIndex is the page last selected, so the picture on screen is the one removed,
            // and its cached view is dropped at the same index.
            picList.remove(focusIndex);
            adapter.removeCachedView(focusIndex);
            updateTitle();

            // 末尾一张删除
            if (picList.size() == 0) {
                exitWithResult();
            }
        } else if (v.getId() == R.id.preview_retake) {
            // Retake deletes the captured file and closes without setting a result.
            MediaFileUtils.deleteFile(picList.get(0).getOriginPath());
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "ReTake", null);
            finish();
        } else if (v.getId() == R.id.preview_take_done) {
            // The photo is copied to a new dated JPEG path, and that copy's path, not the
            // original, is returned as "mTakePhotoPath".
            String path = copyImageToCache(picList.get(0).getOriginPath());
            Intent intent = new Intent();
            intent.putExtra("mTakePhotoPath", path);
            setResult(RESULT_OK, intent);
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Finish", null);
            finish();
        }
    }

    private String copyImageToCache(String picPath) {
        String cachePath = ImageFileUtils.createDatedJpgPath(this);
        FileUtils2.copyFile(picPath, cachePath);
        return cachePath;
    }

    private void openEditor() {
        // The editor receives the list through GroupSelectPresenter's shared holder, while the
        // focus index travels in the extras.
        GroupSelectPresenter.setPicList(picList);
        Bundle bundle = buildExtras();
        bundle.putInt("focusIndex", focusIndex);
        Nav.from(this).withExtras(bundle).forResult(1002).toUri(PageUrls.PAGE_PHOTO_EDIT_V2_URL);
    }

    private void updateTitle() {
        // Pages are counted from one, so item 2 of 5 shows "3/5".
        titleView.setText((pager.getCurrentItem() + 1) + "/" + picList.size());
    }

    private void exitWithResult() {
        // Only browse mode returns the possibly shortened list; photo mode closes with no result.
        if (mode == 1001) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("result", picList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through exitWithResult so that browse mode still returns its list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void updateButtonVisibility() {
        // The two modes show opposite button sets: browse shows title, edit and delete, and photo
        // mode shows only Retake and Done.
        if (mode == 1001) {
            titleView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            retakeView.setVisibility(View.GONE);
            doneView.setVisibility(View.GONE);
        } else if (mode == 1002) {
            titleView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            retakeView.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }
}
