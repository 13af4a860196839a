/*
 * Keeps a video project on disk as a folder holding project1.json, cover.jpg and copied clips
 * under videos/. load reads and parses the JSON into a Project1 and seeds the segment list and
 * root track from it, while a new folder starts with an empty Project1. addVideoSegment copies
 * each clip in and appends a Segment1, and the setters write canvas size, duration and metadata
 * straight into the Project1. syncProject copies the segments and track into it. None of these
 * methods writes project1.json back; getProject hands out the filled Project1.
 */
package com.taobao.taopai.business.project;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.project.json.Segment1;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.util.FileUtils2;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.media.JsonStrings;
import app.media.TaopaiFiles;

public class ProjectFolder {

  public static transient volatile IpChange $ipChange;
  public static final String AUDIO_PATH_PATTERN = "audios/audio%d.mp3";
  public static final String COVER_FILENAME = "cover.jpg";
  public static final String DESC_FILENAME = "project1.json";
  /**
   * addVideoSegment formats this same pattern with the current segment count, so the first clip is
   * videos/video0.mp4 and the next is videos/video1.mp4.
   */
  public static final String VIDEO_PATH_PATTERN = "videos/video%d.mp4";
  /**
   * Becomes the Project1's rootTrack only when syncProject runs.
   */
  private Track track;
  /**
   * Becomes the Project1's videoList only when syncProject runs.
   */
  private final ArrayList<Segment1> segments = new ArrayList();
  private final File folder;
  /**
   * An absolute path ending in the separator, used by saveCover as the parent of cover.jpg.
   */
  private final String folderPath;
  private final Project1 project;

  public ProjectFolder(File folder, Project1 project) {
    // Made absolute once, so every child file built later resolves the same way regardless of the
    // working directory.
    this.folder = folder.getAbsoluteFile();
    StringBuilder builder = new StringBuilder();
    builder.append(this.folder.getAbsolutePath());
    builder.append(File.separator);
    this.folderPath = builder.toString();
    this.project = project;
  }

  public ProjectFolder(File folder) {
    this(folder, new Project1());
  }

