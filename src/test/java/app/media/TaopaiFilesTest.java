package app.media;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaopaiFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anArchiveNameWithoutADotNamesTheSubfolderWhole() throws Exception {
        File zip = folder.newFile("sticker");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hi".getBytes("UTF-8"));
            out.closeEntry();
        }
        File target = folder.newFolder("out");

        TaopaiFiles.unzipFile(zip.getPath(), target.getPath(), true);

        assertTrue(new File(target, "sticker/a.txt").isFile());
    }
}
