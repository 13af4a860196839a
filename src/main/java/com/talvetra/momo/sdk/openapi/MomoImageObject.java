/*
 * Image share payload that holds either raw bytes or a file path. By default, bytes passed to
 * setImageData are written to a file under external storage, so only the path is kept. The Bitmap
 * constructor compresses to JPEG and hands the bytes to setImageData. checkArgs validates
 * whichever of bytes or path is present, and writeToParcel and the Parcel constructor carry both
 * fields in a fixed order.
 */
package com.talvetra.momo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tb.LogUtils;
import tb.StringUtils;

/**
 * 图片媒体类型
 * 
 */
public class MomoImageObject extends MomoBaseObject {
	protected String imagePath;
	
	protected byte[] imageData;
	
	/**
	 * Defaults to true, and nothing in this class sets it false, so setImageData always attempts
	 * the disk write.
	 */
	protected boolean saveToFile = true;

    public static final Parcelable.Creator CREATOR = new ImageObjectCreator();

	public MomoImageObject() {
		imagePath = "";
		imageData = new byte[0];
	}
	
	public MomoImageObject(Bitmap bmp) {
		this();
		
		// 将bmp压缩为JPEG格式，质量80
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
            result = output.toByteArray();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Only a non-empty result is stored; with saveToFile on, imagePath ends up naming the
        // written file and imageData is null.
        if (result != null && result.length > 0) {
        	setImageData(result);
        }
	}
	
	/**
	 * imageData stays null here because this() is not called; checkArgs accepts a null array.
	 */
	public MomoImageObject(String path) {
		imagePath = path;
	}
	
	public MomoImageObject(Parcel p) {
		super(p);
		// Same order as writeToParcel, bytes first and then path; changing one side alone corrupts
		// the object.
		imageData = p.createByteArray();
		imagePath = p.readString();
	}
	
    @Override
    protected final boolean checkArgs() {
    	if ((imageData == null || imageData.length == 0) && StringUtils.isEmpty(imagePath)) {
			LogUtils.error("ImageObject-checkArgs fail, all arguments are null");
    		return false;
    	}
    	// 10485760 bytes is 10 * 1024 * 1024, a 10 MB cap, which is also applied to the file size
    	// below.
    	if (imageData != null && imageData.length > 10485760) {
			LogUtils.error("ImageObject-checkArgs fail, content is too large");
			return false;
    	}
    	if (imagePath != null && imagePath.length() > 10240) {
			LogUtils.error("ImageObject0checkArgs fail, path is invalid");
			return false;
    	}
    	// Any non-null path that passes the length cap must name an existing file of at most 10
    	// MB.
    	if (imagePath != null) {
    		File file = new File(imagePath);
    		if (!file.exists() || file.length() > 10485760L) {
    			LogUtils.error("ImageObject-checkArgs fail, image content is too large");
    			return false;
    		}
    	}
    	return true;
    }

    public byte[] getImageData() {
		return imageData;
	}

	public String getImagePath() {
		return imagePath;
	}

    @Override
    public int getObjectType() {
        // Type code 1 marks an image; text uses 0 and webpage 2.
        return 1;
    }

	public byte[] getThumbData() {
        return thumbData;
	}

	/**
	 * The file is named share_img_temp_ plus the current millis under external storage. imagePath
	 * changes and imageData is cleared only if the write succeeds.
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
		if (saveToFile) {
			try {
		        String fileFolder = Environment.getExternalStorageDirectory() + "/talvetra/openapi/image";
		        String fileName = "share_img_temp_" + System.currentTimeMillis();
				File file = new File(fileFolder);
		        if (!file.exists()) {
					file.mkdirs();
		        }
		        File imgFile = new File(file, fileName);
				FileOutputStream os = new FileOutputStream(imgFile);
				try {
					os.write(imageData);
					os.flush();
				} finally {
					os.close();
				}
				imagePath = fileFolder + "/" + fileName;
				this.imageData = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByteArray(imageData);
		dest.writeString(imagePath);
	}

}
