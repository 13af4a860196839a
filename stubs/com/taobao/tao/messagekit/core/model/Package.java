// Stand-in for the message kit's package (com.taobao.tao.messagekit.core.model.Package): a message (here a command) travelling on the kit's streams.
package com.taobao.tao.messagekit.core.model;

public class Package<T> {
    public T msg;

    public Package(T msg) {
        this.msg = msg;
    }
}
