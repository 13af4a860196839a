/*
 * Holds one ConfigStore2, read through the package-private getConfig(); create() hands a holder to
 * ConfigRegistry.load.
 */
package app.media;

public class ConfigHolder {

    ///////////////////////////////////////////////////
    //                   Field
    ///////////////////////////////////////////////////
    private ConfigStore2 config;

    ///////////////////////////////////////////////////
    //                  Function
    ///////////////////////////////////////////////////
    ConfigStore2 getConfig() {
        return config;
    }
}
