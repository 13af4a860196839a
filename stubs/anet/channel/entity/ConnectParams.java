// Stand-in for the network SDK's connection parameters (anet.channel.entity.ConnectParams): the connection type a caller asks for; ANY_TYPE takes any.
package anet.channel.entity;

public class ConnectParams {
    public static final int ANY_TYPE = -1;
}
