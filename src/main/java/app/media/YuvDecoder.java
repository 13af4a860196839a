/*
 * Decodes camera preview frames for bar codes and QR codes on AsyncDecoder's worker thread.
 * setConfig must run first: it stores the frame format, size and crop rectangle, allocates a copy
 * buffer and registers the parsers. Until then decodeBytes returns null. Each frame is copied into
 * that buffer, wrapped in a YuvImage and passed to MaAnalyzeAPI.decode, limited to QR, product and
 * express types. release stops the worker and drops the config and buffer.
 */
package app.media;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;

/**
 * YUV解码器
 */
public class YuvDecoder extends AsyncDecoder {
    /**
     * Same forwarding check as in AsyncDecoder. ipc$super below lets a forwarded release still
     * reach the superclass.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setConfig and again after release. While it is null, decodeBytes returns null.
     */
    private DecodeConfig config;

    @Override
    public Object decodeFrame(Object frameData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, frameData});
        } else {
            // frameData must be a byte array.
            return decodeBytes((byte[]) frameData);
        }
    }

    /**
     * Allocated on the first setConfig only. Its length fixes how many bytes every frame copy
     * takes.
     */
    private byte[] buffer;

    public static class DecodeConfig {
        public static transient volatile IpChange $ipChange;
        public int format;
        public int width;
        public int height;
        public Rect cropRect;
        /**
         * Every config decodes these three types. Nothing in this class changes the list.
         */
        private MaType[] types = new MaType[]{MaType.QR, MaType.PRODUCT,
                MaType.EXPRESS};

        public static MaType[] getTypes(DecodeConfig config) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MaType[]) ipChange.ipc$dispatch("a.(Ltb/eok$a;)[Lcom/taobao/ma/common/result/MaType;", new Object[]{config});
            }
            return config.types;
        }

        public DecodeConfig(int format, int width, int height, Rect cropRect) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.cropRect = cropRect;
        }
    }

    public YuvDecoder() {
    }

    public void setConfig(DecodeConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eok$a;)V", new Object[]{this, config});
            return;
        }
        try {
            this.config = config;
            if (this.buffer == null) {
                // width * height is computed first and then shifted left by one, i.e. doubled:
                // 1280x720 gives 1843200 bytes. Later calls with another size keep the old buffer,
                // because allocation happens only while it is null.
                this.buffer = new byte[this.config.width * this.config.height << 1];
            }
            // Parsers are registered again on every setConfig call, besides
            // ScanResultDispatcher.initParsers.
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
        } catch (Throwable t) {
            // An OutOfMemoryError from the allocation lands here and leaves buffer null. The
            // config is already stored, but decodeBytes still returns null.
            LogUtils2.error("MaDecoder", String.format("maybe outofmemory throwable=%s", Log.getStackTraceString(t)));
        }
    }

    public MaResult decodeBytes(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MaResult) ipChange.ipc$dispatch("a.([B)Lcom/taobao/ma/common/result/MaResult;",
                    new Object[]{this, bytes});
        } else if (this.config != null && this.buffer != null) {
            try {
                // Copies exactly buffer.length bytes. A shorter frame throws, is logged and yields
                // null; bytes past that length are ignored.
                System.arraycopy(bytes, 0, this.buffer, 0, this.buffer.length);
                // No row strides are passed, so the configured format, width and height must match
                // the frame layout.
                return MaAnalyzeAPI.decode(new YuvImage(this.buffer, this.config.format, this.config.width,
                        this.config.height, null), this.config.cropRect, DecodeConfig.getTypes(this.config));
            } catch (Throwable e2) {
                LogUtils2.error("MaDecoder", String.format("err %s", Log.getStackTraceString(e2)));
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        super.release();
        // Cleared after stopping the worker, so any later decodeBytes returns null until setConfig
        // runs again.
        this.config = null;
        this.buffer = null;
    }

    /**
     * Handles only the release name, reaching AsyncDecoder.release through superRelease. Every
     * other name throws.
     */
    public static Object ipc$super(YuvDecoder decoder, String methodName, Object... args) throws InstantReloadException {
        // 90991720 is "a.()V".hashCode()
        if (methodName.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/eok"));
        }
        decoder.superRelease();
        return null;
    }

    /**
     * Needed because a static method cannot call super.release on another instance.
     */
    private void superRelease() {
        super.release();
    }
}
