/*
 * Holds one signal reading for a range id, with the MAC and RSSI fixed at construction.
 * JsonLoader.parseRangeSignals creates these with the MAC lowercased and the RSSI narrowed to a
 * byte.
 */
package com.jalrovan.hybridlocationservice.data;

public final class RangeSignal implements Comparable{
	private String rangeId;
	private String apmac;
	private byte rssi;
	
	public RangeSignal(String rangeId, String apMac, byte rssi){
		this.rangeId = rangeId;
		this.apmac = apMac;
		this.rssi = rssi;
	}
	
	public final String getRangeId() {
		return rangeId;
	}
	public final String getApmac() {
		return apmac;
	}
	public final byte getRssi() {
		return rssi;
	}
	
	public final int compareTo(Object other){
		RangeSignal otherSiganl = (RangeSignal)other;
		if (otherSiganl == null){
			return  -1 - rssi;
		}		
		// Same ordering as ApSignal: higher RSSI comes first.
		int val = rssi == otherSiganl.rssi ? 0 : otherSiganl.rssi - rssi;
		return  val;
	}
}
