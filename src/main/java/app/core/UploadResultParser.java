/*
 * Declares how an upload result is adjusted against its request and turned to and from a database
 * string.
 */
package app.core;

import com.alibaba.sharkupload.core.UploadRequest;

public interface UploadResultParser {

	String TAG = "IUploadResultParser";

	PartUploader.UploadResult signature(UploadRequest request, PartUploader.UploadResult ossUploadResult);

	String packToDB(final PartUploader.UploadResult uploadResult);

	PartUploader.UploadResult unpackFromDB(final String uploadResultDbString);

}
