/*
 * Marks a thread as ignored when its name is one StringUtils.isWhiteSpace accepts, contains
 * "Thread-" followed by digits, or the thread is a daemon; any other thread is kept.
 */
package app.media;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NonSystemThreadFilter implements ThreadFilter {
  Pattern threadNamePattern = Pattern.compile("Thread-\\d+");

  @Override
  public boolean shouldIgnore(Thread thread, Throwable throwable) {
    String name = thread.getName();
    if (StringUtils.isWhiteSpace((CharSequence) name)) {
        return true;
    }
    Matcher matcher = threadNamePattern.matcher(name);
    // find matches anywhere in the name, so "Worker-Thread-3" is ignored too.
    if (matcher.find()) {
        return true;
    }
    if (thread.isDaemon()) {
      return true;
    }
    return false;
  }

  @Override
  public String getFilterName() {
    return "NonSystemThreadIgnore";
  }
}
