/*
 * Reads the controller's mode through the touch handler's map view and writes it back with that
 * one bit dropped and the others kept.
 */
package com.jalrovan.tdmap.map;

class FlagClearTask implements Runnable {
	private final MapView.GestureHandler mapView;

	FlagClearTask(MapView.GestureHandler mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		// clear bit 0x10 of the controller mode
		this.mapView.mapView.mapController
				.setMode(this.mapView.mapView.mapController.getMode()
						& ~0x10);
	}
}
