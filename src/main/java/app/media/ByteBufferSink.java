package app.media;

import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.DataSink;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

public interface ByteBufferSink {
    /**
     * attach and submit both require a non-null DataSink.
     */
    void attach(@NonNull DataSink<ByteBuffer> tSink);

    Future<Void> submit(@NonNull DataSink<ByteBuffer> bufferSink);

    boolean isReady();
}
