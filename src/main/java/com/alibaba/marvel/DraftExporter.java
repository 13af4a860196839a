/*
 * Builds and runs a native-backed draft export that writes to a file path. The Builder collects an
 * optional path, and build() resolves it, falling back to a timestamped .json file under external
 * storage. doExport() hands that path to native code and then runs the export. destroy() releases
 * the native side once.
 */
package com.alibaba.marvel;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.marvel.java.Exporter;
import com.android.alibaba.ip.runtime.IpChange;

public class DraftExporter extends Exporter {

    public static class Builder {
        private String bOutputPath;

        public Builder setOutputPath(String outputPath) {
            // When the static $ipChange is set, the call and its arguments are forwarded through
            // ipc$dispatch with a signature string, and the body below is skipped; every method
            // here with this check works the same way.
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (DraftExporter.Builder) change.ipc$dispatch("setOutputPath.(Ljava/lang/String;)Lcom/alibaba/marvel/DraftExporter$Builder;", new Object[]{this, outputPath});
            this.bOutputPath = outputPath;
            return this;
        }

        public DraftExporter build() {
            IpChange change = $ipChange;
            if (change instanceof IpChange) return (DraftExporter) change.ipc$dispatch("build.()Lcom/alibaba/marvel/DraftExporter;", new Object[]{this});
            DraftExporter exporter = new DraftExporter();
            // TextUtils.isEmpty covers both null and "", so either one falls back to <external
            // storage>/vivi/<current millis>.json; for example, setOutputPath("") yields that
            // default rather than an empty path.
            exporter.outputPath = !TextUtils.isEmpty(this.bOutputPath) ?
                    this.bOutputPath : Environment.getExternalStorageDirectory().getAbsolutePath() + "/vivi/" + System.currentTimeMillis() + ".json";
            return exporter;
        }

        public static transient volatile IpChange $ipChange;
    }

    public DraftExporter() {
        cInit();
    }

    private String outputPath;

    @Override
    public int doExport() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) return ((Number) change.ipc$dispatch("doExport.()I", new Object[]{this})).intValue();
        // The path is pushed to native code before cDoExport runs, and cDoExport's int result is
        // returned as is.
        cSetOutputPath(outputPath);
        return cDoExport();
    }

    @Override
    public void finalize() throws Throwable {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("finalize.()V", new Object[]{this});
        else {
            super.finalize();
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

    private native void cSetOutputPath(String outputPath);

    private native int cDoExport();

    private native void cDestroy();

    public static transient volatile IpChange $ipChange;
}
