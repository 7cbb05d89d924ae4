/*
 * Extends BaseItem with a single int value, set by the constructor and read through a getter.
 */
package model;

import base.BaseItem;

public class ValueHolder extends BaseItem {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
