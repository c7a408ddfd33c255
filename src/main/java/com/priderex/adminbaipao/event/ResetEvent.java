/*
 * Data-free class, not an IEvent, whose type alone signals a reset.
 */
package com.priderex.adminbaipao.event;

/**
 * @desc: 重置事件
 */

public class ResetEvent  {
    public ResetEvent() {
    }
}
