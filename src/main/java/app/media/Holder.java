/*
 * Plain holder exposing one mutable TemplateType field.
 */
package app.media;

public class Holder {
    public TemplateType delegate;
}
