/*
 * Holds one selectable way: a numeric id and the text shown as its label.
 */
package com.renvafen.muxi.maker.determinecondition.bean;

import java.io.Serializable;

public class DetermineWayBean implements Serializable {
    public int id;
    public String value;

    public DetermineWayBean(int id, String value) {
        this.id = id;
        this.value = value;
    }
}
