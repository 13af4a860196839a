/*
 * Holds the event type string raised when a command arrives.
 */
package com.taobao.message.constant;

public class CommandConstant {

    /**
     * 接收到cmd
     */
    public interface Event {
        String COMMAND_ARRIVE_EVENT_TYPE = "1000001";
    }

}
