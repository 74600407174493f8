/*
 * A map landmark point built on Coordinate, using the parent's building id, floor id and x and y
 * position fields. Copying through clone, copy or copyLandmark always goes through copyLandmark,
 * which carries only those four fields. Equality needs the same building and floor ids, compared
 * in a null-tolerant way, and exactly equal positions.
 */
package com.jalrovan.tdmap.bean.landmark;

import com.jalrovan.tdmap.bean.Coordinate;

import java.util.Objects;

/**
 * 地标点
 */
public class Landmark extends Coordinate {

    /**
     * 复制当前地标
     *
     * @return 新的地标副本
     */
    @Override
    public Object clone() {
        return copyLandmark();
    }

    @Override
    public Coordinate copy() {
        return copyLandmark();
    }

    public Landmark() {
        super();
    }

    public Landmark(Landmark another) {
        // A null argument leaves every field at its default instead of failing.
        if (another != null) {
            buildingId = another.buildingId;
            floorId = another.floorId;
            posX = another.posX;
            posY = another.posY;
        }
    }


    public Landmark(float x, float y, String floorName, String placeCode) {
        super(x, y, floorName, placeCode);
    }

    /**
     * 判断传入点的建筑id是否相同（值比较）
     *
     * @param another 被比较点
     * @return 建筑id是否相同
     */
    public boolean sameCode(Landmark another) {
        // Objects.equals treats two null building ids as equal, so two landmarks that both lack a
        // building id match here.
        return another != null && Objects.equals(buildingId, another.buildingId);
    }

    /**
     * 判断传入点的建筑id及楼层id是否相同（值比较）
     *
     * @param another 被比较点
     * @return 建筑id及楼层id是否相同
     */
    public boolean sameCodeAndName(Landmark another) {
        // Also true when both floor ids are null, as long as the building ids match.
        return another != null && sameCode(another) && Objects.equals(floorId, another.floorId);
    }


    @Override
    public String getBuildingId() {
        return buildingId;
    }

    @Override
    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public String getFloorId() {
        return floorId;
    }

    @Override
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    @Override
    public float getPosX() {
        return posX;
    }

    @Override
    public void setPosX(float posX) {
        this.posX = posX;
    }

    @Override
    public float getPosY() {
        return posY;
    }

    @Override
    public void setPosY(float posY) {
        this.posY = posY;
    }

    @Override
    public boolean equals(Object another) {

        if (!(another instanceof Landmark)) {
            return false;
        }
        if (another == this) {
            return true;
        }
        Landmark thatPoint = (Landmark) another;
        // The instanceof check above already rejects null; positions use exact float equality, so
        // nearby but unequal points are different landmarks.
        return sameCodeAndName(thatPoint) && posX == thatPoint.posX && posY == thatPoint.posY;
    }

    public Landmark copyLandmark() {
        Landmark point = new Landmark();
        point.buildingId = buildingId;
        point.floorId = floorId;
        point.posX = posX;
        point.posY = posY;
        return point;
    }
}
