/*
 * Hosts ImageSelectorFragment in the image_grid container and handles its Callback events,
 * collecting chosen paths in selectedImages, which starts from ImagePicker's config. A picked
 * gallery image or a camera photo is either added at once, ending the activity with the list under
 * EXTRA_RESULT, or, when the config enables cropping, sent to a crop page opened for result 1003.
 * startCrop stores the crop's output file in outputPath, and onActivityResult appends that path
 * when the crop page reports RESULT_OK.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.ut.ImportPhotoTracker;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import app.media.DeviceUtils2;

public class ImageSelectorActivity extends ShareBaseActivity implements ImageSelectorFragment.Callback {
	public static transient volatile IpChange $ipChange;

	/**
	 * Intent extra key under which finishWithResult returns the path list.
	 */
	public static final String EXTRA_RESULT = "select_result";

	/**
	 * Paths returned to the caller; loadSelection may swap this empty default for the config's
	 * list.
	 */
	private ArrayList<String> selectedImages = new ArrayList<>();

	private TextView titleView;
	private ImageConfig imageConfig;
	/**
	 * Absolute path the crop page is asked to write; set by startCrop and appended to the result
	 * when request 1003 returns RESULT_OK.
	 */
	private String outputPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When $ipChange holds an IpChange, the call and its arguments go to ipc$dispatch and the
		// body is skipped; every method in this class opens with the same guard.
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.taopai_activity_share_image_selector);
		initToolbar(R.id.toolbar_taopai_share_img_picker, R.id.title_text, "所有图片");

		// Read once here; loadSelection and the picking callbacks all depend on this value.
		imageConfig = ImagePicker.getConfig();
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		Fragment fragment = Fragment.instantiate(this, ImageSelectorFragment.class.getName(), null);
		mFragmentTransaction.add(R.id.image_grid, fragment).commit();

		titleView = (TextView) findViewById(R.id.title_text);
		loadSelection();
	}

	private void loadSelection() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
			return;
		}

		// With no config the empty default list stays; otherwise later adds and removes act on
		// whatever list getSelectedImages returns.
		if (imageConfig != null) {
			selectedImages = imageConfig.getSelectedImages();
		}
	}

	@Override
	public void onResume() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
			return;
		}

		super.onResume();
		ImportPhotoTracker.TRACKER.enterPage(this, null);
	}

	@Override
	public void onPause() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
			return;
		}

		ImportPhotoTracker.TRACKER.markNextPage(this);
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, requestCode, resultCode, data});
			return;
		}

		// 1003 is the request code startCrop passes to openPageWithCode, so only a finished crop
		// adds outputPath; super runs in every case.
		if (selectedImages != null && requestCode == 1003 && resultCode == RESULT_OK) {
			selectedImages.add(outputPath);
			finishWithResult();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void finishWithResult() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;
		}

		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, selectedImages);

		setResult(RESULT_OK, data);
		finish();
	}

	private void startCrop(String path, int ratioX, int ratioY, int outX, int outY) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;IIII)V", new Object[]{this, path, ratioX, ratioY, outX, outY});
			return;
		}

		// Uses external storage plus the config's sub path when storage is mounted, otherwise the
		// app cache directory, with a generated file name.
		File file = DeviceUtils2.isExternalStorageMounted() ? new File(Environment.getExternalStorageDirectory() + imageConfig.getStorageSubPath(), DeviceUtils2.createImageFileName()) :
				new File(getCacheDir(), DeviceUtils2.createImageFileName());
		outputPath = file.getAbsolutePath();

		Bundle bundle = new Bundle();
		bundle.putInt("video_cover_crop_ratio_x", ratioX);
		bundle.putInt("video_cover_crop_ratio_y", ratioY);
		bundle.putString("IMAGE_PATH", path);
		bundle.putString("output", outputPath);
		// The crop page is opened for a result with code 1003, which onActivityResult checks.
		ControllerHolder.getController(this).openPageWithCode(PageUrls.cropUrl, bundle, 1003);
	}

	@Override
	public void setTitleText(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
			return;
		}

		titleView.setText(title);
	}

	@Override
	public void onImagePicked(String path) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, path});
			return;
		}

		// The size limit and cropping apply only when the config enables crop; otherwise the path
		// is added and the activity finishes at once.
		if (imageConfig != null && imageConfig.isCropEnabled()) {
			// Only read the image bounds to reject images larger than 1440x2560
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int height = options.outHeight;
			int width = options.outWidth;
			// For example, 1080 wide by 2560 high passes, while 1500 by 1000 is refused because
			// its width exceeds 1440; a refused pick leaves the activity open.
			if (height > 2560 || width > 1440) {
				ToastUtil.showToast(getApplicationContext(), "当前图片过大，请选择其他图片");
			} else {
				// With crop enabled but gallery cropping off, an image within the limit is
				// returned uncropped.
				if (!imageConfig.isCropGalleryImage()) {
					selectedImages.add(path);
					finishWithResult();
				} else {
					startCrop(path, imageConfig.getAspectX(), imageConfig.getAspectY(), imageConfig.getOutputX(), imageConfig.getOutputY());
				}
			}
		} else if (selectedImages != null) {
			selectedImages.add(path);
			finishWithResult();
		}
	}

	@Override
	public void addImage(String path) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, path});
			return;
		}

		// Repeated addImage calls for the same path do not add it twice.
		if (selectedImages != null && !selectedImages.contains(path)) {
			selectedImages.add(path);
		}
	}

	@Override
	public void removeImage(String path) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, path});
			return;
		}

		if (selectedImages != null && selectedImages.contains(path)) {
			selectedImages.remove(path);
		}
	}

	@Override
	public void onPhotoTaken(File file) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, file});
			return;
		}

		// A null file is ignored; a camera photo goes to crop whenever crop is enabled, without
		// the size check or the gallery-crop setting applied to picked images.
		if (file != null) {
			if (imageConfig.isCropEnabled()) {
				startCrop(file.getAbsolutePath(), imageConfig.getAspectX(), imageConfig.getAspectY(), imageConfig.getOutputX(), imageConfig.getOutputY());
			} else if (selectedImages != null) {
				selectedImages.add(file.getAbsolutePath());
				finishWithResult();
			}
		}
	}

}
