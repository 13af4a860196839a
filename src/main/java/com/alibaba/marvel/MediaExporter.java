/*
 * Configures and runs a native-backed export of video and audio to a file. The Builder gathers
 * optional video and audio configurations, an output path, a frame rate and a scale type. build()
 * fills any gaps with defaults and checks that the frame rate is in range; the constructor is
 * private, so instances come only from build(). doExport() pushes every stored setting to native
 * code and then runs the export, cancel() stops it, and destroy() releases the native side once,
 * with finalize() as a fallback.
 */
package com.alibaba.marvel;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.marvel.java.AudioConfiguration;
import com.alibaba.marvel.java.Exporter;
import com.alibaba.marvel.java.VideoConfiguration;
import com.android.alibaba.ip.runtime.IpChange;

public class MediaExporter extends Exporter {

    public static class Builder {

        private AudioConfiguration bAudioConfig;

        private VideoConfiguration bVideoConfig;

        private String bOutputPath;

        /**
         * The default of 30 lies inside the accepted 10 to 60 range, so a rate that is never set
         * reaches native code as 30.
         */
        private int frameRate = 30;

        /**
         * Passed to native code unchanged by build(); 0 is used when setScaleType is never called.
         */
        private int scaleType = 0;

        public Builder setVideoConfig(VideoConfiguration videoConfig) {
            // If the static $ipChange is set, the call is forwarded through ipc$dispatch with its
            // signature string and the local body is skipped; every method with this check works
            // the same way.
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter.Builder) change.ipc$dispatch("setVideoConfig.(Lcom/alibaba/marvel/java/VideoConfiguration;)Lcom/alibaba/marvel/MediaExporter$Builder;", new Object[]{this, videoConfig});
            this.bVideoConfig = videoConfig;
            return this;
        }

        public Builder setAudioConfig(AudioConfiguration audioConfig) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter.Builder) change.ipc$dispatch("setAudioConfig.(Lcom/alibaba/marvel/java/AudioConfiguration;)Lcom/alibaba/marvel/MediaExporter$Builder;", new Object[]{this, audioConfig});
            this.bAudioConfig = audioConfig;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter.Builder) change.ipc$dispatch("setOutputPath.(Ljava/lang/String;)Lcom/alibaba/marvel/MediaExporter$Builder;", new Object[]{this, outputPath});
            this.bOutputPath = outputPath;
            return this;
        }

        /**
         * 设置导出帧率
         *
         * @param frameRate 帧率，范围（10 ~ 60）
         */
        public Builder setFrameRate(int frameRate) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter.Builder) change.ipc$dispatch("setFrameRate.(I)Lcom/alibaba/marvel/MediaExporter$Builder;", new Object[]{this, frameRate});
            this.frameRate = frameRate;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter.Builder) change.ipc$dispatch("setScaleType.(I)Lcom/alibaba/marvel/MediaExporter$Builder;", new Object[]{this, scaleType});
            this.scaleType = scaleType;
            return this;
        }

        public MediaExporter build() {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (MediaExporter) change.ipc$dispatch("build.()Lcom/alibaba/marvel/MediaExporter;", new Object[]{this});
            MediaExporter exporter = new MediaExporter();
            // A null configuration from the builder is replaced by the result of that type's
            // createDefault().
            exporter.videoConfig = this.bVideoConfig == null ? VideoConfiguration.createDefault() : this.bVideoConfig;

            exporter.audioConfig = this.bAudioConfig == null ? AudioConfiguration.createDefault() : this.bAudioConfig;

            // A null or empty path falls back to <external storage>/vivi/<current millis>.mp4.
            exporter.outputPath = !TextUtils.isEmpty(this.bOutputPath) ?
                    this.bOutputPath : Environment.getExternalStorageDirectory().getAbsolutePath() + "/vivi/" + System.currentTimeMillis() + ".mp4";

            // Out-of-range rates are not clamped but become -1: 5 or 61 gives -1, while 10, 30 and
            // 60 pass through as is.
            exporter.frameRate = this.frameRate < 10 || this.frameRate > 60 ? -1 : this.frameRate;
            exporter.scaleType = scaleType;
            return exporter;
        }

        public static transient volatile IpChange $ipChange;
    }

    private MediaExporter() {
        cInit();
    }

    private VideoConfiguration videoConfig;

    private AudioConfiguration audioConfig;

    private String outputPath;

    private int frameRate;

    private int scaleType;

    @Override
    public int doExport() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) return ((Number) change.ipc$dispatch("doExport.()I", new Object[]{this})).intValue();
        // All five settings are pushed to native code before cDoExport runs, and its int result is
        // returned. Each call re-sends the values that were fixed at build().
        cSetAudioConfiguration(audioConfig);
        cSetVideoConfiguration(videoConfig);
        cSetFrameRate(frameRate);
        cSetOutputPath(outputPath);
        cSetScaleType(scaleType);
        return cDoExport();
    }

    @Override
    public void cancel() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("cancel.()V", new Object[]{this});
        else {
            // The base-class cancel runs first, then cCancel passes the cancel to native code.
            super.cancel();
            cCancel();
        }
    }

    @Override
    public void finalize() throws Throwable {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("finalize.()V", new Object[]{this});
        else {
            super.finalize();
            // Releases native resources if destroy() was never called; the -1 guard in destroy()
            // makes a second release do nothing.
            destroy();
        }
    }

    public void destroy() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("destroy.()V", new Object[]{this});
        else if (nativeExporterId != -1) {
            cDestroy();
            nativeExporterId = -1;
        }
    }

    private native void cInit();

    private native void cSetFrameRate(int frameRate);

    private native void cSetAudioConfiguration(AudioConfiguration audioConfiguration);

    private native void cSetVideoConfiguration(VideoConfiguration videoConfiguration);

    private native void cSetOutputPath(String outputPath);

    private native void cSetScaleType(int scaleType);

    private native int cDoExport();

    private native void cDestroy();

    private native void cCancel();

    public static transient volatile IpChange $ipChange;
}
