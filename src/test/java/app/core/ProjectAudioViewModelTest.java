package app.core;

import static org.junit.Assert.assertEquals;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.nle.DefaultProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectAudioViewModelTest {

    /** Music chosen in place of music trimmed to start at 1.5 s plays from its own start. */
    @Test
    public void newMusicDoesNotKeepTheTrimOfTheMusicItReplaces() {
        DefaultProject project = new DefaultProject(null);
        MusicInfo first = new MusicInfo();
        first.filePath = "/music/first.mp3";
        ProjectDocumentHelper.setMusic(project, first, 1.5f, 10f, 0);
        ProjectAudioViewModel model = new ProjectAudioViewModel(project, null);

        MusicInfo second = new MusicInfo();
        second.filePath = "/music/second.mp3";
        model.setMusic(second);

        assertEquals(0, model.getMusic().musicAttr.in);
    }
}
