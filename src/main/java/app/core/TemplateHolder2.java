/*
 * Mutable holder wrapping a single public Template2 reference.
 */
package app.core;

public class TemplateHolder2 {

    public Template2 template;

}
