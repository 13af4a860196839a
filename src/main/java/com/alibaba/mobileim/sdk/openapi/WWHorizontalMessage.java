/*
 * Holds a message of type 3 that pairs an image with a link and a text, and copies it to and from
 * an Android Bundle. Callers fill it through the setters, check it with checkArgs and write it
 * with toBundle. The reader rebuilds it with fromBundle, which reads the same four keys that
 * toBundle writes after the base type field. Every public method first reads the static $ipChange
 * and, when it is non-null, hands the call and its arguments to it and skips its own body.
 * ipc$super and the private super$ methods let that handler reach the WWMessage versions of the
 * bundle methods.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWHorizontalMessage extends WWMessage {
    /**
     * When set, every method below forwards to this handler instead of running its own body;
     * volatile makes a handler set on one thread visible to calls on others.
     */
    public static transient volatile IpChange $ipChange;

    private static final int TYPE = 3;

    private static final String TAG = "WWHorizontalMessage";

    /**
     * Bundle keys; fromBundle must read the same strings toBundle writes, so changing one side
     * alone breaks reading what the other wrote.
     */
    private static final String HORIZONTAL_MESSAGE_DATA = "horizotal_message_data";
    private static final String HORIZONTAL_MESSAGE_IMAGE = "horizotal_message_image";
    private static final String HORIZONTAL_MESSAGE_LINK = "horizotal_message_link";
    private static final String HORIZONTAL_MESSAGE_TEXT = "horizotal_message_text";

    /**
     * An image may be given as raw bytes, as a path, or both; checkArgs needs at least one of them
     * non-empty.
     */
    private byte[] mImageData;
    private String mImagePath;

    private String mLink;
    private String mText;

    public WWHorizontalMessage() {
        super();
        this.mType = TYPE;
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
     * Encodes the bitmap as JPEG at quality 85 and stores the bytes as mImageData, replacing any
     * earlier bytes. If compress throws, including on a null bitmap, the exception is printed and
     * mImageData keeps its previous value.
     */
    public void setImageBitmap(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            mImageData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing sits in finally so the stream is closed whether or not compression
            // succeeded.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setText(String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        mText = text;
    }

    public void setLink(String link) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
            return;
        }
        mLink = link;
    }

    @Override
    public void fromBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The base call runs first: it throws on a null bundle before any key is read, and it
        // resets mType from the bundle. Keys missing from the bundle leave the matching field
        // null.
        super.fromBundle(bundle);
        mImageData = bundle.getByteArray(HORIZONTAL_MESSAGE_DATA);
        mImagePath = bundle.getString(HORIZONTAL_MESSAGE_IMAGE);
        mLink = bundle.getString(HORIZONTAL_MESSAGE_LINK);
        mText = bundle.getString(HORIZONTAL_MESSAGE_TEXT);
    }

    @Override
    public void toBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.toBundle(bundle);
        bundle.putString(HORIZONTAL_MESSAGE_LINK, mLink);
        bundle.putString(HORIZONTAL_MESSAGE_TEXT, mText);
        bundle.putString(HORIZONTAL_MESSAGE_IMAGE, mImagePath);
        bundle.putByteArray(HORIZONTAL_MESSAGE_DATA, mImageData);
    }

    @Override
    public boolean checkArgs() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // An image is required, so this fails only when both the bytes and the path are null or
        // empty; for example, null bytes with path "a.jpg" passes.
        if (mImageData == null || mImageData.length == 0) {
            if (mImagePath == null || mImagePath.length() == 0) {
                return false;
            }
        }
        if (mImagePath != null && mImagePath.length() > 10240) {
            return false;
        }
        // 10485760 is 10 × 1024 × 1024 bytes, so image data up to 10 MiB passes and 10485761 bytes
        // fails.
        if (mImageData != null && mImageData.length > 10485760) {
            return false;
        }
        // Link and text are both required: each must be non-null, non-empty and at most 10240
        // characters long.
        if (mLink == null || mLink.length() == 0 || mLink.length() > 10240) {
            return false;
        }
        if (mText == null || mText.length() == 0 || mText.length() > 10240) {
            return false;
        }
        return true;
    }

    /**
     * Given a method name, runs the WWMessage version of toBundle or fromBundle through the
     * private super$ helpers by matching the name's hash, taking the bundle from args[0]; any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(WWHorizontalMessage message, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -738107024:
                message.super$toBundle((Bundle) args[0]);
                return null;
            case 864909985:
                message.super$fromBundle((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/WWHorizontalMessage"));
        }
    }

    @Override
    public int getSupportVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getSupportVersion.()I", new Object[]{this})).intValue();
        }
        // isSupportVersion in WWMessage compares against this, so this type is accepted only for
        // protocol versions of 270 or higher.
        return 270;
    }

    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
