/*
 * Maps throwables from the media pipeline to error codes for tracking. Both code methods first
 * unwrap a RuntimeException that has a cause, then a MediaPipelineException, and test the inner
 * throwable. getPlatformErrorCode returns raw platform codes, while getUnifiedErrorCode sorts
 * failures into fixed numeric categories and asks getUnifiedErrorCodeFromMessage about
 * IOExceptions that carry a message. getErrorMessage returns an empty string instead of null when
 * the throwable is null.
 */
package com.taobao.tixel.api.tracking;

import android.media.MediaCodec;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ErrorCodes2 {
    public static transient volatile IpChange $ipChange;

    /**
     * The text of these constants is the same as the substrings getUnifiedErrorCodeFromMessage
     * searches for.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String MESSAGE_MEDIA_PLAYER_SET_DATA_SOURCE = "setDataSource failed:";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String MESSAGE_MEDIA_EXTRACTOR_ERROR = "Failed to instantiate extractor";


    public static int getPlatformErrorCode(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null &&(ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)I", new Object[] { throwable })).intValue();
        }
        // Only one level is unwrapped, so a RuntimeException wrapping another RuntimeException
        // leaves the inner one.
        if ((throwable instanceof RuntimeException) && (throwable.getCause() != null)) {
            throwable = throwable.getCause();
        }
        if ((throwable instanceof MediaPipelineException)) {
            // A MediaPipelineException with no cause leaves null here; every later instanceof test
            // then fails and the method returns 0.
            throwable = throwable.getCause();
        }
        if ((throwable instanceof PlatformIOException)) {
            // Example: a RuntimeException wrapping a MediaPipelineException wrapping a
            // PlatformIOException with code -28 returns -28, sign kept.
            return ((PlatformIOException)throwable).code;
        }
        // MediaCodec.CodecException.getErrorCode exists only from API level 23, so on older
        // devices a codec failure falls through to 0.
        if ((Build.VERSION.SDK_INT >= 23) && ((throwable instanceof MediaCodec.CodecException))) {
            return ((MediaCodec.CodecException)throwable).getErrorCode();
        }
        return 0;
    }

    @UnifiedErrorCode
    public static int getUnifiedErrorCode(Throwable paramThrowable)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)I", new Object[] { paramThrowable })).intValue();
        }
        if ((paramThrowable instanceof RuntimeException) && (paramThrowable.getCause() != null)) {
            paramThrowable = paramThrowable.getCause();
        }
        if ((paramThrowable instanceof MediaPipelineException)) {
            paramThrowable = paramThrowable.getCause();
        }
        if ((paramThrowable instanceof IOException)){
            // FileNotFoundException is tested before any other IOException check, so it always
            // maps to 50003.
            if ((paramThrowable instanceof FileNotFoundException)) {
                return 50003;
            }
            if ((paramThrowable instanceof PlatformIOException)) {
                int errorCode = ((PlatformIOException)paramThrowable).code;
                // Dropping the sign makes negative and positive errno values map alike; for
                // example, -28 becomes 28 and returns 50001. Integer.MIN_VALUE stays negative
                // after negation and lands in the default, 50000.
                if (errorCode < 0) {
                    errorCode = -errorCode;
                }
                switch (errorCode) {
                    default:
                        return 50000;
                    case 28: // ENOSPC
                        return 50001;
                    case 2: // ENOENT
                        return 50003;

                }
            }
            // A null message skips the message check and falls through to 50000.
            String message = paramThrowable.getMessage();
            if (message != null) {
                return getUnifiedErrorCodeFromMessage(paramThrowable, message);
            }


        }
        else if (Build.VERSION.SDK_INT >= 21 && (paramThrowable instanceof MediaCodec.CodecException)) {
            return 20004;
        }

        // Catch-all for a null throwable, an unmatched type, or an IOException with no message.
        return 50000;
    }
    @UnifiedErrorCode
    private static int getUnifiedErrorCodeFromMessage(@NonNull Throwable throwable, @NonNull String message)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;Ljava/lang/String;)I", new Object[] { throwable, message })).intValue();
        }
        Class type = throwable.getClass();
        // This is an exact class comparison, so subclasses of IOException never match here and get
        // 50000.
        if (IOException.class == type)
        {
            if (message.contains("Failed to instantiate extractor")) {
                return 50003;
            }
            if (message.contains("setDataSource failed:")) {
                return 50003;
            }
        }


        return 50000;
    }

    /**
     * Returns an empty string for null; a non-null throwable with no message still yields null.
     */
    public static String getErrorMessage(@Nullable Throwable throwable)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String)ipChange.ipc$dispatch("c.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[] { throwable });
        }
        if (throwable != null) {
            return throwable.getMessage();
        }


        return "";
    }
}
