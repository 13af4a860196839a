// Stand-in for the encrypted database library's configuration keys (com.ali.alidatabasees.Property): Key, the database's key (kept, not used: the stand-in does not encrypt).
package com.ali.alidatabasees;

public enum Property {
    Key
}
