/*
 * Wraps a pipeline failure with the node's name, id and source, which feed both a packed error
 * code and a prefixed message.
 */
package com.taobao.taopai.mediafw;

import java.util.Locale;

public final class MediaPipelineException extends Exception
{
    public int source;
    public int nodeId;
    public String nodeName;

    public MediaPipelineException(Throwable error)
    {
        super(error);
    }

    public int getCode()
    {
        // The top bit is set, source goes in bits 16 and up, and nodeId is masked to the low 16
        // bits. For example, source=2 and nodeId=5 give 0x80020005, and nodeId=-1 fills the low
        // half with 0xFFFF.
        return 0x80000000 | source << 16 | (nodeId & 0xFFFF);
    }

    @Override
    public String getMessage()
    {
        final String prefix=String.format(Locale.ROOT, "[name=%s id=%d source=%d] ", nodeName, nodeId, source);
        final String message=super.getMessage();

        // super(error) takes its message from error.toString(), so this branch is hit only when
        // the cause was null.
        if (message == null)
        {
            return prefix;
        }

        return prefix + message;
    }
}
