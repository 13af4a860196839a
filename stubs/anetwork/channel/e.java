// Stand-in for the network SDK's events under their short names (anetwork.channel.e): a request's end (a, with its status code) and a chunk of its body (b).
package anetwork.channel;

public interface e {

    interface a {
        int getHttpCode();
    }

    interface b {
        int getSize();

        byte[] getBytedata();
    }
}
