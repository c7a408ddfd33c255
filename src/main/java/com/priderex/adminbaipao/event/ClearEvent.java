/*
 * Data-free class, not an IEvent, whose type alone signals clearing.
 */
package com.priderex.adminbaipao.event;

public class ClearEvent {

    public ClearEvent() {
    }
}
