package app.media;

/**
 * Supplies the name passed to PAConfigCenter.init during register.
 */
public interface NameProvider {

  String getName();
}
