/*
 * Pairs an int code with a message string, both set by the constructor.
 */
package com.priderex.adminbaipao.event;

public class CodeMessagePair {

    public int code;
    public String message;

    public CodeMessagePair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
