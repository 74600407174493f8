/*
 * Gathers indoor locations from two sources and periodically reports one to a listener. addRecord
 * queues a location into the Wi-Fi list (mode 1) or the Bluetooth list (mode 2) and remembers the
 * listener it was given. A background thread started by the constructor waits Config.sampleSize
 * milliseconds between reports and, while running, passes on the newest Bluetooth record if any
 * exist, else the newest Wi-Fi record. Both lists are guarded by the collector's monitor, which
 * addRecord and the thread share.
 */
package com.jalrovan.hybridlocationservice;

import com.jalrovan.hybridlocationservice.listener.LocationListener;
import com.jalrovan.hybridlocationservice.loader.Config;

import java.util.ArrayList;

public final class LocationCollector {
	/**
	 * Created eagerly, so the collector thread starts when this class is first used.
	 */
	private static LocationCollector instance = new LocationCollector();
	private volatile boolean running; // read by CollectThread in its loop
	private LocationListener locationListener;
	private ArrayList wifiRecords;
	private ArrayList btRecords;
	
	private final class CollectThread extends Thread
	{
		public final void run() 
		{
		   // While running, delivers the latest record every Config.sampleSize ms
		   int index = 0;
		   // Sleeps in 20 ms steps until the counter reaches Config.sampleSize; e.g. sampleSize
		   // 1000 means 50 sleeps before each report.
		   for (;;) { 
		          if (running){
		        	  if (index < Config.sampleSize){
		        		  index += 20;
		        		  try {
							sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		        		  continue;
		        	  }
		        	  
		        	  synchronized (LocationCollector.this) {
		        	  if ((wifiRecords.size() != 0) || (btRecords.size() != 0)){
		        		  // Bluetooth records win: when any exist, the newest is reported and both
		        		  // lists are cleared. Otherwise the newest Wi-Fi record is reported, and
		        		  // that list is cleared only once it holds ten or more.
		        		  if (btRecords.size() == 0){
		        			  locationListener.onLocationChanged((IndoorLocation) wifiRecords.get(wifiRecords.size() - 1));
		        			  if (wifiRecords.size() >= 10)
		        				  wifiRecords.clear();
		        		  } else {
		        			  locationListener.onLocationChanged((IndoorLocation) btRecords.get(btRecords.size() - 1));
		        			  btRecords.clear();
		        			  wifiRecords.clear();
		        		  }
		        	  }
		        	  }
		        	  index = 0;
		          }
		     }
		}
	}
	
	private LocationCollector()
	{
		wifiRecords = new ArrayList();
		btRecords = new ArrayList();
		running = true;

		CollectThread th = new CollectThread();
		th.start();
	}
	
	public static LocationCollector getInstance(){
		return instance;
	}
	
	public final synchronized void addRecord(LocationListener listener, IndoorLocation paramIndoorLocation, int mode)
	{
		// The last listener passed here is the one the thread reports to; mode 0 or any other
		// value only updates the listener.
		locationListener = listener;
		switch (mode) {
		case 1:
			wifiRecords.add(paramIndoorLocation);
			break;
		case 2:
			btRecords.add(paramIndoorLocation);
			break;
		case 0:
		default:
			break;

		}
	}
	
	public final void setRunning(boolean run){
		this.running = run;
	}
}
