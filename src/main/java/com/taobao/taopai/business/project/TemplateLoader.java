/*
 * Loads drawing-animation templates from JSON, either from app assets or from an absolute file
 * path. loadTemplateByName maps a name to an asset, loadTemplate chooses file or asset and reads
 * the text, and parseTemplate turns the text into a DrawingDocumentElement wrapped in a
 * DrawingAnimationTemplate together with its entry path. When conversion is requested, each
 * top-level element and its mask have their position values passed back through
 * setUnitFloatProperty with unit codes.
 */
package com.taobao.taopai.business.project;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.template.DrawingAnimationTemplate;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.DrawingElement;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.io.FileUtils2;

import java.io.File;

import app.media.AssetReader;
import app.media.GradientVector;
import app.media.JsonStrings;

public class TemplateLoader {

  public static transient volatile IpChange $ipChange;
  private final AssetManager assets;

  public TemplateLoader(AssetManager assets) {
    this.assets = assets;
  }

  /**
   * For example, the name intro reads the asset taopai/template/intro.json, with no id and with
   * conversion on.
   */
  public DrawingAnimationTemplate loadTemplateByName(String name) throws Exception {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (DrawingAnimationTemplate) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/template/a;", new Object[]{this, name});
    } else {
      StringBuilder builder = new StringBuilder();
      builder.append("taopai/template/");
      builder.append(name);
      builder.append(".json");
      return loadTemplate(this.assets, builder.toString(), (String) null, true);
    }
  }

  @RestrictTo({RestrictTo.Scope.LIBRARY})
  public static DrawingAnimationTemplate loadTemplate(AssetManager assets, String entry, @Nullable String id, boolean convert) throws Exception {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (DrawingAnimationTemplate) change.ipc$dispatch("a.(Landroid/content/res/AssetManager;Ljava/lang/String;Ljava/lang/String;Z)Lcom/taobao/taopai/business/template/a;", new Object[]{assets, entry, id, Boolean.valueOf(convert)});
    } else {
      // An absolute entry is read from the file system; any relative entry is read as an asset
      // path.
      File entryFile = new File(entry);
      String source;
      if(entryFile.isAbsolute()) {
        File sourceFile;
        // With a directory entry and a non-empty id, the file named id inside it is read;
        // otherwise the entry itself is read.
        if(entryFile.isDirectory() && !TextUtils.isEmpty(id)) {
          sourceFile = new File(entryFile, id);
        } else {
          sourceFile = entryFile;
        }

        source = FileUtils2.readFileString(sourceFile);
      } else {
        source = AssetReader.readText(assets, entry);
      }

      // The original entry, not the resolved file, is passed on and stored in the template.
      return parseTemplate(entry, source, convert);
    }
  }

  @RestrictTo({RestrictTo.Scope.LIBRARY})
  public static DrawingAnimationTemplate parseTemplate(String entry, String source, boolean convert) throws Exception {
    IpChange $ipChange = TemplateLoader.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      return (DrawingAnimationTemplate) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)Lcom/taobao/taopai/business/template/a;", new Object[]{entry, source, Boolean.valueOf(convert)});
    } else {
      // Uses the shared parser config from SessionFactory with fastjson's default features,
      // whereas ProjectFolder.load clears UseBigDecimal.
      DrawingDocumentElement documentElement = (DrawingDocumentElement) JSON.parseObject(JsonStrings.addSpaceAfterColons(source), DrawingDocumentElement.class, SessionFactory.createParserConfig(), JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
      if(convert) {
        // Only direct children are converted; deeper elements stay as parsed. Each child is cast
        // to DrawingElement, so a child of any other type throws ClassCastException.
        for(DomNode node : documentElement.getChildNodes()) {
          DrawingElement drawingElement = (DrawingElement) node;
          convertUnits(drawingElement);
          // A mask is converted the same way as its owner.
          if(drawingElement.getMask() != null) {
            convertUnits(drawingElement.getMask());
          }
        }
      }

      return new DrawingAnimationTemplate(entry, documentElement);
    }
  }

  /**
   * Writes x and y back into the element through setUnitFloatProperty, each paired with its own
   * integer unit code. For a GradientVector, its to-point is written back the same way. The values
   * themselves are taken as they stand.
   */
  private static void convertUnits(DrawingElement element) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/tixel/content/drawing/DrawingElement;)V", new Object[]{element});
    } else {
      element.setUnitFloatProperty(6, element.getX(), 4);
      element.setUnitFloatProperty(7, element.getY(), 5);
      if(element instanceof GradientVector) {
        GradientVector vector = (GradientVector) element;
        element.setUnitFloatProperty(17, vector.getToX(), 4);
        element.setUnitFloatProperty(18, vector.getToY(), 5);
      }

    }
  }
}
