/*
 * Holds one access point reading, its MAC and signal strength, plus an order slot that stays -1
 * until setOrder is called; sorting a list of these puts the strongest signal first.
 */
package com.jalrovan.hybridlocationservice.data;

public final class ApSignal implements Comparable{
	protected String apmac;
	protected byte rssi;
	private int order = -1;
	
	public final int getOrder() {
		return order;
	}
	
	public final void setRssi(byte rssi) {
		this.rssi = rssi;
	}
	public final void setOrder(int order) {
		this.order = order;
	}
	public final void setApmac(String apmac) {
		this.apmac = apmac;
	}
	public final String getApmac() {
		return apmac;
	}
	public final byte getRssi() {
		return rssi;
	}
	
	public final int compareTo(Object other){
		ApSignal otherApSiganl = (ApSignal)other;
		if (otherApSiganl == null){
			return  -1 - rssi;
		}
		// Subtracts this rssi from the other's: this -40 against -70 gives -30, so the stronger
		// -40 sorts ahead.
		int val = rssi == otherApSiganl.rssi ? 0 : otherApSiganl.rssi - rssi;
		return  val;
	}

	public final String toString(){
		String info = "apmac=" + apmac + ",rssi=" + rssi;

		return info;
	}
}
