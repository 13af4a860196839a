package app.media;

import android.text.TextUtils;

import com.taobao.soloader.object.PatchObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A patch that brings several libraries in one zip: prepared by downloading and checking the zip
 * and unpacking its .so files into the so directory; each unpacked file is then a task of its own.
 */
public class SoZipTask extends ConfigValue {
    private final PatchObject patch;
    private final List<SoLoadTask> tasks = new ArrayList<SoLoadTask>();

    public SoZipTask(PatchObject patch) {
        this.patch = patch;
        this.version = patch.version;
    }

    @Override
    public String getSoName() {
        return patch.name;
    }

    @Override
    public void prepare() {
        if (status == State.PREPARING) {
            return;
        }
        status = State.PREPARING;
        String dir = SoLoaderManager.getInstance().getSoDirPath();
        if (TextUtils.isEmpty(dir)) {
            status = State.FAILED;
            return;
        }
        File zip = new File(dir, patch.name);
        try {
            if (SoFileUtils.downloadPatch(patch, zip) != SoLoaderStatus.SUCCESS) {
                SoFileUtils.deleteFile(zip);
                SoFileUtils.download(patch.downloadUrl, zip);
            }
            if (SoFileUtils.downloadPatch(patch, zip) != SoLoaderStatus.SUCCESS) {
                status = State.FAILED;
                return;
            }
            unzip(zip, new File(dir));
            status = State.PREPARED;
        } catch (Exception e) {
            status = State.FAILED;
            status.message = SoFileUtils.toStackString(e);
        }
    }

    private void unzip(File zip, File dir) throws Exception {
        ZipFile file = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".so")) {
                    continue;
                }
                File target = new File(dir, name);
                SoFileUtils.copy(file.getInputStream(entry), target);
                SoLoadTask task = new SoLoadTask(target.getAbsolutePath());
                task.version = version;
                task.prepare();
                tasks.add(task);
            }
        } finally {
            file.close();
        }
    }

    public List<SoLoadTask> getTasks() {
        return tasks;
    }

    /** Loads every library of the zip; the first failure is the answer. */
    @Override
    public SoLoaderStatus.LoadResult load() {
        for (SoLoadTask task : tasks) {
            SoLoaderStatus.LoadResult result = task.load();
            if (result != SoLoaderStatus.SUCCESS) {
                return result;
            }
        }
        return isPrepareOk() ? SoLoaderStatus.SUCCESS : SoLoaderStatus.SO_FILE_NOT_PREPARED;
    }
}
