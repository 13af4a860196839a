package app.core;

/**
 * Makes the signers (Request2) for a protocol name: ProtocolFactory's one factory makes a
 * GetRequest or an HmacSigner.
 */
public interface RequestFactory2 {
    Request2 newGetRequest(String protocolName);

    Request2 newHmacSigner(String protocolName);
}
