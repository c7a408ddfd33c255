/*
 * Wraps a single message string given to the constructor; it is not an IEvent.
 */
package com.priderex.adminbaipao.event;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
