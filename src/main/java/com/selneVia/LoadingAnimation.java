package com.selneVia;

import java.util.TimerTask;

/**
 * Repaints the loading screen on each run of its timer.
 */
public class LoadingAnimation extends TimerTask {

	private LoadingCanvas canvas;

	public LoadingAnimation(LoadingCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Runs on the timer's thread, not on the display's event thread.
	 */
	public void run() {
		canvas.myPaint();
	}
}
