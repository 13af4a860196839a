/*
 * Template-model factory marker whose create returns a LogicViewModel.
 */
package app.media;

public interface LogicComponentFactory extends ComponentFactory<LogicViewModel> {

}
