package app.media;

/**
 * The share module's QR code scan engine.
 */
public interface IQRCodeScanEngine {
}
