/*
 * Data-free class, not an IEvent, whose type alone signals syncing.
 */
package com.priderex.adminbaipao.event;

public class SyncEvent {

    // 同步事件
    public SyncEvent() {
    }

}
