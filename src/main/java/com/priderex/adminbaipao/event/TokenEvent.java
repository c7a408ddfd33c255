package com.priderex.adminbaipao.event;

public class TokenEvent {

    public String token;

    /**
     * Stores the token as a plain public string.
     */
    public TokenEvent(String token) {
        this.token = token;
    }
}
