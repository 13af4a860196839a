package com.taobao.taopai.business.draft;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.content.ContextCompat;

import com.taobao.tixel.nle.DefaultProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The picture drafts of a biz scene as the multi-picture editor reads them back through
 * DraftRepository: one folder a draft under taopai_draft, each with its project1.json.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftRepositoryTest {

    @Test
    public void eachDraftGivesItsOwnCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stored(app, "first", "/sdcard/DCIM/first.jpg");
        stored(app, "second", "/sdcard/DCIM/second.jpg");
        DraftRepository repository = new DraftRepository(app);

        assertEquals("/sdcard/DCIM/first.jpg", repository.getCoverPath(0, "social", "first"));
        assertEquals("/sdcard/DCIM/second.jpg", repository.getCoverPath(0, "social", "second"));
    }

    @Test
    public void aPictureDraftTheEditorSavesIsReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picture.jpg");
        picture.createNewFile();
        PhotoDraft draft = new PhotoDraft(new DefaultProject(null));
        draft.ensurePages(1);
        draft.setImagePath(0, picture.getPath());
        DraftRepository repository = new DraftRepository(app);

        String name = repository.saveProject("social", null, draft.buildProject()).get(0).name;

        assertEquals(picture.getPath(), repository.getCoverPath(0, "social", name));
    }

    /** A draft of one picture, as a save leaves it. */
    private static void stored(Application app, String name, String picture) throws Exception {
        File folder = new File(ContextCompat.getDataDir(app), "taopai_draft/social/" + name);
        folder.mkdirs();
        String project = "{\"rootTrack\":{\"type\":\"track\",\"tracks\":[{\"type\":\"image\",\"path\":\"" + picture + "\"}]}}";
        Files.write(new File(folder, "project1.json").toPath(), project.getBytes(StandardCharsets.UTF_8));
    }
}
