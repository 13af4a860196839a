/*
 * Gives an object whose string form is the text false.
 */
package app.media;

public class BooleanFalse{

    @Override
    public String toString() {
      return "false";
    }
  }
