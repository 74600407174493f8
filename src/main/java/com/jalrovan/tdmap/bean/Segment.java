/*
 * An undirected edge between two point ids: two segments are equal when they join the same pair of
 * ids in either order, and the hash is built to match that rule.
 */
package com.jalrovan.tdmap.bean;

/**
 * 线段，由起点id和终点id组成（不区分方向）
 */
public class Segment {
    private String startPointId;
    private String endPointId;
    public Segment(String startPointId, String endPointId) {
        this.startPointId = startPointId;
        this.endPointId = endPointId;
    }
    public String getStartPointId() {
        return startPointId;
    }
    public String getEndPointId() {
        return endPointId;
    }
    @Override
    public boolean equals(Object another){
        if(another instanceof  Segment){
            Segment segmentToBeCompared = (Segment) another;
            // Segment("A","B") equals both Segment("A","B") and Segment("B","A").
            if((startPointId.equals(segmentToBeCompared.startPointId) &&
                    endPointId.equals(segmentToBeCompared.endPointId)) ||
                    (startPointId.equals(segmentToBeCompared.endPointId) &&
                            endPointId.equals(segmentToBeCompared.startPointId))){
                return true;
            }
        }
        return false;
    }
    @Override
    public int hashCode(){
        // Summing the two hashes gives the same value whichever id is the start, as equality in
        // either order requires; a null id counts as zero.
        return (startPointId == null ? 0 : startPointId.hashCode()) +
                (endPointId == null ? 0 : endPointId.hashCode());
    }
    @Override
    public String toString(){
        return "Segment{" +
                "startPointId='" + startPointId + '\'' +
                ", endPointId='" + endPointId + '\'' +
                '}';
    }
}
