/*
 * Reports video merging and import cutting as UT custom hits. Each hit carries data taken from the
 * TaopaiParams uri, media format details, elapsed time and error data. Export and save failures go
 * to AppMonitor alarms instead. Error codes come from errorCode, which prefers errno and falls
 * back to MediaPipelineException codes.
 */
package com.taobao.taopai.business.ut;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.Nullable;
import android.system.ErrnoException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.ut.mini.UTHitBuilders;

import java.io.File;

import app.media.StackTraceUtil;

@TargetApi(16)
public class VideoExportTracker extends TaopaiPageTracker {

	public static final VideoExportTracker TRACKER = new VideoExportTracker();

	/**
	 * Every hit built here starts from the params uri through addQueryParams.
	 */
	private UTHitBuilders.UTHitBuilder newParamBuilder(String name_api, TaopaiParams taopaiParams) {
		UTHitBuilders.UTHitBuilder builder = newCustomHit(name_api);
		addQueryParams(builder, taopaiParams.uri);

		return builder;
	}

	public void reportMergeBegin(TaopaiParams taopaiParams) {
		send(newParamBuilder("merge_video-begin", taopaiParams));
	}

	public void reportMergeEnd(TaopaiParams taopaiParams, int result, Throwable error, long elapsedTimeMills, @Nullable MediaFormat mediaFormat) {
		UTHitBuilders.UTHitBuilder builder;
		// Any non-zero result counts as failure, even with no error. For example, result -1 with a
		// null error sends merge_video-failed without errorMessage.
		if (result != 0) {
			builder = newParamBuilder("merge_video-failed", taopaiParams);
		}
		else {
			builder = newParamBuilder("merge_video-succeed", taopaiParams);
		}
		builder.setProperty("elapsedTime", elapsedTimeMills + "");
		if (error != null) {
			builder.setProperty("errorMessage", StackTraceUtil.stackTraceToString(error));
		}
		fillFormatProperties(builder, mediaFormat);

		send(builder);
	}

	public void reportCutBegin(TaopaiParams taopaiParams, String fileName, MediaFormat result) {
		UTHitBuilders.UTHitBuilder builder = newParamBuilder("importCut-begin", taopaiParams);
		fillFormatProperties(builder, result);
		builder.setProperty("filePath", fileName);

		send(builder);
	}

	public void reportCutEnd(TaopaiParams taopaiParams, @Nullable Throwable error, long elapsedTimeMills, @Nullable File file, @Nullable MediaFormat mediaFormat) {
		// Unlike merge, the outcome depends only on error: a null error means importCut-success.
		UTHitBuilders.UTHitBuilder builder = newParamBuilder(
			error != null
				? "importCut-fail"
				: "importCut-success",
			taopaiParams
		);
		fillFormatProperties(builder, mediaFormat);
		builder.setProperty("elapsedTime", elapsedTimeMills + "");
		if (file != null) {
			builder.setProperty("filePath", file.getAbsolutePath());
		}
		if (error != null) {
			// This is -1 when neither an errno nor a pipeline code applies.
			builder.setProperty("errorCode", errorCode(error) + "");
			builder.setProperty("errorMessage", StackTraceUtil.stackTraceToString(error));
		}

		send(builder);
	}

	/**
	 * format 为空时不设置任何属性，缺少的值以 -1 为默认值计算
	 */
	private void fillFormatProperties(UTHitBuilders.UTHitBuilder builder, @Nullable MediaFormat format) {
		if (format == null) {
			return;
		}
		// Bytes are converted to megabytes as a float, so 5242880 gives 5.0. A missing length
		// gives -1/1048576, a tiny negative value rather than -1.
		builder.setProperty("fileSize", (MediaFormatUtils.getLong(format, "tp-file-length", -1L) / (1024f * 1024f)) + "");
		builder.setProperty("bitrate", MediaFormatUtils.getBitrate(format, -1) + "");
		builder.setProperty("frameRate", MediaFormatUtils.getFrameRate(format, -1f) + "");

		int width = MediaFormatUtils.getWidth(format, -1);
		int height = MediaFormatUtils.getHeight(format, -1);

		builder.setProperty("width", width + "");
		builder.setProperty("height", height + "");

		// Microseconds are converted to seconds, so 2500000 gives 2.5. A missing duration gives
		// -1.0E-6.
		builder.setProperty("duration", MediaFormatUtils.getDurationUs(format, -1L) / 1000000f + "");
	}

	public void reportExportFailure(Throwable error) {
		String errorMsg = StackTraceUtil.stackTraceToString(error);
		String errorCode = errorCode(error) + "";
		// Sent as an AppMonitor alarm rather than a UT hit. error must be non-null because its
		// stack trace and toString are read.
		AppMonitor.Alarm.commitFail("OrangeConfig", "Video_Export", error.toString(), errorCode, errorMsg);
	}

	public void createErrorReporter() {
		AppMonitor.Alarm.commitFail("OrangeConfig", "Video_Save", "INVALID_DATA", "");
	}

	public void reportAudioCaptureNotReady() {
		sendEvent("AudioCaptureDeviceNotReady");
	}

	public void reportReceiveItemSelect() {
		sendEvent("ReceiveItemSelectBroadcast");
	}

	/**
	 * Returns -1 unless a code is found. On API 21 and later an ErrnoException yields its negated
	 * errno, so errno 28 gives -28. Otherwise a MediaPipelineException supplies getCode(). The API
	 * check is needed because ErrnoException exists only from API 21.
	 */
	private static int errorCode(Throwable throwable) {
		int code = -1;
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			if (throwable instanceof ErrnoException) {
				code = -((ErrnoException) throwable).errno;
			}
		}
		// Also reached when errno is 1, since its negation is -1.
		if (code == -1) {
			if (throwable instanceof MediaPipelineException) {
				code = ((MediaPipelineException) throwable).getCode();
			}
		}
		return code;
	}

}
