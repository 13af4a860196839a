/*
 * Takes one image and runs it through optional edit steps before returning it to the caller.
 * onCreate loads the shared publish config, wraps it in PublishConfigCompat and passes the camera
 * and storage permission names to b with a Runnable that stores the subclass's getCaptureUri
 * result in imageUri. onActivityResult then chains steps by request code: a capture result goes to
 * crop, or to filter when crop is off, or straight to processSelectedImage; crop and filter
 * results are passed back unchanged. processSelectedImage compresses the file off the main thread
 * and returns its path as an ImageSnapshot list. The config and imageUri survive recreation
 * through the saved instance state.
 */
package com.taobao.interact.publish.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.interact.publish.service.PublishConfigCompat;
import com.taobao.runtimepermission.b;

import java.util.ArrayList;

import tb.IntentHelper;
import tb.LogHelper;
import tb.PublishEnvironment;
import tb.UriHelper;
import tb.PublishUtility;

/**
 * 摄像头Activity
 */
public abstract class ImageChannelActivity extends BaseFragmengActivity {

/**
 * Methods that test this field forward their call to it when it is non-null and skip their own
 * body.
 */
public static transient volatile IpChange $ipChange;

	/**
	 * 配置
	 */
	private PublishConfig publishConfig;
	/**
	 * Rebuilt whenever publishConfig is assigned, in onCreate and onRestoreInstanceState; every
	 * crop, filter and sticker check reads this wrapper rather than the raw config.
	 */
	private PublishConfigCompat publishConfigCompat;
	/**
	 * 拍摄的路径
	 */
	private Uri imageUri;

