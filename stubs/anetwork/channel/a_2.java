// Stand-in for the network SDK's request header under its short name (anetwork.channel.a): a() its name, b() its value.
package anetwork.channel;

public interface a_2 {

    String a();

    String b();
}
