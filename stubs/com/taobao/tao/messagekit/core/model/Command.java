// Stand-in for the message kit's control command (com.taobao.tao.messagekit.core.model.Command): a type with a header of status code and sub type.
package com.taobao.tao.messagekit.core.model;

public class Command {
    public int type;
    public final Header header = new Header();

    public static class Header {
        public int statusCode;
        public int subType;
    }

    public static Command create(int type) {
        Command command = new Command();
        command.type = type;
        return command;
    }
}
