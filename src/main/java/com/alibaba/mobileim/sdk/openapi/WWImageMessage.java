/*
 * Holds a message of type 2 carrying one image, as bytes, a path or both, plus a MIME type string,
 * and copies it to and from an Android Bundle. Setters fill the fields and checkArgs validates
 * them. toBundle writes the base type and then the three image keys, and fromBundle reads them
 * back the same way. Each public method first defers to the static $ipChange handler when it is
 * set, and ipc$super lets that handler reach the WWMessage bundle methods.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWImageMessage extends WWMessage {
    public static transient volatile IpChange $ipChange;

    private static final int TYPE = 2;

    private static final String TAG = "WWImageMessage";

    /**
     * Bundle keys shared by toBundle and fromBundle; both sides must use identical strings.
     */
    private static final String IMAGE_MESSAGE_DATA = "image_message_data";
    private static final String IMAGE_MESSAGE_PATH = "image_message_path";
    private static final String IMAGE_MESSAGE_MIME = "image_message_mime";

    private byte[] mImageData;
    private String mImagePath;
    /**
     * Carried through the bundle but not checked by checkArgs, so it may be null.
     */
    private String mMimeType;

    public WWImageMessage() {
        super();
        this.mType = TYPE;
    }

    public void setMimeType(String mimeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMimeType.(Ljava/lang/String;)V", new Object[]{this, mimeType});
            return;
        }
        mMimeType = mimeType;
    }

    public void setImagePath(String imagePath) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImagePath.(Ljava/lang/String;)V", new Object[]{this, imagePath});
            return;
        }
        mImagePath = imagePath;
    }

    public void setImageData(byte[] imageData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImageData.([B)V", new Object[]{this, imageData});
            return;
        }
        mImageData = imageData;
    }

    /**
     * Encodes the bitmap as JPEG at quality 85 into mImageData. The return inside try still runs
     * finally, so the stream is closed on success as well as on failure. A failed compress, such
     * as on a null bitmap, is printed and leaves mImageData unchanged.
     */
    public void setImageBitmap(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change == null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                mImageData = baos.toByteArray();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else {
            change.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        }
    }

    @Override
    public void fromBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Base call first: it rejects a null bundle and restores mType. Keys absent from the
        // bundle leave the matching field null.
        super.fromBundle(bundle);
        mImageData = bundle.getByteArray(IMAGE_MESSAGE_DATA);
        mImagePath = bundle.getString(IMAGE_MESSAGE_PATH);
        mMimeType = bundle.getString(IMAGE_MESSAGE_MIME);
    }

    @Override
    public void toBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.toBundle(bundle);
        bundle.putByteArray(IMAGE_MESSAGE_DATA, mImageData);
        bundle.putString(IMAGE_MESSAGE_PATH, mImagePath);
        bundle.putString(IMAGE_MESSAGE_MIME, mMimeType);
    }

    @Override
    public boolean checkArgs() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Fails only when neither bytes nor path is present; either one alone is enough.
        if (mImageData == null || mImageData.length == 0) {
            if (mImagePath == null || mImagePath.length() == 0) {
                return false;
            }
        }
        if (mImagePath != null && mImagePath.length() > 10240) {
            return false;
        }
        // Final size check: null bytes, meaning a path-only image, or bytes up to 10485760 (10 ×
        // 1024 × 1024) pass, and anything longer fails. For example, path "p" with no bytes
        // returns true.
        if (mImageData == null || mImageData.length <= 10485760) {
            return true;
        }
        return false;
    }

    /**
     * Routes a method name by its hash to the WWMessage toBundle or fromBundle with the bundle in
     * args[0]; unknown names throw InstantReloadException.
     */
    public static Object ipc$super(WWImageMessage message, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -738107024:
                message.super$toBundle((Bundle) args[0]);
                return null;
            case 864909985:
                message.super$fromBundle((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/WWImageMessage"));
        }
    }

    @Override
    public int getSupportVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getSupportVersion.()I", new Object[]{this})).intValue();
        }
        // Minimum protocol version used by isSupportVersion.
        return 270;
    }

    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
