/*
 * Empty abstract base, extending raw ViewUpdater, that the text and image updaters extend.
 */
package app.core;

public abstract class BaseViewUpdater extends ViewUpdater{

}