	/**
	 * Subclasses launch the capture here and return the Uri the image will be read from, or null
	 * when nothing was started; it runs from the first Runnable given in requestCameraPermission.
	 */
	public abstract Uri getCaptureUri();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;}
		LogHelper.log(getClass().getSimpleName() + " onCreate");

		// The theme is applied before super.onCreate so the window is created translucent and
		// fullscreen.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		super.onCreate(savedInstanceState);

		publishConfig = PublishEnvironment.getInstance().getPublishConfig();
		publishConfigCompat = new PublishConfigCompat(publishConfig);

		requestCameraPermission();
	}

	private void requestCameraPermission() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("c.()V", new Object[]{this});
			return;}
		// The first Runnable stores the capture Uri in imageUri; the second finishes the activity
		// and shows the camera permission message as a toast.
		b.a(this, new String[]{
				Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE
		}).a(getString(R.string.interact_camera_permission)).a(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				imageUri = getCaptureUri();
			}
		}).b(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				finish();
				IntentHelper.showToast(ImageChannelActivity.this, getString(R.string.interact_camera_permission));
			}
		}).b();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onRestoreInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;}
		super.onRestoreInstanceState(savedInstanceState);

		LogHelper.log(getClass().getSimpleName() + " onRestoreInstanceState");

		// The keys must match those written in onSaveInstanceState. The restored config is also
		// pushed back into PublishEnvironment so code reading the shared instance sees the same
		// config after recreation.
		publishConfig = savedInstanceState.getParcelable("KEY_CONFIG");
		imageUri = savedInstanceState.getParcelable("KEY_URI");

		PublishEnvironment.getInstance().setPublishConfig(publishConfig);

		publishConfigCompat = new PublishConfigCompat(publishConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
			return;}
		super.onSaveInstanceState(outState);

		LogHelper.log(getClass().getSimpleName() + " onSaveInstanceState");

		outState.putParcelable("KEY_CONFIG", publishConfig);
		outState.putParcelable("KEY_URI", imageUri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
			return;}
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves the
		// activity open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
				// Request code 1 is handled the same way as 2, the capture result.
				case 2: // 拍照
					// When there is no result Intent or it has no Uri, the Uri stored from
					// getCaptureUri is kept; only a non-null returned Uri replaces it.
					if (data != null) {
						Uri uri = data.getData();
						if (uri != null) {
							imageUri = uri;
						}
					}

					// Crop takes precedence: with crop on, filter and sticker are not started from
					// here. With all three off the image is processed directly. Example: crop off
					// and sticker on leads to startFilter.
					if (isEditRequired()) {
						if (publishConfigCompat.isRequestCrop()) {
							startCrop();
						} else if (publishConfigCompat.isRequestFilter() || publishConfigCompat.isRequestSticker()) {
							startFilter();
						}
					} else {
						processSelectedImage();
					}
					break;
				case 3: // 裁剪
					// Crop and filter results are handed to the caller unchanged and this activity
					// ends.
					setResult(Activity.RESULT_OK, data);
					finish();
					break;
				case 4: // 滤镜
					setResult(Activity.RESULT_OK, data);
					finish();
					break;
				default:
					break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancel at any step ends the whole flow and also notifies IntentHelper.
			setResult(Activity.RESULT_CANCELED);
			this.finish();
			IntentHelper.notifyCancelled();
		}
	}

	private void startCrop() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("d.()V", new Object[]{this});
			return;}
		Intent intent = new Intent(this, ImageCropActivity.class);
		// imageUri travels as the Intent data; the crop result returns under request code 3, the
		// filter result below under 4.
		intent.setData(imageUri);
		startActivityForResult(intent, 3);
	}

	private void startFilter() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("e.()V", new Object[]{this});
			return;}
		Intent intent = new Intent(this, ImageFilterActivity.class);
		intent.setData(imageUri);
		startActivityForResult(intent, 4);
	}

	private boolean isEditRequired() {
		if ($ipChange != null){
			return (boolean)$ipChange.ipc$dispatch("f.()Z", new Object[]{this});}
		// Without a config no editing is done, so onActivityResult goes straight to
		// processSelectedImage.
		if (publishConfig == null) {
			return false;
		}
		if (publishConfigCompat.isRequestCrop() || publishConfigCompat.isRequestFilter() || publishConfigCompat.isRequestSticker()) {
			return true;
		}
		return false;
	}

	public void processSelectedImage() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;}
		// No Uri means nothing was captured, so the activity finishes without setting a result.
		if (imageUri == null) {
			finish();
			return;
		}
		// The path is resolved on the main thread and captured by the task, so onPostExecute
		// reports it whether or not compression succeeded.
		String filePath = UriHelper.getPath(this, imageUri);
		new AsyncTask<String, Integer, Void>() {
			@Override
			protected Void doInBackground(String... filePaths) {
				// A null or empty path skips compression; any error thrown while compressing is
				// printed and swallowed.
				try {
					String filePath = filePaths[0];
					if (filePath != null && filePath.length() > 0) {
						// 压缩
						PublishUtility.compressImage(filePath);
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				ArrayList<ImageSnapshot> images = new ArrayList<ImageSnapshot>();
				// The timestamp is in whole seconds: 12,345 ms gives 12.
				images.add(new ImageSnapshot(filePath, System.currentTimeMillis() / 1000));
				Intent intent = new Intent(IntentHelper.ACTION_RESULT);
				intent.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", images);
				// The result goes out twice: through IntentHelper.sendResult and as this
				// activity's own result Intent.
				IntentHelper.sendResult(ImageChannelActivity.this, intent);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		}.execute(filePath);
	}

	@Override
	public void onDestroy() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
			return;}
		LogHelper.log(getClass().getSimpleName() + " onDestroy");
		super.onDestroy();
	}

    @Override
    public void onLowMemory() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onLowMemory.()V", new Object[]{this});
			return;}
        super.onLowMemory();
        LogHelper.log("onLowMemory "+this);
    }

    @Override
    public void onTrimMemory(int level) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onTrimMemory.(I)V", new Object[]{this, new Integer(level)});
			return;}
        super.onTrimMemory(level);
        LogHelper.log("onTrimMemory ="+level);
    }

	public static Object ipc$super(ImageChannelActivity activity, String s, Object... os) throws InstantReloadException {
		// Same name-hash dispatch as in the subclass, covering this class's lifecycle overrides.
		switch (s.hashCode()) {
			case -2147180915:
				activity.super$onSaveInstanceState((Bundle) os[0]);
				break;
			case -1504501726:
				activity.super$onDestroy();
				break;
			case -962742886:
				activity.super$onTrimMemory(((Number) os[0]).intValue());
				break;
			case -641568046:
				activity.super$onCreate((Bundle) os[0]);
				break;
			case -451962688:
				activity.super$onRestoreInstanceState((Bundle) os[0]);
				break;
			case 1257714799:
				activity.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
						(Intent) os[2]);
				break;
			case 1270686685:
				activity.super$onLowMemory();
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/interact/publish/activity/ImageChannelActivity"));
		}
		return null;
	}

	private void super$onSaveInstanceState(Bundle p0) {
		super.onSaveInstanceState(p0);
	}

	private void super$onDestroy() {
		super.onDestroy();
	}

	private void super$onTrimMemory(int p0) {
		super.onTrimMemory(p0);
	}

	private void super$onCreate(Bundle p0) {
		super.onCreate(p0);
	}

	private void super$onRestoreInstanceState(Bundle p0) {
		super.onRestoreInstanceState(p0);
	}

	private void super$onActivityResult(int p0, int p1, Intent p2) {
		super.onActivityResult(p0, p1, p2);
	}

	private void super$onLowMemory() {
		super.onLowMemory();
	}
}
