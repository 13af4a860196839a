// Stand-in for the network SDK's request (anetwork.channel.Request): its method and headers are set on it.
package anetwork.channel;

import java.util.List;

public interface Request {

    void setMethod(String method);

    void setHeaders(List<a_2> headers);
}
