package com.taobao.taopai.business.project;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.project.json.Segment1;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.util.FileIoUtils;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import app.core.JsonFormatter;
import app.core.TaopaiFileUtils;

public class ProjectDirectory {
    public static final String DESC_FILENAME = "project1.json";
    public static final String COVER_FILENAME = "cover.jpg";
    public static final String VIDEO_PATH_PATTERN = "videos/video%d.mp4";
    public static final String AUDIO_PATH_PATTERN = "audios/audio%d.mp3";

    private final File directory;
    private final String directoryPath;
    private final Project1 project;
    private final ArrayList<Segment1> segments = new ArrayList<>();

    private Track rootTrack;

    public ProjectDirectory(@NonNull File directory, @NonNull Project1 project) {
        // The directory is made absolute so the stored paths do not depend on the working
        // directory.
        this.directory = directory.getAbsoluteFile();
        // The path ends with a separator so file names can be appended by plain concatenation, as
        // saveCover does.
        this.directoryPath = this.directory.getAbsolutePath() + File.separator;
        this.project = project;
    }

    public ProjectDirectory(@NonNull File directory) {
        this(directory, new Project1());
    }

    public void setRootTrack(Track track)
    {
        this.rootTrack = track;
    }

    public static ProjectDirectory load(File projectDirectory) throws Exception {
        File projectFile = resolveProjectFile(projectDirectory);
        byte[] data = FileIoUtils.readBytes(projectFile);
        String dataText = new String(data, StandardCharsets.UTF_8);
        dataText = JsonFormatter.normalizeColons(dataText);
        // default parser features, without reading decimals as BigDecimal
        int features = JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask;
        ParserConfig config = SessionFactory.createParserConfig();
        // The Metadata deserializer is registered on this config only, not on the shared global
        // one.
        config.putDeserializer(Metadata.class, new MetadataDeserializer());

        Project1 project = JSON.parseObject(
                dataText,
                Project1.class,
                config,
                features
        );
        // The loaded videoList and root track are imported, so a later finalizeProject keeps them.
        ProjectDirectory dir = new ProjectDirectory(projectDirectory, project);
        // A descriptor without videoList leaves segments empty, so the next added clip becomes
        // video0.
        if (project.videoList != null) {
            Collections.addAll(dir.segments, project.videoList);
        }
        dir.rootTrack = project.rootTrack;
        return dir;
    }

    /**
     * Writes the image as cover.jpg and returns its absolute path.
     */
    public String saveCover(Bitmap image)
    {
        MediaUtils.saveBitmapAsJpeg(new File(directoryPath + COVER_FILENAME), image);
        return directoryPath + COVER_FILENAME;
    }

    public void addVideo(VideoTrack videoTrack)
    {
        // The clip index is the current segment count, so file names number from 0 in the order
        // clips are added and continue after any loaded clips; for example, with two loaded
        // segments the next file is videos/video2.mp4.
        final int segmentIndex = segments.size();

        Segment1 clip = new Segment1();
        clip.path = String.format(VIDEO_PATH_PATTERN, segmentIndex);
        clip.duration = ProjectDocumentHelper.getDuration(videoTrack);
        clip.startTime = videoTrack.getStartTime();
        clip.inPoint = videoTrack.getInPoint();
        clip.outPoint = videoTrack.getOutPoint();

        final File targetFile = new File(directory, clip.path);
        // mkdirs creates the videos folder on first use, and its result is not checked.
        targetFile.getParentFile().mkdirs();
        TaopaiFileUtils.copyFile(videoTrack.getPath(), targetFile);

        // The segment is recorded only after the copy returns, and it reaches the descriptor only
        // when finalizeProject runs.
        segments.add(clip);
    }

    public File getProjectFile()
    {
        return new File(directory, DESC_FILENAME);
    }

    public void setCanvasSize(int width, int height) {
        this.project.width = width;
        this.project.height = height;
    }

    public void setDuration(float duration)
    {
        this.project.duration = duration;
    }

    public void setMetadata(Metadata metadata) {
        project.metadata = metadata;
    }

    public void copyFromDocument(@NonNull TixelDocument document) {
        setCanvasSize(document.getWidth(), document.getHeight());
        setMetadata(document.getMetadata());
    }

    /**
     * Only canvas size and metadata are copied into the new document; duration and clips are not.
     */
    public TixelDocument toDocument() {
        TixelDocument document = SessionFactory.createDocument();
        document.setCanvasSize(project.width, project.height);
        document.setMetadata(project.metadata);
        return document;
    }

    public Project1 getProject() {
        return project;
    }

    /**
     * Run this before writing the descriptor. It replaces any earlier videoList with this
     * instance's clips, the loaded ones and those added since, and sets the root track.
     */
    public void finalizeProject() {
        project.videoList = segments.toArray(new Segment1[0]);
        project.rootTrack = rootTrack;
    }

    public void delete()
    {
        FileIoUtils.deleteRecursively(directory);
    }

    /**
     * This gives the same project1.json location as getProjectFile, and hasProject requires it to
     * exist as a regular file.
     */
    public static File resolveProjectFile(File project) {
        return new File(project, DESC_FILENAME);
    }

    public static boolean hasProject(File directory) {
        return resolveProjectFile(directory).isFile();
    }

    public static File getCoverFile(File projectDirectory)
    {
        return new File(projectDirectory, COVER_FILENAME);
    }
}
