/*
 * Groups appended key/value strings into sessions identified by a pair of keys. getOrCreateSession
 * builds a composite key and reuses or creates a Session in a plain HashMap; each Session joins
 * values per key, counts them and sums their lengths, and toMap exports the joined text.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public class SessionManager2 {

  private Map<String, Session> sessions;

  public SessionManager2() {
    sessions = new HashMap<>();
  }

  /**
   * Session key is keyA's length, keyA and then keyB. The map is not synchronized.
   */
  public Session getOrCreateSession(String keyA, String keyB) {
    String key = sessionKey(keyA, keyB);
    Session session = sessions.get(key);
    if (session == null) {
      session = new Session(keyA, keyB);
      sessions.put(key, session);
    }
    return session;
  }

  public Session removeSession(String keyA, String keyB) {
    String key = sessionKey(keyA, keyB);
    return sessions.remove(key);
  }

  private static String sessionKey(String keyA, String keyB) {
    // Prefixing keyA with its length keeps pairs distinct: ("a:b","c") gives "3:a:b:c" while
    // ("a","b:c") gives "1:a:b:c"; a null side becomes "-", e.g. ("ab",null) gives "2:ab-".
    return (keyA == null ? "-" : keyA.length() + ":" + keyA) + (keyB == null ? "-" : ":" + keyB);
  }

  /**
   * Returns the live map, so changes made by the caller affect this manager.
   */
  public Map<String, Session> getSessions() {
    return sessions;
  }

  public void clear() {
    sessions.clear();
  }

  public static class Session {

    private final Map<String, StringBuilder> counters;
    private final String firstKey;
    private final String secondKey;
    private int totalLength;
    private int count;

    public Session(String firstKey, String secondKey) {
      this.counters = new HashMap<>();
      totalLength = 0;
      count = 0;
      this.firstKey = firstKey;
      this.secondKey = secondKey;
    }

    public void append2(String key, String value) {
      if (key == null || value == null) {
        throw new IllegalArgumentException();
      }

      StringBuilder builder = counters.get(key);
      if (builder == null) {
        builder = new StringBuilder(value);
        counters.put(key, builder);
      } else {
        // Later values for a key are joined with the control character U+0001: appending "ab" then
        // "c" stores ab, U+0001, c, with totalLength 3 and count 2.
        builder.append((char) 1).append(value);
      }

      // we do not count key string
      totalLength += value.length();
      count ++;
    }

    public int getTotalLength() {
      return totalLength;
    }

    public Map<String, String> toMap() {
      HashMap<String, String> map = new HashMap<>();
      for (Map.Entry<String, StringBuilder> entry : counters.entrySet()) {
        map.put(entry.getKey(), entry.getValue().toString());
      }
      return map;
    }

    public String getFirstKey() {
      return firstKey;
    }

    public int getCount() {
      return count;
    }

    public String getSecondKey() {
      return secondKey;
    }
  }

}
