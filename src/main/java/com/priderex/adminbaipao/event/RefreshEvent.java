/*
 * Data-free class, not an IEvent, whose type alone signals a refresh.
 */
package com.priderex.adminbaipao.event;

/**
 * @desc: 刷新事件
 */

public class RefreshEvent {
    public RefreshEvent() {
    }
}
