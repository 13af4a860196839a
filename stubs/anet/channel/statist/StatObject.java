// Stand-in for the network SDK's stat record base (anet.channel.statist.StatObject): a record committed to the monitor point its @Monitor names.
package anet.channel.statist;

public abstract class StatObject {
}
