// the mtop SDK's upload request under its short name (mtopsdk.mtop.upload.domain.b): the local file's path (a, or the name of bytes in memory) and the upload's business code (b).
package mtopsdk.mtop.upload.domain;

public class b {

    private String mFilePath;

    private String mBizCode;

    public void a(String filePath) {
        mFilePath = filePath;
    }

    /** An upload of bytes in memory rather than of a local file. */
    public void a(FileStreamInfo streamInfo) {
        mFilePath = String.valueOf(streamInfo);
    }

    public String a() {
        return mFilePath;
    }

    public void b(String bizCode) {
        mBizCode = bizCode;
    }

    public String b() {
        return mBizCode;
    }

    @Override
    public String toString() {
        return "upload{" + mFilePath + ", " + mBizCode + "}";
    }
}
