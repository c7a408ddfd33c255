/*
 * Data-free class, not an IEvent, whose type alone signals a dismissal.
 */
package com.priderex.adminbaipao.event;

public class DismissEvent {

    public DismissEvent() {
    }
}
