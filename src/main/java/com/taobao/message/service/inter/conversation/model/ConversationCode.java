package com.taobao.message.service.inter.conversation.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The code that names one conversation; two codes with the same text are the same conversation.
 */
public class ConversationCode implements Serializable {

    private String code;

    public ConversationCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationCode && Objects.equals(code, ((ConversationCode) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return "ConversationCode{code='" + code + "'}";
    }
}
