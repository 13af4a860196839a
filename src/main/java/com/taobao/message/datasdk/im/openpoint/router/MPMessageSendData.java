package com.taobao.message.datasdk.im.openpoint.router;

import com.taobao.message.service.inter.message.model.Message;

/**
 *
 * Define message types that need to be sent externally
 *
 */
public class MPMessageSendData {


    /*	The message is being sent*/
    public static final int STATUS_SENDING = 1;
    /*	The message has sent success*/
    public static final int STATUS_FINISHED = 2;
    /*	The message has sent failure*/
    public static final int STATUS_FAILED = 3;

    /**
     * Expected to be one of the STATUS_ constants.
     */
    public int sendStatus;

    public int progress;

    /**
     * All fields are public and mutable; MessageConverter copies them by reference.
     */
    public Message message;


    public MPMessageSendData(int stat, int prog, Message msg){
        sendStatus = stat;
        progress = prog;
        message = msg;
    }
}
