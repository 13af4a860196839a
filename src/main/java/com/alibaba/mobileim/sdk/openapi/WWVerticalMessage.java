/*
 * Holds a message with a title, link, text and an image given as bytes or a path. It copies these
 * fields into and out of an Android Bundle under fixed keys, after the base class's own fields.
 * The setters fill the fields, and setImageBitmap turns a Bitmap into JPEG bytes. checkArgs needs
 * an image source plus a non-empty link, text and title, each within a size cap.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWVerticalMessage extends WWMessage {
	private static final int TYPE = 4;
	private static final String TAG = WWVerticalMessage.class.getSimpleName();
	private static final String VERTICAL_MESSAGE_DATA = "vertical_message_data";
	private static final String VERTICAL_MESSAGE_TITLE = "vertical_message_title";
	private static final String VERTICAL_MESSAGE_LINK = "vertical_message_link";
	private static final String VERTICAL_MESSAGE_IMAGE = "vertical_message_image";
	private static final String VERTICAL_MESSAGE_TEXT = "vertical_message_text";

	private byte[] mImageData;
	private String mTitle;
	private String mLink;
	private String mImagePath;
	private String mText;

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setImagePath(String path) {
		mImagePath = path;
	}

	public void setLink(String link) {
		mLink = link;
	}

	public void setImageData(byte[] data) {
		mImageData = data;
	}
	
	/**
	 * Compresses to JPEG at quality 85 in memory; if compression throws, as on a null bitmap, the
	 * exception is printed and mImageData keeps its earlier value.
	 */
	public void setImageBitmap(Bitmap bitmap) {

		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			byte[] imageData = baos.toByteArray();
			mImageData = imageData;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
		mText = text;
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		// A key absent from the bundle leaves the matching field null.
		mImageData = bundle.getByteArray(VERTICAL_MESSAGE_DATA);
		mTitle = bundle.getString(VERTICAL_MESSAGE_TITLE);
		mLink = bundle.getString(VERTICAL_MESSAGE_LINK);
		mImagePath = bundle.getString(VERTICAL_MESSAGE_IMAGE);
		mText = bundle.getString(VERTICAL_MESSAGE_TEXT);
	}

	@Override
	public void toBundle(Bundle bundle) {
		// Base fields go first, as in fromBundle, and the keys match those read there, so a round
		// trip restores every field.
		super.toBundle(bundle);
		bundle.putString(VERTICAL_MESSAGE_IMAGE, mImagePath);
		bundle.putString(VERTICAL_MESSAGE_LINK, mLink);
		bundle.putString(VERTICAL_MESSAGE_TEXT, mText);
		bundle.putString(VERTICAL_MESSAGE_TITLE, mTitle);
		bundle.putByteArray(VERTICAL_MESSAGE_DATA, mImageData);
	}

	public WWVerticalMessage() {
		super();
		// Every instance carries TYPE in the inherited mType.
		mType = TYPE;
	}

	@Override
	public boolean checkArgs() {
		// At least one image source must be non-empty; for example, empty bytes with path "a.jpg"
		// pass this step.
		if ((mImageData == null || mImageData.length == 0)
				&& (mImagePath == null || mImagePath.length() == 0)) {
			return false;
		}
		
		// The string caps are 10*1024 = 10240 characters and the image cap is 10*1024*1024 =
		// 10485760 bytes; an oversized byte array fails even when a valid path is also set.
		if (mImagePath != null && mImagePath.length() > 10 * 1024) {
			return false;
		}
		
		if (mImageData != null && mImageData.length > 10 * 1024 * 1024) {
			return false;
		}

		// Link, text and title are each required, non-empty and at most 10240 characters.
		if (mLink == null || mLink.length() == 0
				|| mLink.length() > 10 * 1024) {
			return false;
		}

		if (mText == null || mText.length() == 0
				|| mText.length() > 10 * 1024) {
			return false;
		}

		if (mTitle == null || mTitle.length() == 0
				|| mTitle.length() > 10 * 1024) {
			return false;
		}

		return true;
	}

	@Override
	public int getSupportVersion() {
		return 270;
	}

}
