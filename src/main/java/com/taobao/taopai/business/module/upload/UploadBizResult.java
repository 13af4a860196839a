/*
 * Serializable holder for a single mediaCloudFileId string.
 */
package com.taobao.taopai.business.module.upload;

import java.io.Serializable;

public class UploadBizResult implements Serializable {
    public String mediaCloudFileId;
}
