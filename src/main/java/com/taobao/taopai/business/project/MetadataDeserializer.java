/*
 * A fastjson deserializer that parses the current JSON value as a Metadata1, whatever type or
 * field name it is asked for. ProjectFolder.load registers it for Metadata, so a project's
 * metadata is built as this concrete class. The result is cast unchecked to T.
 */
package com.taobao.taopai.business.project;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.json.Metadata1;

import java.lang.reflect.Type;

public class MetadataDeserializer implements ObjectDeserializer {

  public static transient volatile IpChange $ipChange;

  @Override
  public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
    IpChange $ipChange = MetadataDeserializer.$ipChange;
    return ($ipChange != null) && ($ipChange instanceof IpChange) ? (T) $ipChange.ipc$dispatch("deserialze.(Lcom/alibaba/fastjson/parser/DefaultJSONParser;Ljava/lang/reflect/Type;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, parser, type, fieldName}) : (T) parser.parseObject(Metadata1.class);
  }
}
