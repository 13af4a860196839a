// Stand-in for anetwork.channel.Param, an interface that the first commit uses and holds in no file of its package, written from its callers: one named request parameter of the network SDK.
package anetwork.channel;

public interface Param {
    String getKey();

    String getValue();
}
