/*
 * IEvent carrying a public String array that stays null until a sender assigns one.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

/**
 * @desc:数组
 */

public class StringArrayEvent implements IEvent {
    public String values[];
}
