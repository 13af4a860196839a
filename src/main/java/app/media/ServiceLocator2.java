/*
 * Holds deprecated global loader, navigator and name supplier instances, created once at class
 * initialization.
 */
package app.media;

public class ServiceLocator2
{
    @Deprecated
    public static ImageLoader7 imageLoader = ImageLoader8.createLoader();

    @Deprecated
    public static Navigator2 navigator = ProviderFacade.createProvider();

    @Deprecated
    public static NameSupplier nameSupplier = IdSourceFactory.create();
}
