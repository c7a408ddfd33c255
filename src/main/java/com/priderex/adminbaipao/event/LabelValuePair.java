/*
 * Pairs a display label with a value string, both given to the constructor.
 */
package com.priderex.adminbaipao.event;

public class LabelValuePair {

    public String label;
    public String value;

    public LabelValuePair(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
