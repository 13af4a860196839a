/*
 * Decodes camera frames for QR, product and express codes through MaAnalyzeAPI, on the background
 * thread of AsyncDecoder. setConfig must run first: it stores the frame format, size and crop
 * area, allocates the frame buffer and registers the bar and QR result parsers. Until then
 * decodeFrame returns null. Each frame is copied into the buffer, wrapped in a YuvImage and
 * decoded within the crop rectangle. shutdown stops the thread and clears the config and buffer,
 * so later frames also yield null.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DebugLog;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;

public class BarcodeDecoder extends AsyncDecoder<byte[], MaResult> {
    public static transient volatile IpChange $ipChange;
    private Config config;
    private byte[] yuvBuffer;

    public static class Config {
        public static transient volatile IpChange $ipChange;
        public Rect cropRect;
        public int format;
        /**
         * Code types passed to every decode call; read only through getFormats.
         */
        private MaType[] formats = {MaType.QR, MaType.PRODUCT, MaType.EXPRESS};
        public int height;
        public int width;
        public static MaType[] getFormats(Config config){
            return config.formats;
        }
        public Config(int format, int width, int height, Rect cropRect) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.cropRect = cropRect;
        }
    }

    public BarcodeDecoder() {
    }

    @Override
    public MaResult decode(byte[] frameData) {
        return decodeFrame(frameData);
    }

    public void setConfig(Config config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dcv$a;)V", new Object[]{this, config});
            return;
        }
        try {
            this.config = config;
            if (this.yuvBuffer == null) {
                // Sized width*height*2 bytes, e.g. 640x480 gives 614400. It is allocated only on
                // the first call, so a later config keeps this first size.
                this.yuvBuffer = new byte[((config.width * config.height) << 1)];
            }
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
        } catch (Throwable th) {
            DebugLog.logError("MaDecoder", String.format("maybe outofmemory throwable=%s", new Object[]{Log.getStackTraceString(th)}));
        }
    }

    public MaResult decodeFrame(byte[] frameData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MaResult) ipChange.ipc$dispatch("a.([B)Lcom/taobao/ma/common/result/MaResult;", new Object[]{this, frameData});
        }
        if (this.config == null || this.yuvBuffer == null) {
            return null;
        }
        try {
            // Copies exactly the buffer length; a shorter frame throws, which is caught below and
            // gives null.
            System.arraycopy(frameData, 0, this.yuvBuffer, 0, this.yuvBuffer.length);
            return MaAnalyzeAPI.decode(new YuvImage(this.yuvBuffer, this.config.format, this.config.width, this.config.height, null), this.config.cropRect, Config.getFormats(this.config));
        } catch (Throwable th) {
            DebugLog.logError("MaDecoder", String.format("err", new Object[]{Log.getStackTraceString(th)}));
            return null;
        }
    }

    @Override
    public void shutdown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        super.shutdown();
        // Clearing both fields makes decodeFrame return null from now on.
        this.config = null;
        this.yuvBuffer = null;
    }
}
