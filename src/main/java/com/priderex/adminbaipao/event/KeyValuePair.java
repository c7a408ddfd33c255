/*
 * Pairs a key string with a value string, both set by the constructor.
 */
package com.priderex.adminbaipao.event;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
