/*
 * Advances the map controller one frame per interval and refits the map into view, at least once,
 * until the gesture handler is finished or the last frame is reached.
 */
package com.jalrovan.tdmap.map;

class RefreshLoop implements Runnable {

	final MapView.AnimationController mapView;
	private final int interval;
	
	RefreshLoop(MapView.AnimationController handler, int interval) {
		this.mapView = handler;
		this.interval = interval;
	}

	@Override
	public void run() {

        do
        {
            try {
                mapView.mapView.mapController.nextFrame();
                mapView.mapView.adjustIntoView();
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt does not end the loop; only the two conditions below do.
                e.printStackTrace();
            }
        } while(!mapView.interrupted && !mapView.mapView.mapController.isLastFrame());
	}
}
