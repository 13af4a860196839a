/*
 * Extends the raw IdmComponentConverter, so convert returns the erased bound ComponentViewModel.
 */
package app.core;

public interface NodeComponentConverter extends IdmComponentConverter{
}
