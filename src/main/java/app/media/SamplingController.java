/*
 * Decides whether one occurrence of an error tag is reported, using per-tag counts out of 10000.
 * Rules come from a ConfigSource when one is set, else from a cache file under the app's private
 * "tombstone" directory; source text that yields rules is written back to that file. Tags without
 * a rule, or text without rules, fall back to a roughly 10% random pass. All state lives on the
 * single, unsynchronized instance.
 */
package app.media;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

public class SamplingController {

  static final SamplingController INSTANCE = new SamplingController();

  public  static SamplingController getInstance() {
    return INSTANCE;
  }

  private ConfigSource source = null;
  private OutputStream outputStream = null;
  private Context context = null;
  private String fileName = "adapter.config";

  private SampleRuleParser sampleRuleParser = new SampleRuleParser();
  private Long lastWriteTime = null;
  private Long lastReadTime= null;
  private String cachedContent = null;
  private Long cacheIntervalMs = 60*1000L;
  private Integer minSample = 0, maxSample = 10000;

  public Boolean isSampled(Context context,String errorTag) {
    // Only the first context is kept; it must be non-null, because every cache path is derived
    // from it.
    if (this.context == null) {
      this.context = context;
    }
    if (source == null) {
      // Without a source nothing is written back; a missing or empty cache means plain random
      // sampling.
      String content = readCache();
      if (content != null && content.length() > 0) {
        Map<String, Integer> map = sampleRuleParser.parse(content);
        if (map == null || map.size() <= 0) {
          return randomSample();
        }
        return checkSampleRule(map, errorTag);
      }else{
        return randomSample();
      }
    }

    // A null from the source falls back to the cached text, which may itself be null.
    try {
      //read from config
      String content = this.source.read();
      if (content == null) {
        content = readCache();
      }

      if (content != null) {
        Map<String, Integer> map = sampleRuleParser.parse(content);
        if (map == null || map.size() <= 0) {
          return randomSample();
        }
        // Only text that yields at least one rule is cached, so text that parses to nothing never
        // replaces the file.
        saveToCache(content);
        return checkSampleRule(map, errorTag);
      }
      return randomSample();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An exception in this branch rejects the report instead of falling back to random sampling.
    return false;

  }

  private Boolean checkSampleRule(Map<String, Integer> sampleRule, String errorTag) {
    //check current errorTag, whether allow report to server
    Integer random = randomNumber();
    // Example: with crash=500, numbers 1..500 pass, about 5% of calls; a count of 10000 or more
    // passes all but 0, and a negative count never passes.
    Integer target = sampleRule.get(errorTag);
    if (target != null) {
      //0 means not report
      if (target.equals(0)) {
        return false;
      }
      //can report when random number in the range of target
      if (random > 0 && random <= target) {
        return true;
      }
      return false;
    }else{
      return randomSample();
    }
  }

  private Boolean randomSample(){
    Integer random = randomNumber();
    if (random > 0 && random <= 1000) {
      return true;
    }
    return false;
  }

  /**
   * With min 0 and max 10000, nextInt gives 0..9999 and the modulo by 10001 leaves it unchanged,
   * so the result is 0..9999; randomSample accepts 1..1000 of these.
   */
  private Integer randomNumber(){
    Integer max = maxSample;
    Integer min = minSample;

    //create random number between 0 to max
    Integer random = new Random().nextInt(max);

    //get modulus from [min ,max]
    Integer number = random % (max + 1 - min) + min;

    return number;
  }

  private void writeFile(String fileName, String fileContent) {
    if (outputStream == null) {
      try {
        outputStream = new FileOutputStream(fileName);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    }
    try {
      outputStream.write(fileContent.getBytes("UTF-8"));
      outputStream.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }finally {
      if(outputStream != null){
        try {
          outputStream.close();
        } catch (Exception e) {
        }
        // a closed stream cannot be written again, so reopen on the next write
        outputStream = null;
      }
    }
  }

  private String readFile(String filePath) {
    File localFile = new File(filePath);
    if (!localFile.exists()) {
      return null;
    }
    BufferedReader br = null;
    try {
      StringBuilder sb = new StringBuilder();

      br = new BufferedReader(new InputStreamReader(new FileInputStream(localFile), "utf-8"));
      String line;
      while ((line = br.readLine()) != null) {
        // readLine drops line breaks, so a multi-line file is joined without separators.
        sb.append(line);
      }
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }finally {
      try {
        if (br != null) {
          br.close();
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  private void saveToCache(String content) {
    String filePath = getCacheDir(context) + File.separator + fileName;

    // The first save writes at once; later ones are skipped until more than a minute has passed,
    // so content offered in between is not persisted.
    if (lastWriteTime == null) {
      writeFile(filePath, content);
      lastWriteTime = System.currentTimeMillis();
    }else{
      if (System.currentTimeMillis() - lastWriteTime > cacheIntervalMs) {
        writeFile(filePath, content);
        lastWriteTime = System.currentTimeMillis();
      }
    }
  }

  private String readCache() {
    // Within a minute of the last successful read the cached string is returned; a missing or
    // empty file does not set lastReadTime, so the next call reads again.
    if (lastReadTime == null || System.currentTimeMillis() - lastReadTime>= cacheIntervalMs) {
      String filePath = getCacheDir(context) + File.separator + fileName;
      String content = readFile(filePath);

      if (content != null && content.length() > 0) {
        lastReadTime = System.currentTimeMillis();
        cachedContent = content;
        return content;
      }
      return null;
    }
    return cachedContent;
  }



  private String getCacheDir(Context context) {
    String tpDirName = context.getDir("tombstone", Context.MODE_PRIVATE).getAbsolutePath();
    String filePath = tpDirName + File.separator + "adapter";
    File file = new File(filePath);
    if (!file.exists()) {
      file.mkdir();
    }
    return filePath;
  }
}
