// Stand-in for the A/B test SDK's database (com.alibaba.ut.abtest.internal.database), written from SystemConfigDao: no file calls a member of it.
package com.alibaba.ut.abtest.internal.database;

/** The A/B SDK's database, as its tables' DAOs hand it out. */
public class Database2 {
}
