/*
 * Pairs a name with an int count, both set by the only constructor.
 */
package com.priderex.adminbaipao.event;

public class NamedCountEvent {

    public String name;
    public int count;

    public NamedCountEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
