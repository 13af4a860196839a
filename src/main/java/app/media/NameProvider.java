package app.media;

/**
 * Supplies the name passed to PAConfigCenter.init during register.
 */
public interface NameProvider {

  String getName();

  /** The transition configuration (JSON); empty for the one in the assets. */
  String getConfig();
}
