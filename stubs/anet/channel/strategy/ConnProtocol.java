// Stand-in for the network SDK's connection protocol (anet.channel.strategy), written from ChannelSwitches.restoreStrategies.
package anet.channel.strategy;

/** A host's connection protocol as a saved strategy names it: the protocol, its round trips and public key. */
public class ConnProtocol {
    public final String protocol;
    public final String rtt;
    public final String publicKey;

    private ConnProtocol(String protocol, String rtt, String publicKey) {
        this.protocol = protocol;
        this.rtt = rtt;
        this.publicKey = publicKey;
    }

    public static ConnProtocol valueOf(String protocol, String rtt, String publicKey) {
        return protocol == null ? null : new ConnProtocol(protocol, rtt, publicKey);
    }
}
