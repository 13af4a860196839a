/*
 * Mutable value object describing one piece of a file upload: the file it belongs to, its sequence
 * index, its byte size and start offset, and timing figures. Fields are public and are filled in
 * directly, for example by SegmentManagerImpl.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class FileSegment {
    public static transient volatile IpChange $ipChange;
    public FileKey fileKey;
    public int index;
    public long size;
    public long costTime;
    public float uploadSpeed;
    /**
     * Byte offset in the file where this segment begins; SegmentManagerImpl sets it to the size
     * already uploaded.
     */
    public long startPosition;

    public FileSegment(FileKey fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Placeholder with a null fileKey and every numeric field zero.
     */
    public static FileSegment createEmpty() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (FileSegment) ipChange.ipc$dispatch("a.()Ltb/aba;", new Object[0]) : new FileSegment(null);
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // For an empty segment this yields FileSegment{fileKey=null, index=0, size=0, costTime=0,
        // uploadspeed=0.0, startPosition=0}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FileSegment");
        stringBuilder.append("{");
        stringBuilder.append("fileKey=").append(this.fileKey);
        stringBuilder.append(", ");
        stringBuilder.append("index=").append(this.index);
        stringBuilder.append(", ");
        stringBuilder.append("size=").append(this.size);
        stringBuilder.append(", ");
        stringBuilder.append("costTime=").append(this.costTime);
        stringBuilder.append(", ");
        stringBuilder.append("uploadspeed=").append(this.uploadSpeed);
        stringBuilder.append(", ");
        stringBuilder.append("startPosition=").append(this.startPosition);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
