/*
 * Sorts image-loading failures into network, decode, timeout, out-of-memory, canceled, file and
 * unknown buckets for statistics, and returns a fixed tag string for each bucket. Each bucket is
 * decided by testing a Throwable against Mtop exception types. Every method first reads the shared
 * static $ipChange field. When it holds an IpChange, the call is forwarded to its ipc$dispatch
 * with a signature string and this object, and the local logic runs only otherwise.
 */
package com.taobao.phenix.compat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.ErrorClassifier;

public class MtopStatAdapter implements ErrorClassifier {
    /**
     * Static dispatch hook read by every method. Being volatile, a value set from another thread
     * is seen on the next call; null, or anything that is not an IpChange, means the local code
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public String getNetworkTag() {
        IpChange ipChange = $ipChange;
        // Without a hook, the tag paired with isNetworkError is the constant
        // "mtop_extra_hit_cdn_cache".
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_hit_cdn_cache");
    }

    @Override
    public String getDecodeTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_connect_type");
    }

    @Override
    public String getTimeoutTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_ip_port");
    }

    @Override
    public String getOutOfMemoryTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_first_data");
    }

    @Override
    public String getCanceledTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_send_before");
    }

    @Override
    public String getFileTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_response_code");
    }

    @Override
    public String getUnknownTag() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_server_rt");
    }

    @Override
    public boolean isNetworkError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Only an MtopIndifferentException whose getExtraCode() equals -200 counts, and any
            // other code, other type or null t yields false. Such an exception also passes
            // isUnknownError, which accepts every MtopIndifferentException, so both predicates are
            // true for it.
            if (!(t instanceof MtopIndifferentException) || ((MtopIndifferentException) t).getExtraCode() != -200) {
                return false;
            }
            return true;
        }
        // The hook's result is cast to Boolean and unboxed, so it must return a non-null Boolean.
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
    }

    @Override
    public boolean isDecodeError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Read timeouts land in the decode bucket, paired with the tag "mtop_extra_connect_type".
        // instanceof is false for null, so a null t never matches here or in the predicates below.
        return t instanceof MtopReadTimeoutException;
    }

    @Override
    public boolean isTimeoutError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Certificate exceptions are counted in the timeout bucket, with the tag
        // "mtop_extra_ip_port".
        return t instanceof MtopCertificateException;
    }

    @Override
    public boolean isOutOfMemoryError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Invalid-host exceptions are counted in the out-of-memory bucket, with the tag
        // "mtop_extra_first_data".
        return t instanceof MtopInvalidHostException;
    }

    @Override
    public boolean isCanceled(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Connect timeouts are counted as canceled, with the tag "mtop_extra_send_before".
        return t instanceof MtopConnectTimeoutException;
    }

    @Override
    public boolean isFileError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Invalid-URL exceptions are counted in the file bucket, with the tag
        // "mtop_extra_response_code".
        return t instanceof MtopInvalidUrlException;
    }

    @Override
    public boolean isUnknownError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.(Ljava/lang/Throwable;)Z", new Object[]{this, t})).booleanValue();
        }
        // Matches any MtopIndifferentException whatever its extra code, including the -200 case
        // that isNetworkError also accepts.
        return t instanceof MtopIndifferentException;
    }
}
