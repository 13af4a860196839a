/*
 * IDM factory producing LogicViewModel, stored in logicFactories and read by buildLogic.
 */
package app.media;

public interface LogicIdmFactory extends IdmComponentFactory<LogicViewModel> {

}
