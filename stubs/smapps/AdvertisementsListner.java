/*
 * Stand-in for the ad SDK, which is outside code and not rebuilt here: it shows no ad.
 */
package smapps;

/**
 * What the banner and full-screen ads call back on the screen that shows them.
 */
public interface AdvertisementsListner {

	public void advertisementsCallBack(int code);

	public void doRepaint();
}
