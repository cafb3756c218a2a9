/*
 * Stand-in for the ad SDK, which is outside code and not rebuilt here: it shows no ad.
 */
package smapps;

/**
 * What the ad helper calls back when its start or end ad is done.
 */
public interface FullScreenAdsObserver {

	public void startMainApp();

	public void ExisMainApp();
}
