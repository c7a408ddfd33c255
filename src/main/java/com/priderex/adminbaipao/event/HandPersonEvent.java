/*
 * Carries two strings given to the constructor, plus a HandPersonEntity field that stays null
 * until it is assigned separately.
 */
package com.priderex.adminbaipao.event;

import com.priderex.adminbaipao.entity.HandPersonEntity;

public class HandPersonEvent {

    public HandPersonEntity person;
    public String first;
    public String second;

    public HandPersonEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
