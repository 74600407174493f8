/*
 * Groups ApLocation entries under one cluster id and answers three questions about them: which
 * floor ids they span, which entry matches a MAC, and what their MACs are. The list is held by
 * reference from setClusters and must be set before any query, or each query fails on a null list.
 */
package com.jalrovan.hybridlocationservice.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ClusterSet {
	private int clusterId;
	private List clusters;
	private Set macSet;
	
	/**
	 * Collects the floor id of every entry; duplicates collapse in the set, and an empty list
	 * gives an empty set.
	 */
	public final Set getSectionIds() {
		Set ids = new HashSet();
		for (Object cc : clusters) ids.add(((ApLocation) cc).getFloorId());
		return ids;
	}
	public final int getClusterId() {
		return clusterId;
	}
	/**
	 * Linear scan comparing getApLocationId while ignoring case, so "AA:BB" matches "aa:bb"; the
	 * first match wins and null means none.
	 */
	public final ApLocation findCluster(String apmac){
		Iterator i = clusters.iterator();
		ApLocation cc = null;
		while (i.hasNext()){
			cc = (ApLocation) i.next();
			if (cc.getApLocationId().equalsIgnoreCase(apmac)){
				
				return cc;
			}
		}
		cc = null;
		return cc;
	}
	public final void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}
	/**
	 * Does not reset the MAC set cached by getMacSet, so replacing the list after that call leaves
	 * the cached MACs out of date.
	 */
	public final void setClusters(List clusters) {
		this.clusters = clusters;
	}
	
	// Built once on first call; an existing set is returned as it is, even when empty
	public final Set getMacSet(){
		if (macSet == null){
			macSet = new HashSet();
			Iterator i = clusters.iterator();
			ApLocation cc = null;
			while (i.hasNext()){
				cc = (ApLocation) i.next();
				macSet.add(cc.getApmac());
			}
			return macSet;
		}
		else{
			return macSet;
		}
	}
}
