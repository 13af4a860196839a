package app.media;

/**
 * The sku model base that the old `detail.model.SkuModel` extends (no caller asks it for
 * anything).
 */
public class BaseSkuModel {
}
