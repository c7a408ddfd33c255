package com.priderex.adminbaipao.event;

public class TokenEvent {

    public String sex;

    /**
     * Stores the chosen sex label as a plain public string.
     */
    public TokenEvent(String sex) {
        this.sex = sex;
    }
}
