// Stand-in for the network SDK's response under its short name (anetwork.channel.h): status code, body and header fields.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface h {

    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();
}
