/*
 * Receiver for statistics records, with one report overload for each of three record types.
 */
package app.core;

import anet.channel.statist.StatObject;

public interface StatListener {
    void report(StatObject stat);

    void report(anet.channel.statist.a stat);

    void report(anet.channel.statist.b stat);
}
