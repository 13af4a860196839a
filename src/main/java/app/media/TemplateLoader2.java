/*
 * Pass-through template hooks: transform returns the same byte array it was given, and getParser
 * always returns null, ignoring the template and view.
 */
package app.media;

import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.b;

import org.xmlpull.v1.XmlPullParser;

public class TemplateLoader2 {

  public byte[] transform(byte[] srcData, b view) {
    byte[] newData = srcData;
    return newData;
  }

  public XmlPullParser getParser(String path, DinamicTemplate template, b view) {
    return null;
  }

}
