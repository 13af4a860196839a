// Stand-in for the mtop SDK's mtopsdk.mtop.domain.ProtocolEnum: the scheme an mtop call goes over.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP("http://"),
    HTTPSECURE("https://");

    private final String protocol;

    ProtocolEnum(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
