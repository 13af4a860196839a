// Stand-in for the audid SDK's database row (com.ta.audid.db.Entity): the base of a stored record, its row id.
package com.ta.audid.db;

public class Entity {
    protected long _id = -1;
}
