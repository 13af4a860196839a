package app.core;

/**
 * Binds T to DescViewModel, which must therefore extend ComponentViewModel.
 */
public interface SkuComponentConverter extends ComponentConverter<DescViewModel> {
}
