// Stand-in for the other of the network SDK's two other record kinds beside StatObject (anet.channel.statist, short name b): handed on by the stat listeners; no member of it is read here.
package anet.channel.statist;

public class b {
}
