/*
 * Wraps a task so that, however it ends, the gesture handler's current action is cleared, its
 * active count zeroed and the handler marked finished.
 */
package com.jalrovan.tdmap.map;

class AnimationTask implements Runnable {

	final MapView.AnimationController handler;
	private final Runnable task;
	AnimationTask(MapView.AnimationController handler, Runnable task) {
		this.handler = handler;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			this.task.run();
		} finally {
			this.handler.thread = null;
			this.handler.mode = 0;
			this.handler.interrupted = true;
		}
	}
}
