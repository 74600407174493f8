/*
 * Holds a fingerprint built for matching: a surveyed position plus the access point signals seen
 * there, kept both as an ordered list and as a map keyed by MAC. setSignals must supply the list
 * before putSignal, which appends to it and indexes the same ApSignal in the map. getRssiByMac
 * reads the map and falls back to Config.invalidRssi, while compareTo orders fingerprints by
 * sortWeight.
 */
package com.jalrovan.hybridlocationservice.data;

import com.jalrovan.hybridlocationservice.loader.Config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocationFingerprint implements Comparable {
	private String fingerprintId;
	private int buildingId;
	private String floorNo;
	private String areaId;
	public final String getAreaId() {
		return areaId;
	}

	private double longitude;
	private double latitude;
	private double high;

	private float xAxle;
	private float yAxle;
	private float zAxle;

	private String refMac;
	private byte refRssi;

	/**
	 * Keeps insertion order and may hold several signals for one MAC, whereas apSignals keeps only
	 * the last one put for each MAC.
	 */
	private List signals;

	/**
	 * Created with the object and never replaced, so signals passed in through setSignals do not
	 * appear here; only putSignal fills it.
	 */
	private final Map apSignals = new HashMap();
	
	/**
	 * Starts at 0.0 and is the only value compareTo reads.
	 */
	private double sortWeight = 0.0;
	
	public final int getBuildingId() {
		return buildingId;
	}
	
	/**
	 * Exact, case-sensitive key lookup; a MAC that was never put returns Config.invalidRssi, -100
	 * with the shown defaults, widened from byte to int.
	 */
	public final int getRssiByMac(String curMac){
		if (apSignals.containsKey(curMac)){
			ApSignal item = (ApSignal) apSignals.get(curMac);
			return item.getRssi();
		}
		else{
			return Config.invalidRssi;
		}
	}
	
	public final void setRefRssi(byte refRssi) {
		this.refRssi = refRssi;
	}
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public final void setXAxle(float xAxle) {
		this.xAxle = xAxle;
	}
	public final void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}
	/**
	 * Throws NullPointerException if setSignals has not been called, because the list is appended
	 * to first; putting the same MAC twice leaves two list entries but one map entry.
	 */
	public final void putSignal(String apMac, ApSignal obj) {
		signals.add(obj);
		apSignals.put(apMac, obj);
	}
	/**
	 * Stores the caller's list itself, so later putSignal calls change that list too.
	 */
	public final void setSignals(List signals) {
		this.signals = signals;
	}
	public final String getFloorNo() {
		return floorNo;
	}
	public final void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public final void setYAxle(float yAxle) {
		this.yAxle = yAxle;
	}
	public final String getRefMac() {
		return refMac;
	}
	public final void setRefMac(String refMac) {
		this.refMac = refMac;
	}
	public final void setHigh(double high) {
		this.high = high;
	}
	public final void setZAxle(float zAxle) {
		this.zAxle = zAxle;
	}
	public final List getSignals() {
		return signals;
	}
	public final void setFingerprintId(String fingerPrintId) {
		this.fingerprintId = fingerPrintId;
	}
	public final double getLongitude() {
		return longitude;
	}
	public final void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public final double getLatitude() {
		return latitude;
	}
	public final double getHigh() {
		return high;
	}
	public final float getXAxle() {
		return xAxle;
	}
	public final float getYAxle() {
		return yAxle;
	}
	public final float getZAxle() {
		return zAxle;
	}

	/**
	 * Sorts ascending by sortWeight: 0.2 against 0.5 gives -1, so the lower weight sorts first;
	 * equal weights give 0.
	 */
	public final int compareTo(Object obj1) {
		LocationFingerprint fp1 = this;
		LocationFingerprint fp2 = (LocationFingerprint)obj1;
		return   fp1.sortWeight == fp2.sortWeight? 0 : fp1.sortWeight > fp2.sortWeight ? 1 : -1;
	}
	
	/**
	 * Signal lines come from the map, so each MAC appears once in HashMap order, tab-indented,
	 * with newlines between them but not after the last.
	 */
	public final String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("fpid=").append(fingerprintId);
		sb.append(",buildingid=").append(buildingId);
		sb.append(",floorNo=").append(floorNo);
		sb.append(",areaid=").append(areaId);
		sb.append(",xaxle=").append(xAxle);
		sb.append(",yaxle=").append(yAxle);
		sb.append(",zaxle=").append(zAxle);
		sb.append(",refmac=").append(refMac);
		sb.append(",refrssi=").append(refRssi).append("(\n");
		
		Iterator keys = apSignals.keySet().iterator();
		while(keys.hasNext()){
			String keyMac = (String) keys.next();
			ApSignal signal = (ApSignal) apSignals.get(keyMac);
			
			sb.append("\t\t");
			sb.append(signal.toString());
			if (keys.hasNext()){
				sb.append("\n");
			}
		}
		sb.append(")\n");
			
		return sb.toString();
	}
}
