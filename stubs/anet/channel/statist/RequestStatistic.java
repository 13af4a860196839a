// Stand-in for the network SDK's per-request stat record (anet.channel.statist.RequestStatistic): handed to a request listener with an error; no file reads a member of it.
package anet.channel.statist;

public class RequestStatistic extends StatObject {
}
