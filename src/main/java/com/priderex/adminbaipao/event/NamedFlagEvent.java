/*
 * Pairs a name with a boolean flag, both set by the only constructor.
 */
package com.priderex.adminbaipao.event;

public class NamedFlagEvent {

    public String name;

    public boolean flag;

    public NamedFlagEvent(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
