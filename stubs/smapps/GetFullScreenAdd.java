/*
 * Stand-in for the ad SDK, which is outside code and not rebuilt here: it shows no ad.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Full-screen ad at the start and the end of the app. With no ad to show, each call hands
 * straight on to the observer.
 */
public class GetFullScreenAdd {

	private FullScreenAdsObserver observer;

	public GetFullScreenAdd(MIDlet midlet, int smId, String onOffPath,
			FullScreenAdsObserver observer) {
		this.observer = observer;
	}

	public void showAtStart() {
		observer.startMainApp();
	}

	public void showAtEnd() {
		observer.ExisMainApp();
	}
}
