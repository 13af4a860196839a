/*
 * Declares a part uploader. uploadPart takes an UploadInfo describing one piece of a file, with
 * its target URL, path, start position, size, extra parameters, index and file MD5. It returns an
 * UploadResult holding success and finished flags, a response code, headers, a body and any
 * throwable. The nested types carry only data, and nothing here performs the transfer. Every
 * accessor except getMessage forwards to ipc$dispatch when $ipChange is set, and otherwise reads
 * or writes its field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public interface PartUploader {

    /**
     * Callers subclass this to receive onProgress calls with a position value; UploadInfo.listener
     * carries one for a part.
     */
    abstract class ProgressListener {
        public static transient volatile IpChange $ipChange;

        public abstract void onProgress(long currentPosition);
    }

    /**
     * 上传信息
     */
    final class UploadInfo {
        public static transient volatile IpChange $ipChange;

        public String serverUrl;
        public String filePath;
        public long startPosition;
        public long size;
        /**
         * Starts as an empty map, so callers can add parameters without a null check.
         */
        public HashMap<String, String> params = new HashMap<>();
        public int index;
        public String fileMd5;
        public Object extra;
        /**
         * Left out of toString, unlike the other fields.
         */
        public ProgressListener listener;

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            // Field values are printed as they are; params and extra use their own toString, and
            // null fields print as null.
            final StringBuilder sb = new StringBuilder("UploadInfo{");
            sb.append("serverUrl='").append(serverUrl).append('\'');
            sb.append(", filePath='").append(filePath).append('\'');
            sb.append(", startPosition=").append(startPosition);
            sb.append(", size=").append(size);
            sb.append(", params=").append(params);
            sb.append(", index=").append(index);
            sb.append(", fileMD5='").append(fileMd5).append('\'');
            sb.append(", extra=").append(extra);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 上传结果
     */
    final class UploadResult {
        public static transient volatile IpChange $ipChange;
        /**
         * Both flags are set together by the constructor and kept independently; neither setter
         * touches the other flag.
         */
        private boolean success = false;
        private boolean finished = false;
        private Throwable throwable;
        /**
         * Stays 0 until setResponseCode is called.
         */
        private int responseCode;
        /**
         * Defaults to an empty map, and responseBody defaults to an empty string, so readers get
         * no null until a setter stores one.
         */
        private Map<String, String> headers = new HashMap<String, String>();
        private String responseBody = "";

        /**
         * No other constructor exists, so every result starts with explicit success and finished
         * values.
         */
        public UploadResult(boolean isSuccess, boolean isFinish) {
            this.success = isSuccess;
            this.finished = isFinish;
        }

        public boolean isSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
            }
            return success;
        }

        public void setSuccess(boolean success) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, success});
                return;
            }
            this.success = success;
        }

        public Throwable getThrowable() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Throwable) ipChange.ipc$dispatch("b.()Ljava/lang/Throwable;", new Object[]{this});
            }
            return throwable;
        }

        public void setThrowable(Throwable throwable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                return;
            }
            this.throwable = throwable;
        }

        /**
         * The failure's message, taken from its throwable; null when none was kept.
         */
        public String getMessage() {
            // Unlike the other accessors it has no ipc$dispatch branch, so it always reads the
            // local throwable field.
            return throwable == null ? null : throwable.getMessage();
        }

        public int getResponseCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
            }
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, responseCode});
                return;
            }
            this.responseCode = responseCode;
        }

        public Map<String, String> getHeaders() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Map<String, String>) ipChange.ipc$dispatch("d.()Ljava/util/Map;", new Object[]{this});
            }
            return headers;
        }

        /**
         * Replaces the map reference rather than copying entries, so later changes made through
         * the caller's map show here.
         */
        public void setHeaders(Map<String, String> headers) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, headers});
                return;
            }
            this.headers = headers;
        }

        public String getResponseBody() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
            }
            return responseBody;
        }

        public void setResponseBody(String responseBody) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, responseBody});
                return;
            }
            this.responseBody = responseBody;
        }

        public boolean isFinished() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
            }
            return finished;
        }

        public void setFinished(boolean finished) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, finished});
                return;
            }
            this.finished = finished;
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            // The throwable is rendered by its own toString, which normally includes its class
            // name and message.
            return "UploadResult{" +
                    "isSuccess=" + success +
                    ", isFinish=" + finished +
                    ", responseCode=" + responseCode +
                    ", headers=" + headers +
                    ", responseBody='" + responseBody + '\'' +
                    ", throwable=" + throwable +
                    '}';
        }
    }

    /**
     * The single method that implementations provide; UploaderFactory.generate returns such an
     * implementation.
     */
    UploadResult uploadPart(final UploadInfo uploadInfo);

}
