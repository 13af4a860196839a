package com.alibaba.sharkupload.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.anynetwork.NetworkResponse;
import com.alibaba.anynetwork.ResponseCallback;
import com.alibaba.mobileim.upload.im.strategy.IMSizeDecisionStratrgyFactory;
import com.alibaba.mobileim.upload.im.upload.filter.IMUploadFilter;
import com.alibaba.sharkupload.core.exception.UploadException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.core.FileHistoryEntity;
import app.core.FileKey;
import app.core.IFileHistoryDao;
import app.core.PartUploader;
import app.core.ServiceContext;
import app.core.UploadResultParser;
import app.core.UploadRetryPolicy;

/**
 * The shark upload core as the IM's upload service sets it up: a file goes to the server in parts
 * of the IM's fixed sizes, and the request's callback hears the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkUploadServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The server side: keeps the parts it is sent, in order; fails every part once failing is set. */
    static class MemoryServer implements PartUploader {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final List<Long> partSizes = new ArrayList<>();
        boolean failing;

        @Override
        public UploadResult uploadPart(UploadInfo info) {
            if (failing) {
                UploadResult failed = new UploadResult(false, false);
                failed.setResponseCode(503);
                return failed;
            }
            try (RandomAccessFile file = new RandomAccessFile(info.filePath, "r")) {
                byte[] part = new byte[(int) info.size];
                file.seek(info.startPosition);
                file.readFully(part);
                received.write(part);
                partSizes.add(info.size);
                boolean last = info.startPosition + info.size == file.length();
                UploadResult result = new UploadResult(true, last);
                result.setResponseCode(200);
                result.setResponseBody(last ? "{\"url\":\"https://files.test/" + info.fileMd5 + "\"}" : "");
                return result;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private final MemoryServer server = new MemoryServer();

    private SharkUploadService startService() {
        Map<String, FileHistoryEntity> history = new HashMap<>();
        ServiceContext services = new ServiceContext();
        services.a("IFileHistoryDao", new IFileHistoryDao() {
            public void deleteFileHistory(FileKey key) { history.remove(key.fileMD5); }
            public FileHistoryEntity queryFileHistory(FileKey key) { return history.get(key.fileMD5); }
            public void replaceFileHistory(FileKey key, FileHistoryEntity entity) { history.put(key.fileMD5, entity); }
            public boolean isSaveFileHistory() { return false; }
        });
        services.a("ISharkUploaderFactory", (app.core.UploaderFactory) () -> server);
        // The core reports errors to a handler it must have; the outcome is checked at the callback.
        services.a("IUploadExceptionHandler", (com.alibaba.sharkupload.core.exception.UploadExceptionHandler) error -> { });
        services.a("IUploadFilter", new IMUploadFilter());
        services.a("IScheduler", new DefaultScheduler());
        services.a("ISizeDecisionStrategyFactory", new IMSizeDecisionStratrgyFactory());
        services.a("IUploadResultParser", new UploadResultParser() {
            public PartUploader.UploadResult signature(UploadRequest request, PartUploader.UploadResult result) { return result; }
            public String packToDB(PartUploader.UploadResult result) { return result.getResponseBody(); }
            public PartUploader.UploadResult unpackFromDB(String text) {
                PartUploader.UploadResult result = new PartUploader.UploadResult(true, true);
                result.setResponseBody(text);
                return result;
            }
        });
        services.a("IUploaderRetryPolicyFac", (app.core.IUploadRetryPolicyFactory) request -> new UploadRetryPolicy(request) {
            public long retry(app.core.FileSegment segment, PartUploader.UploadInfo info, PartUploader.UploadResult result) {
                return NO_RETRY;
            }
        });
        SharkUploadService service = new SharkUploadService((Application) RuntimeEnvironment.getApplication());
        service.init(services);
        return service;
    }

    private File fileOf(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = folder.newFile("picture" + size + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static class Outcome implements ResponseCallback {
        NetworkResponse success;
        NetworkResponse error;
        public void onSuccess(NetworkResponse response) { success = response; }
        public void onError(NetworkResponse response) { error = response; }
    }

    @Test
    public void aFileGoesUpInTheFixedPartsAndTheCallbackGetsTheServersAnswer() throws Exception {
        SharkUploadService service = startService();
        File file = fileOf(1_000_000);
        UploadRequest request = new UploadRequest().setFilePath(file.getAbsolutePath());
        request.setUploadServerUrl("https://upload.test/ul");
        Outcome outcome = new Outcome();
        request.setUploadCallback(outcome);

        service.execute(request);

        assertNull(outcome.error);
        assertNotNull(outcome.success);
        assertEquals(200, outcome.success.getCode());
        assertTrue(String.valueOf(outcome.success.getData()).contains(request.getFileKey().fileMD5));
        // Files up to 2 MB go in parts of 286,000 bytes, the last one holding what is left.
        assertEquals(java.util.Arrays.asList(286_000L, 286_000L, 286_000L, 142_000L), server.partSizes);
        assertArrayEquals(java.nio.file.Files.readAllBytes(file.toPath()), server.received.toByteArray());
        // The IM's filter gave the request the file's checksum.
        assertNotNull(request.getUploadParams().get("filecrc"));
    }

    @Test
    public void aFailedPartThatIsNotRetriedReportsTheErrorAndAMissingFileIsRefused() throws Exception {
        SharkUploadService service = startService();
        server.failing = true;
        UploadRequest request = new UploadRequest().setFilePath(fileOf(900_000).getAbsolutePath());
        request.setUploadServerUrl("https://upload.test/ul");
        Outcome outcome = new Outcome();
        request.setUploadCallback(outcome);

        service.execute(request);

        assertNull(outcome.success);
        assertNotNull(outcome.error);
        assertEquals(503, outcome.error.getCode());

        UploadRequest missing = new UploadRequest().setFilePath(new File(folder.getRoot(), "gone.jpg").getAbsolutePath());
        missing.setUploadServerUrl("https://upload.test/ul");
        Outcome refused = new Outcome();
        missing.setUploadCallback(refused);

        service.execute(missing);

        assertNull(refused.success);
        assertEquals(65440, ((UploadException) refused.error.getThrowable()).getCode());
    }
}
