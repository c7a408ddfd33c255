/*
 * Wraps one text string, given to the constructor, in a public field.
 */
package com.priderex.adminbaipao.event;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
