/*
 * Empty IEvent implementation whose type alone signals a close request.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

public class CloseEvent implements IEvent {
}
