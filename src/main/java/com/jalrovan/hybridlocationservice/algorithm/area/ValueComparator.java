/*
 * Orders map entries by descending Double value, with equal values comparing as 0; AreaEstimator
 * uses it to rank scored fingerprints.
 */
package com.jalrovan.hybridlocationservice.algorithm.area;

import com.jalrovan.hybridlocationservice.data.LocationFingerprint;

import java.util.Comparator;
import java.util.Map;

final class ValueComparator implements Comparator<Map.Entry<LocationFingerprint, Double>> {
    @Override
    public int compare(Map.Entry<LocationFingerprint, Double> o1, Map.Entry<LocationFingerprint, Double> o2) {
      return (o2.getValue() > o1.getValue() ? 1 : (o2.getValue() < o1.getValue() ? -1 : 0));
    }
}
