/*
 * Groups string helpers: converting arbitrary values to strings, a multiply-by-31 string hash,
 * joining maps into comma-separated key=value text in plain or URL-encoded form, a caret and
 * apostrophe map serialization with its parser, and blank and empty checks. The two map joiners
 * build each pair through toStringValue, and isNotBlank is the negation of isBlank. Every method
 * forwards its arguments to $ipChange and returns that result when the hook is set.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class StringUtils4 {
   public static transient volatile IpChange $ipChange;

   public static String toStringValue(Object value) {
      IpChange change = $ipChange;
      String result;
      if (change != null) {
         result = (String)change.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{value});
      } else if (value != null) {
         if (value instanceof String) {
            result = ((String)value).toString();
         } else if (value instanceof Integer) {
            // Boxed numbers are concatenated onto an empty string; e.g. Integer 42 gives "42" and
            // Double 1.5 gives "1.5", while any other type falls back to its own toString().
            result = "" + (Integer)value;
         } else if (value instanceof Long) {
            result = "" + (Long)value;
         } else if (value instanceof Double) {
            result = "" + (Double)value;
         } else if (value instanceof Float) {
            result = "" + (Float)value;
         } else if (value instanceof Short) {
            result = "" + (Short)value;
         } else if (value instanceof Byte) {
            result = "" + (Byte)value;
         } else if (value instanceof Boolean) {
            result = ((Boolean)value).toString();
         } else if (value instanceof Character) {
            result = ((Character)value).toString();
         } else {
            result = value.toString();
         }
      } else {
         result = "";
      }

      return result;
   }

   public static int stringHash(String value) {
      IpChange change = $ipChange;
      int hash;
      if (change != null) {
         hash = ((Number)change.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{value})).intValue();
      } else {
         hash = 0;
         // Same recurrence as String.hashCode, h = 31 * h + c with silent int overflow; for "ab"
         // it is 97, then 97 * 31 + 98 = 3105. An empty string yields 0, and value must not be
         // null because length() is called on it.
         if (value.length() > 0) {
            char[] chars = value.toCharArray();
            int length = chars.length;
            int accumulator = 0;

            for(int i = 0; i < length; ++i) {
               accumulator = accumulator * 31 + chars[i];
            }

            hash = accumulator;
         }
      }

      return hash;
   }

   public static String toQueryString(Map<String, String> map) {
      IpChange change = $ipChange;
      String result;
      if (change != null) {
         result = (String)change.ipc$dispatch("a.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{map});
      } else if (map != null) {
         StringBuffer buffer = new StringBuffer();
         boolean first = true;
         // Pairs follow the map's key iteration order, so a HashMap gives no fixed order. Since
         // toStringValue never returns null locally, every entry is written and a null value
         // appears as "key=". E.g. a map of a to 1 and b to 2 gives "a=1,b=2"; an empty map gives
         // "" and a null map gives null.
         Iterator<String> keys = map.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            String value = toStringValue(map.get(key));
            String name = toStringValue(key);
            if (value != null && name != null) {
               if (first) {
                  buffer.append(name + "=" + value);
                  first = false;
               } else {
                  buffer.append(",").append(name + "=" + value);
               }
            }
         }

         result = buffer.toString();
      } else {
         result = null;
      }

      return result;
   }

   public static String toEncodedQueryString(Map<String, String> map) {
      IpChange change = $ipChange;
      String result;
      if (change != null) {
         result = (String)change.ipc$dispatch("b.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{map});
      } else if (map != null) {
         StringBuffer buffer = new StringBuffer();
         boolean first = true;
         Iterator<String> keys = map.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            String value = toStringValue(map.get(key));
            String name = toStringValue(key);
            if (value != null && name != null) {
               if (first) {
                  try {
                     // Name and value are each URL-encoded as UTF-8, turning a space into + and a
                     // comma into %2C, while the separating "=" and "," are added unencoded, so
                     // the output splits cleanly on them.
                     buffer.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                     first = false;
                  } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                  }
               } else {
                  try {
                     buffer.append(",").append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                  } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         result = buffer.toString();
      } else {
         result = null;
      }

      return result;
   }

   public static String serialize(Map<String, String> map) {
      IpChange change = $ipChange;
      String result;
      if (change != null) {
         result = (String)change.ipc$dispatch("c.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{map});
      } else {
         StringBuffer buffer = new StringBuffer();
         // The map must not be null, and each key must be non-null because getKey().toString() is
         // called on it.
         Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();

         // entries are written as key'value and separated by ^
         while(entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String value;
            if (entry.getValue() == null) {
               value = "";
            } else {
               value = entry.getValue().toString();
            }

            // A caret is appended only while more entries follow; e.g. entries a to 1 and b to
            // null give "a'1^b'". Keys and values are written unchanged.
            buffer.append(entry.getKey().toString()).append("'").append(value).append(entries.hasNext() ? "^" : "");
         }

         result = buffer.toString();
      }

      return result;
   }

   public static Map<String, String> deserialize(String value) {
      IpChange change = $ipChange;
      Map<String, String> map;
      if (change != null) {
         map = (Map<String, String>)change.ipc$dispatch("b.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{value});
      } else {
         map = new HashMap<>();
         // StringTokenizer skips empty tokens, so consecutive carets add no entry. An entry such
         // as "b'" has a single token and is read back as b mapped to null rather than to the
         // empty string, and text after a second apostrophe in an entry is ignored.
         StringTokenizer entries = new StringTokenizer(value, "^");

         while(entries.hasMoreTokens()) {
            StringTokenizer parts = new StringTokenizer(entries.nextToken(), "'");
            String key = parts.nextToken();
            String entryValue;
            if (parts.hasMoreTokens()) {
               entryValue = parts.nextToken();
            } else {
               entryValue = null;
            }

            map.put(key, entryValue);
         }
      }

      return map;
   }

   public static boolean isNotBlank(String value) {
      IpChange change = $ipChange;
      boolean result;
      if (change != null) {
         result = ((Boolean)change.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
      } else {
         result = true;
         if (isBlank(value)) {
            result = false;
         }
      }

      return result;
   }

   public static boolean isBlank(String value) {
      IpChange change = $ipChange;
      boolean result;
      if (change != null) {
         result = ((Boolean)change.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
      } else {
         // Null, empty and all-whitespace strings count as blank; the scan stops at the first
         // non-whitespace character, so "  a" is not blank.
         result = true;
         if (value != null) {
            int length = value.length();

            for(int i = 0; i < length; ++i) {
               if (!Character.isWhitespace(value.charAt(i))) {
                  result = false;
                  break;
               }
            }
         }
      }

      return result;
   }

   public static boolean isEmpty(String value) {
      IpChange change = $ipChange;
      // Unlike isBlank, only null or zero length counts here, so " " is not empty.
      return change != null ? ((Boolean)change.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue() : TextUtils.isEmpty(value);
   }
}
