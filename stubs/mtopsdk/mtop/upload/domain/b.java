// Stand-in for the mtop upload SDK's upload request (mtopsdk.mtop.upload.domain.b): the local file to upload (a) and the name it is filed under (b).
package mtopsdk.mtop.upload.domain;

public class b {
    private String filePath;
    private String fileName;

    public void a(String filePath) {
        this.filePath = filePath;
    }

    public void b(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return fileName + ":" + filePath;
    }
}
