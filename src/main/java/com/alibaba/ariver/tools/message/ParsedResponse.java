/*
 * Wraps a response JSON string through ResponseMessage's constructor, and parse2 offers a static
 * shorthand for it.
 */
package com.alibaba.ariver.tools.message;

public class ParsedResponse extends ResponseMessage {

    public ParsedResponse(String jsonString) {
        super(jsonString);
    }

    public static ParsedResponse parse2(String jsonString){
        return new ParsedResponse(jsonString);
    }

}
