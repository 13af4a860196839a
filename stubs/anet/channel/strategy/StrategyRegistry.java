// Stand-in for the network SDK's strategy registry (anet.channel.strategy), written from ChannelSwitches.restoreStrategies.
package anet.channel.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The protocol registered for each host. */
public class StrategyRegistry {
    private static final StrategyRegistry INSTANCE = new StrategyRegistry();
    private final Map<String, ConnProtocol> protocols = new ConcurrentHashMap<>();

    public static StrategyRegistry getInstance() {
        return INSTANCE;
    }

    public void registerProtocol(String host, ConnProtocol protocol) {
        if (host != null && protocol != null) {
            protocols.put(host, protocol);
        }
    }
}
