/*
 * Demo screen that collects picker, editor, audio-player and video-recorder options from form
 * controls and then runs the matching services. Radio groups and checkboxes write into one shared
 * PublishConfig.Builder and one CropWindow, and button clicks read the text fields, build a config
 * and start a service. Results are kept in mImages (picked or edited images) and mUrls (uploaded
 * file URLs), and later clicks such as upload, preview and edit read them. Upload callbacks post
 * their text updates through a main-looper handler, and onDestroy stops the player and releases
 * the recorder and any publish service.
 */
package com.taobao.interact.publish.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.interact.mediaplayer.service.OnCompletionListener;
import com.taobao.interact.mediaplayer.service.OnErrorListener;
import com.taobao.interact.mediaplayer.service.PlayerService;
import com.taobao.interact.mediaplayer.service.PlayerServiceImpl;
import com.taobao.interact.publish.service.AspectRatio;
import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.IServiceCallBack;
import com.taobao.interact.publish.service.Image;
import com.taobao.interact.publish.service.MultiPublishService;
import com.taobao.interact.publish.service.MultiPublishServiceImpl;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.interact.upload.service.FileUploadBaseListener;
import com.taobao.interact.upload.service.MtopInfo;
import com.taobao.interact.upload.service.UploadCallBack;
import com.taobao.interact.upload.service.UploadService;
import com.taobao.interact.videorecorder.CropWindow;
import com.taobao.interact.videorecorder.RecordListener;
import com.taobao.interact.videorecorder.RecordResult;
import com.taobao.interact.videorecorder.VideoRecorder;
import com.taobao.interact.videorecorder.VideoRecorderImpl;
import com.taobao.uikit.extend.component.dialog.ImageViewerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractsdkMainActivity extends FragmentActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "System.out";
		
	private TextView mVedioText,mImageText;
	
	private EditText mEditMultiMax, mEditRatioX, mEditRatioY, mEditTargetHeight,
			mEditTargetWidth,mEditStickerCount,mEditStickerIds;
	/**
	 * Upload callbacks post their view updates through this handler, so the TextView changes run
	 * on the main thread whatever thread the callback arrives on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by every option listener. build() is called only at click time, so each run uses the
	 * options as they stand at that moment, and a change made later only affects the next run.
	 */
	private PublishConfig.Builder mBuilder = new PublishConfig.Builder();
	/**
	 * Passed to every record call. In this screen only its video-upload flag is ever changed, by
	 * the check_video_upload box.
	 */
	private CropWindow mVideoConfig = new CropWindow();
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be in place before the init methods below call findViewById.
		setContentView(R.layout.interact_activity_main);
		imageComponentInit();
		audioPlayerInit();
		vedioRecorderInit();
		mImageViewDialog = new ImageViewerDialog(this);
		mVedioRecorder =  new VideoRecorderImpl(this);
	}
	private void vedioRecorderInit() {
		((Button) findViewById(R.id.vedio_record)).setOnClickListener(this);
		((CheckBox) findViewById(R.id.check_video_upload))
		.setOnCheckedChangeListener(this);
		mVedioText = (TextView) findViewById(R.id.vedio_text);
	}
	private void audioPlayerInit() {
		// The player is created with the application context rather than the activity.
		mMediaPlayer = new PlayerServiceImpl(this.getApplication(),"interactsdk");
		mMediaPlayer.setOnCompletionListener(new OnCompletionListener.Stub() {
			@Override
			public void onCompletion(String id) throws RemoteException {
				String message = "id = "+id;
			}
		});
		mMediaPlayer.setOnErrorListener(new OnErrorListener.Stub() {
			@Override
			public boolean onError(String pID, int pI, int pI2)
					throws RemoteException {
				return true;
			}
		});
		
		((CheckBox) findViewById(R.id.check_loop))
				.setOnCheckedChangeListener(this);
		mEditStickerIds = (EditText) findViewById(R.id.edit_sticker_ids);
		
		((Button) findViewById(R.id.audio_play)).setOnClickListener(this);
		((Button) findViewById(R.id.audio_pause)).setOnClickListener(this);
		((Button) findViewById(R.id.audio_resume)).setOnClickListener(this);
		((Button) findViewById(R.id.audio_stop)).setOnClickListener(this);
	}
	private void imageComponentInit() {
		// Default version, used until the version radio group reports a change.
		mBuilder.setVersion2("1.0");
		// mode
		((RadioGroup) findViewById(R.id.radio_group_mode))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_multi) {
							mBuilder.setMultiable2(true);
						} else if (checkedId == R.id.radio_single) {
							mBuilder.setMultiable2(false);
						}
					}
				});
		// version
		((RadioGroup) findViewById(R.id.radio_version_mode))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_old) {
							mBuilder.setVersion2("0.0");
						} else if (checkedId == R.id.radio_new) {
							mBuilder.setVersion2("1.0");
						}
					}
				});
		// mixture
		((RadioGroup) findViewById(R.id.radio_mixture_mode))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.window_dialog_interact) {
							// Window mode 0 is used for the dialog option and 1 for the page
							// option.
							mBuilder.setWindowMode2(0);
						} else if (checkedId == R.id.window_page_interact) {
							mBuilder.setWindowMode2(1);
						}
					}
				});
		// others
		mEditMultiMax = (EditText) findViewById(R.id.multi_max);
		((CheckBox) findViewById(R.id.check_cropper))
				.setOnCheckedChangeListener(this);
		mEditRatioX = (EditText) findViewById(R.id.edit_ratio_x);
		mEditRatioY = (EditText) findViewById(R.id.edit_ratio_y);
		((CheckBox) findViewById(R.id.check_fliter))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_sticker))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_origin))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_graffiti))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_mosaic))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_facing))
				.setOnCheckedChangeListener(this);
		((CheckBox) findViewById(R.id.check_posture))
				.setOnCheckedChangeListener(this);
		mEditTargetWidth = (EditText) findViewById(R.id.edit_target_width);
		mEditTargetHeight = (EditText) findViewById(R.id.edit_target_height);
		// The target size fields are prefilled with the screen size in pixels, for example 1080
		// and 1920. choiceMultiImage sends these values unless the user clears one of the fields.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mEditTargetWidth.setText("" + displayMetrics.widthPixels);
		mEditTargetHeight.setText("" + displayMetrics.heightPixels);

		Button choiceBtn = (Button) findViewById(R.id.image_choice);
		Button uploadBtn = (Button) findViewById(R.id.image_upload);
		Button uploadSingleBtn = (Button) findViewById(R.id.image_upload_single);
		Button editBtn = (Button) findViewById(R.id.image_edit);
		choiceBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		uploadSingleBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		mImageText = (TextView) findViewById(R.id.image_text);
		mImageText.setOnClickListener(this);
		mEditStickerCount = (EditText) findViewById(R.id.edit_sticker_count);
		// Stickers are requested from the start, so the builder says true until the sticker
		// checkbox is toggled, whatever the box first shows.
		mBuilder.setRequestSticker2(true);
		((Button) findViewById(R.id.image_local)).setOnClickListener(this);
		((Button) findViewById(R.id.image_url)).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// One listener serves every checkbox and dispatches on the view id. An id not listed here
		// is ignored.
		int id = buttonView.getId();
		if (id == R.id.check_cropper) {
			mBuilder.setRequestCrop2(isChecked);
		} else if (id == R.id.check_fliter) {
			mBuilder.setRequestFilter2(isChecked);
		} else if (id == R.id.check_loop) {
			try {
				mMediaPlayer.setLooping(isChecked);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.check_sticker) {
			mBuilder.setRequestSticker2(isChecked);
		} else if (id == R.id.check_video_upload) {
			mVideoConfig.setVideoUpload(isChecked);
		} else if (id == R.id.check_origin) {
			mBuilder.setRequestOriginal2(isChecked);
		} else if (id == R.id.check_graffiti) {
			mBuilder.setRequestGraffiti2(isChecked);
		} else if (id == R.id.check_mosaic) {
			mBuilder.setRequestMosaic2(isChecked);
		} else if (id == R.id.check_facing) {
			// The boolean maps to facing 1 when checked and 0 when unchecked.
			mBuilder.setFacing2(isChecked ? 1 : 0);
		} else if (id == R.id.check_posture) {
			mBuilder.setEnablePosture2(isChecked);
		}
	}

	@Override
	public void onDestroy() {
		// The player is stopped before it is released. Remote errors are only printed, so teardown
		// goes on.
		try {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mVedioRecorder.release();
		super.onDestroy();
		// mMultiPublish exists only after a choice or edit click, hence the null check. The
		// recorder is always created in onCreate.
		if(mMultiPublish !=null){
			mMultiPublish.destroy();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.image_choice){
			try {
					// parseInt inside choiceMultiImage throws NumberFormatException on a
					// non-numeric field, and it is caught here. Any builder settings applied
					// before the failing field stay in the builder.
					choiceMultiImage();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if (id == R.id.image_upload) {
			// mImages stays null until a publish callback delivers images, and both upload methods
			// return early on null.
			uploadImage(mImages);
		} else if (id == R.id.image_upload_single) {
			try {
				uploadSingleImage(mImages);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if (id == R.id.audio_pause){
			try {
				mMediaPlayer.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if (id == R.id.audio_resume){
			try {
				// Resume is only requested when the player reports it is not playing.
				if(!mMediaPlayer.isPlaying()){
					mMediaPlayer.resume();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(id ==  R.id.audio_stop){
			try {
				mMediaPlayer.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if (id == R.id.image_local){
			if(mImages != null && !mImages.isEmpty()){
				// Collects the local path of each picked image in list order for the viewer
				// dialog.
				String[] str = new String[mImages.size()];
				int i = 0;
				for(Image image : mImages){
					str[i++] = image.getImagePath();
				}
				mImageViewDialog.setImageUrls(str);
				mImageViewDialog.show();
			}
		}else if(R.id.image_url == id ){
			// mUrls is filled by the upload callbacks. After single uploads it holds only the last
			// finished URL.
			if(!mUrls.isEmpty()){
				String[] str = new String[mUrls.size()];
				mImageViewDialog.setImageUrls(mUrls.toArray(str));
				mImageViewDialog.show();
			}
		}else if (id == R.id.vedio_record) {
			// The result is shown with its toString. The callback writes to the view directly,
			// without the handler.
			mVedioRecorder.record(mVideoConfig, new RecordListener() {
				@Override
				public void onRecordResult(RecordResult result) {
					mVedioText.setText(result.toString());
				}
			});
		}else if (id == R.id.image_edit){
			try {
				// Editing needs at least one picked image and uses only the first one.
				if(mImages == null || mImages.isEmpty()){
					return;
				}
				mMultiPublish = new MultiPublishServiceImpl(getApplication(), mBuilder.build());
				mMultiPublish.edit(mImages.get(0).getImagePath(), mBuilder.build());
				
				// The edit callback replaces mImages but, unlike the choice callback, does not
				// update the text view.
				mMultiPublish.setCallBack(new IServiceCallBack.Stub() {
					@Override
					public void onResult(List<Image> images) throws RemoteException {
						mImages = images;
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Reads the text fields into the shared builder, then creates a publish service from a fresh
	 * build and starts it. Blank ratio fields give AspectRatio(0,0), while 4 and 3 give
	 * AspectRatio(4,3). Target size is set only when both fields are filled, and blank count
	 * fields leave the earlier builder value in place.
	 */
	private void choiceMultiImage() throws RemoteException{

		String maxTemp = mEditMultiMax.getText().toString().trim();
		if (!TextUtils.isEmpty(maxTemp)) {
			mBuilder.setMaxMultiCount2(Integer.parseInt(maxTemp
					.toString().trim()));
		}
		String rxTemp = mEditRatioX.getText().toString().trim();
		String ryTemp = mEditRatioY.getText().toString().trim();
		if (TextUtils.isEmpty(rxTemp) || TextUtils.isEmpty(ryTemp)) {
			mBuilder.setAspectRatio2(new AspectRatio(0,0));
		} else {
			mBuilder.setAspectRatio2(new AspectRatio(Integer.parseInt(rxTemp),Integer.parseInt(ryTemp)));
		}
		String widthTemp = mEditTargetWidth.getText().toString().trim();
		String heightTemp = mEditTargetHeight.getText().toString().trim();
		if (!TextUtils.isEmpty(widthTemp)
				&& !TextUtils.isEmpty(heightTemp)) {
			mBuilder.setTargetSize2(new BitmapSize(
					Integer.parseInt(widthTemp), Integer.parseInt(heightTemp)));
		}
		String countTemp = mEditStickerCount.getText().toString().trim();
		if (!TextUtils.isEmpty(countTemp)) {
			mBuilder.setMaxStickerCount2(Integer.parseInt(countTemp));
		}

		String idsTemp = mEditStickerIds.getText().toString().trim();
		if (!TextUtils.isEmpty(idsTemp)) {
			// Splitting on commas does not trim each part, so "a, b" gives "a" and " b".
			mBuilder.setStickerIds2(Arrays.asList(idsTemp.split(",")));
		}
		mMultiPublish = new MultiPublishServiceImpl(getApplication(), mBuilder.build());
		try {
			mMultiPublish.start();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The callback is set after start(). Its result replaces mImages and is written to the
		// text view directly.
		mMultiPublish.setCallBack(new IServiceCallBack.Stub() {
			@Override
			public void onResult(List<Image> images) throws RemoteException {
				mImages = images;
				mImageText.setText(images.toString()+"\n");
			}
		});
	}

	private ImageViewerDialog mImageViewDialog;
	private VideoRecorder mVedioRecorder;
	private List<Image> mImages;
	private MultiPublishService mMultiPublish;
	private PlayerService mMediaPlayer;
	/**
	 * Holds the uploaded URLs shown by the image_url button. The batch upload callback replaces
	 * this list object, and single uploads clear and refill it.
	 */
	public List<String> mUrls = new ArrayList<String>();

	/**
	 * Starts one upload per image, each with its own listener, and returns at once when images is
	 * null. Because each onFinish clears mUrls before adding its URL, two images that both finish
	 * leave only the URL of the later one.
	 */
	private void uploadSingleImage(List<Image> images) throws RemoteException {
		if (images == null)
			return;
		UploadService uploadService = new UploadService(getApplication());
		MtopInfo info = new MtopInfo();
		// Both upload paths send the same biz code.
		info.setBizCode("mtopupload");

		for (Image image : images) {
			final String url = image.getImagePath();
			uploadService.uploadFile(url, info, new FileUploadBaseListener.Stub() {
				@Override
				public void onFinish(final String path, final String fileUrl)
						throws RemoteException {
					// Each listener event is appended to the image text view, so progress lines
					// from several parallel uploads can interleave.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mUrls.clear();
							mUrls.add(fileUrl);
							mImageText.append("\nonFinish = " + path + "\n" + fileUrl
									+ "\n");
						}
					});
				}

				@Override
				public void onError(final String errorCode, final String errorMessage,
						final String path) throws RemoteException {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mImageText.append("\nonError = " + errorCode + "\n" + errorMessage
									+ "\n" + path + "\n");
						}
					});
				}

				@Override
				public void onProgress(final long bytesWritten, final long bytesTotal)
						throws RemoteException {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mImageText
									.append("onProgress   bytesWritten = " + bytesWritten
											+ "   bytesTotal = " + bytesTotal + "\n");
						}
					});

				}

				@Override
				public void onStart() throws RemoteException {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mImageText.append("onStart\n");
						}
					});

				}

			});
		}
	}
	/**
	 * Uploads all picked image paths in one uploadFiles call with a single callback, keeping the
	 * list order of mImages. A null list returns before any service is created.
	 */
	private void uploadImage(List<Image> images) {

		List<String> paths = null;
		if (images != null) {
			paths = new ArrayList<String>();
			for (Image image : images) {
				paths.add(image.getImagePath());
			}
		} else {
			return;
		}

		UploadService uploadService = new UploadService(getApplication());
		MtopInfo info = new MtopInfo();
		info.setBizCode("mtopupload");

		UploadCallBack.Stub uploadCallBack = new UploadCallBack.Stub() {

			@Override
			public void onStart() throws RemoteException {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mImageText.append("onStart\n");
					}
				});

			}

			@Override
			public void onProgress(final long bytesWritten, final long bytesTotal)
					throws RemoteException {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mImageText.append("onProgress   bytesWritten = " + bytesWritten
								+ "   bytesTotal = " + bytesTotal + "\n");
					}
				});

			}

			@Override
			public void onFinish(final List<String> pathList,
					final List<String> urlList) throws RemoteException {
				// The URL list is assigned straight away on the callback's thread. Only the text
				// update goes through the handler.
				mUrls = urlList;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mImageText.append("\nonFinish = " + pathList + "\n" + urlList
								+ "\n");
					}
				});
			}

			@Override
			public void onError(final String pathList, final String urlList,
					final List<String> strs) throws RemoteException {
				// Error fields are appended as received, in the order the callback supplies them.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mImageText.append("\nonError = " + pathList + "\n" + urlList
								+ "\n" + strs + "\n");
					}
				});

			}
		};

		try {
			uploadService.uploadFiles(paths, info, uploadCallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception thrown while restoring saved view state is swallowed, so the screen still
		// opens with its default values.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			// restore failures are ignored
		}
	}
}
