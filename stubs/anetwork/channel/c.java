// Stand-in for the network SDK's network interface under its short name (anetwork.channel.c): sends a request and waits for its response.
package anetwork.channel;

public interface c {

    h syncSend(Request request, Object context);
}
