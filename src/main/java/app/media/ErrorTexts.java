/*
 * Holds three shared, mutable string sets that start empty; callers fill and read them directly.
 */
package app.media;

import java.util.HashSet;
import java.util.Set;

public class ErrorTexts {

  public static final Set<String> FEATURE_TEXTS = new HashSet<>();
  public static final Set<String> NORMAL_TEXTS = new HashSet<>();
  public static final Set<String> SERVER_ERROR_TEXTS = new HashSet<>();

}
