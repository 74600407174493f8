/*
 * Holds a single car plate number as a string in a Serializable bean.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

public class CarInfo implements Serializable {

    private String plateNum;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
