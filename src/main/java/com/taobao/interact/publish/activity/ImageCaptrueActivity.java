/*
 * Starts the system camera for one photo and, on creation, logs a page event tagged with the
 * publish config's bizCode. The superclass calls getCaptureUri, which points the camera at a fixed
 * cache file, launches it with request code 2 and returns that file's Uri. The superclass then
 * uses this Uri in its result handling. getFileUri chooses a content Uri or a file Uri for the
 * camera from the platform and target SDK levels.
 */
package com.taobao.interact.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;

import java.io.File;
import java.util.Properties;

import tb.PublishEnvironment;
import tb.StorageHelper;

public class ImageCaptrueActivity extends ImageChannelActivity {

public static transient volatile IpChange $ipChange;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each method first checks $ipChange; when it is set, the call is forwarded to it with a
		// signature string and the body below is skipped.
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;}
		super.onCreate(savedInstanceState);

        String biz  = PublishEnvironment.getInstance().getPublishConfig().getBizCode();
		Properties prop = new Properties();
		// Properties is a Hashtable and throws on null values, so a missing bizCode is stored as a
		// single space instead.
		prop.put("bizCode",biz == null ? " " : biz);
        TBS.Ext.commitEvent("Page_ISDK_Publish_Img-SingleImg",prop);
	}

	@Override
	public Uri getCaptureUri() {
		if ($ipChange != null){
			return (Uri)$ipChange.ipc$dispatch("a.()Landroid/net/Uri;", new Object[]{this});}
		String state = Environment.getExternalStorageState();
		// Without mounted external storage no camera is launched and the method returns null.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 有SD卡
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 缓存目录
			File cacheDir = StorageHelper.getCacheDir(this);
			// 缓存文件路径
			File output = new File(cacheDir, "cache-photo.jpg");
			// The camera may get a content Uri here, while the method returns a plain file Uri for
			// the same file. The fixed file name means each capture overwrites the previous one.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(this, output));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

			// 请求码 2：拍照
			startActivityForResult(intent, 2);

			return Uri.fromFile(output);
		}
		return null;
	}

	/**
	 * Android 7.0 及以上（targetSdkVersion >= 24）通过 FileProvider 生成 content Uri，否则使用 file Uri
	 * @param context
	 * @param file
	 * @return
	 */
	private static Uri getFileUri(Context context, File file) {
		if ($ipChange != null){
			return (Uri)$ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;)Landroid/net/Uri;", new Object[]{context, file});}
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri;
		// Both checks must pass for a content Uri from the FileProvider authority: the device runs
		// API 24 or later and the app targets 24 or later. Otherwise a file Uri is produced.
		if (Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion >= 24) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.taobao.taobao.interactProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	public static Object ipc$super(ImageCaptrueActivity activity, String s, Object... os) throws InstantReloadException {
		// Dispatches on the hash of the requested name to the matching super$ helper; an
		// unrecognised name throws InstantReloadException with the name and its hash.
		switch (s.hashCode()) {
			case -962742886:
				activity.super$onTrimMemory(((Number) os[0]).intValue());
				break;
			case -641568046:
				activity.super$onCreate((Bundle) os[0]);
				break;
			case 91915241:
				activity.super$processSelectedImage();
				break;
			case 1270686685:
				activity.super$onLowMemory();
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/interact/publish/activity/ImageCaptrueActivity"));
		}
		return null;
	}

	private void super$onTrimMemory(int p0) {
		super.onTrimMemory(p0);
	}

	private void super$onCreate(Bundle p0) {
		super.onCreate(p0);
	}

	private void super$processSelectedImage() {
		super.processSelectedImage();
	}

	private void super$onLowMemory() {
		super.onLowMemory();
	}
}