  public void setTrack(Track track) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;)V", new Object[]{this, track});
    } else {
      this.track = track;
    }
  }

  /**
   * Throws if project1.json cannot be read or parsed; no partial folder is returned.
   */
  public static ProjectFolder load(File params) throws Exception {
    IpChange $ipChange = ProjectFolder.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      return (ProjectFolder) $ipChange.ipc$dispatch("a.(Ljava/io/File;)Lcom/taobao/taopai/business/project/c;", new Object[]{params});
    } else {
      File file = resolveProjectFile(params);
      byte[] bytes = FileUtils2.readBytes(file);
      String text = new String(bytes, StandardCharsets.UTF_8);
      text = JsonStrings.addSpaceAfterColons(text);
      int flag = JSON.DEFAULT_PARSER_FEATURE;
      // Clearing only UseBigDecimal keeps fastjson's other default features, so JSON decimals are
      // parsed as doubles rather than BigDecimal.
      flag &= ~Feature.UseBigDecimal.mask;
      ParserConfig config = SessionFactory.createParserConfig();
      // Any field of type Metadata in Project1 is built through MetadataDeserializer, and so as
      // Metadata1.
      config.putDeserializer(Metadata.class, new MetadataDeserializer());
      Project1 project1 = JSON.parseObject(text, Project1.class, config, flag, new Feature[0]);
      // A loaded folder starts with the segments from project1.videoList and its root track.
      ProjectFolder folder = new ProjectFolder(params, project1);
      // When videoList is absent the list stays empty, and the next added clip gets index 0.
      if(project1.videoList != null) {
        Collections.addAll(folder.segments, project1.videoList);
      }
      folder.track = project1.rootTrack;
      return folder;
    }
  }

  /**
   * Writes cover.jpg in the folder, replacing any earlier one, and returns its absolute path;
   * resolveCoverFile gives the same file for this folder.
   */
  public String saveCover(Bitmap bitmap) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (String) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap});
    } else {
      File coverFile = new File(this.folderPath, "cover.jpg");
      MediaUtils.saveBitmapAsJpeg(coverFile, bitmap);
      return coverFile.getAbsolutePath();
    }
  }

  /**
   * The index is the count before adding, so file names follow insertion order. For example, after
   * loading a folder whose videoList has two entries, the next clip is written as
   * videos/video2.mp4.
   */
  public void addVideoSegment(VideoTrack track) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;)V", new Object[]{this, track});
    } else {
      int index = this.segments.size();
      Segment1 segment = new Segment1();
      segment.path = String.format(Locale.ROOT, "videos/video%d.mp4", new Object[]{Integer.valueOf(index)});
      segment.duration = ProjectTrackUtils.getTrackDuration(track);
      segment.startTime = track.getStartTime();
      segment.inPoint = track.getInPoint();
      segment.outPoint = track.getOutPoint();
      File videoFile = new File(this.folder, segment.path);
      // Creates videos/ on the first clip; on later calls it already exists.
      videoFile.getParentFile().mkdirs();
      // The clip is copied before the segment is recorded, so if the copy throws, the list is left
      // unchanged.
      TaopaiFiles.copyPathToFile(track.getPath(), videoFile);
      this.segments.add(segment);
    }
  }

  /**
   * The same file that resolveProjectFile returns for this folder.
   */
  public File getProjectFile() {
    IpChange $ipChange = this.$ipChange;
    return ($ipChange != null) && ($ipChange instanceof IpChange) ? (File) $ipChange.ipc$dispatch("a.()Ljava/io/File;", new Object[]{this}) : new File(this.folder, "project1.json");
  }

  public void setCanvasSize(int width, int height) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(II)V", new Object[]{this, width, height});
    } else {
      this.project.width = width;
      this.project.height = height;
    }
  }

  public void setDuration(float seconds) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(F)V", new Object[]{this, Float.valueOf(seconds)});
    } else {
      this.project.duration = seconds;
    }
  }

  public void setMetadata(Metadata info) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/tixel/dom/Metadata;)V", new Object[]{this, info});
    } else {
      this.project.metadata = info;
    }
  }

  /**
   * Copies only the canvas size and metadata from the document; duration, segments and track are
   * left alone. createDocument goes the other way.
   */
  public void applyDocument(@NonNull TixelDocument document) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;)V", new Object[]{this, document});
    } else {
      this.setCanvasSize(document.getWidth(), document.getHeight());
      this.setMetadata(document.getMetadata());
    }
  }

  public TixelDocument createDocument() {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (TixelDocument) change.ipc$dispatch("b.()Lcom/taobao/tixel/dom/v1/TixelDocument;", new Object[]{this});
    } else {
      // A fresh document from ProjectTrackUtils receives the same two values that applyDocument
      // stores.
      TixelDocument document = ProjectTrackUtils.getNodeFactory();
      document.setCanvasSize(this.project.width, this.project.height);
      document.setMetadata(this.project.metadata);
      return document;
    }
  }

  /**
   * Returns the live Project1, not a copy; its videoList and rootTrack are current only after
   * syncProject.
   */
  public Project1 getProject() {
    IpChange $ipChange = this.$ipChange;
    return ($ipChange != null) && ($ipChange instanceof IpChange) ? (Project1) $ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/business/project/json/Project1;", new Object[]{this}) : this.project;
  }

  /**
   * Must run after the last addVideoSegment or setTrack and before the Project1 is stored. Each
   * call replaces videoList with a new array.
   */
  public void syncProject() {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("d.()V", new Object[]{this});
    } else {
      this.project.videoList = this.segments.toArray(new Segment1[0]);
      // The loaded root track, or what setTrack set; null for a new folder without setTrack.
      this.project.rootTrack = this.track;
    }
  }

  /**
   * Removes the whole folder, clips and cover included; the in-memory Project1 and segments remain
   * in this object.
   */
  public void delete() {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("e.()V", new Object[]{this});
    } else {
      FileUtils2.deleteRecursively(this.folder);
    }
  }

  /**
   * Only builds the path and does not check that the file exists; hasProject adds that check.
   */
  public static File resolveProjectFile(File file) {
    IpChange change = $ipChange;
    return (change == null || !(change instanceof IpChange)) ? new File(file, "project1.json") : (File) change.ipc$dispatch("b.(Ljava/io/File;)Ljava/io/File;", new Object[]{file});
  }

  /**
   * True only when project1.json exists as a regular file, so a directory with that name does not
   * count.
   */
  public static boolean hasProject(File file) {
    IpChange change = $ipChange;
    return (change == null || !(change instanceof IpChange)) ? resolveProjectFile(file).isFile() : ((Boolean) change.ipc$dispatch("c.(Ljava/io/File;)Z", new Object[]{file})).booleanValue();
  }

  public static File resolveCoverFile(File file) {
    IpChange change = $ipChange;
    return (change == null || !(change instanceof IpChange)) ? new File(file, "cover.jpg") : (File) change.ipc$dispatch("d.(Ljava/io/File;)Ljava/io/File;", new Object[]{file});
  }
}
