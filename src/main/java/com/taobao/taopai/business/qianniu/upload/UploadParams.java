/*
 * Serializable set of inputs for one video upload. equals and hashCode both use the same four
 * fields (biz code, biz type, local path and item id), so cover and title never affect equality.
 * When the static $ipChange is non-null, both methods instead return whatever its ipc$dispatch
 * yields.
 */
package com.taobao.taopai.business.qianniu.upload;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UploadParams implements Serializable{
    /**
     * Static, so it is shared by every instance. Volatile, so a value set on one thread is seen by
     * the next equals or hashCode call on another.
     */
    public static transient volatile IpChange $ipChange;

    public String mLocalVideoPath;
    public String mCoverUrl;
    public String mTitle;
    public String mUploadVideoBizCode;
    public String mBizType;
    public String mItemId;

    @Override
    public boolean equals(Object o) {
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{ this, o })).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadParams that = (UploadParams) o;

        // Each field comparison is null-safe: two nulls match, but one null against a value does
        // not.
        if (mUploadVideoBizCode != null ? !mUploadVideoBizCode.equals(that.mUploadVideoBizCode) : that.mUploadVideoBizCode != null)
            return false;
        if (mBizType != null ? !mBizType.equals(that.mBizType) : that.mBizType != null)
            return false;
        if (mLocalVideoPath != null ? !mLocalVideoPath.equals(that.mLocalVideoPath) : that.mLocalVideoPath != null)
            return false;
        return mItemId != null ? mItemId.equals(that.mItemId) : that.mItemId == null;
    }

    @Override
    public int hashCode() {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("hashCode.()I", new Object[]{ this })).intValue();
        }
        // Folds the four fields with multiplier 31, counting a null as 0. For example, with all
        // fields null except mItemId = "a", the result stays 0 until the last step gives 31*0 + 97
        // = 97.
        int result = mUploadVideoBizCode != null ? mUploadVideoBizCode.hashCode() : 0;
        result = 31 * result + (mBizType != null ? mBizType.hashCode() : 0);
        result = 31 * result + (mLocalVideoPath != null ? mLocalVideoPath.hashCode() : 0);
        result = 31 * result + (mItemId != null ? mItemId.hashCode() : 0);
        return result;
    }
}
