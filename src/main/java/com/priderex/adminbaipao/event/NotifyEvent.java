/*
 * Data-free class, not an IEvent, whose type alone asks receivers to refresh.
 */
package com.priderex.adminbaipao.event;

/**
 * @desc: 通知刷新
 */

public class NotifyEvent {
    public NotifyEvent() {
    }
}
