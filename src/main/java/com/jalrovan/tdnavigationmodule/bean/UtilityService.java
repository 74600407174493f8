/*
 * Holds an int resource id, a name and a Poi2.PoiType, all fixed by the constructor and exposed
 * only through getters.
 */
package com.jalrovan.tdnavigationmodule.bean;

import com.jalrovan.tdmap.bean.Poi2;

public class UtilityService {
    private int resourceId;
    private String name;
    private Poi2.PoiType type;

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public Poi2.PoiType getType() {
        return type;
    }



    public UtilityService(int resourceId, String name, Poi2.PoiType type) {
        this.resourceId = resourceId;
        this.name = name;
        this.type = type;
    }

    /**
     * Lists all three fields on one line with the name in single quotes; type prints through its
     * own toString.
     */
    @Override
    public String toString() {
        return "UtilityService{" +
                "resourceId=" + resourceId +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
