/*
 * ViewModelFactory specialised so that create returns a DetailMainViewModel from app.media.
 */
package app.core;

public interface BizViewModelFactory extends ViewModelFactory<app.media.DetailMainViewModel> {
}
