/*
 * ViewModelFactory specialised so that create returns a MainViewModelBase.
 */
package app.core;

public interface BipViewModelFactory extends ViewModelFactory<MainViewModelBase> {
}
