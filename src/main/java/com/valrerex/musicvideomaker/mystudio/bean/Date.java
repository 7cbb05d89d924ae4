package com.valrerex.musicvideomaker.mystudio.bean;

import java.io.Serializable;

/**
 * The header of one day in the My Studio lists.
 */
public class Date implements Serializable {

    private final String dateText;

    public Date(String dateText) {
        this.dateText = dateText;
    }

    public String getDateText() {
        return dateText;
    }
}
