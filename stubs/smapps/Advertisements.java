/*
 * Stand-in for the ad SDK, which is outside code and not rebuilt here: it shows no ad.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Banner and full-screen ads, one instance shared by all screens. It draws nothing, and answers
 * that no full-screen ad was drawn, so that the screens go on as if it was skipped.
 */
public class Advertisements {

	/** The code handed to the callback when a full-screen ad is skipped. */
	public static int skipAddCode = 0;

	private static Advertisements instance;

	public static Advertisements getInstanse(MIDlet midlet, int width, int height,
			Canvas canvas, AdvertisementsListner listner, String isRFWP) {
		if (instance == null) {
			instance = new Advertisements();
		}
		return instance;
	}

	public void setAdvertisementsListner(AdvertisementsListner listner) {
	}

	public void drawAdds(Graphics g, int x, int y) {
	}

	public void setShowFullScreenAdd(boolean show) {
	}

	public void setAddSelectedColor(int color) {
	}

	public boolean drawFullScreenAdd(Graphics g) {
		return false;
	}

	public void pointerPressed(int x, int y) {
	}

	public void keyPressed(int keyCode) {
	}

	public void selectAdds(boolean first, boolean last) {
	}
}
