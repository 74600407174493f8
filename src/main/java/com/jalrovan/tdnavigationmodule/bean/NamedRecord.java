/*
 * Pairs a display name with a Poi2 point; both are set once in the constructor and only read
 * afterwards.
 */
package com.jalrovan.tdnavigationmodule.bean;

import com.jalrovan.tdmap.bean.Poi2;

public class NamedRecord {
    private String name;
    private Poi2 info;

    public String getName() {
        return name;
    }

    public Poi2 getInfo() {
        return info;
    }



    public NamedRecord(String name, Poi2 info) {
        this.name = name;
        this.info = info;
    }
}
