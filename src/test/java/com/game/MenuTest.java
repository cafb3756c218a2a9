/*
 * Checks the loading screen and the main menu through the headless host. Each test takes the
 * running MIDlet and reaches the menu through Host, then taps or presses and checks MainCanvas's
 * private fields or the colour of a host screen pixel. MainCanvas's screen field tells the pages
 * apart: 0 is the menu, 1 the score screen and 2 the info screen. Each image is matched by the
 * single colour of its file. Host.restart destroys the old MIDlet, so tests that restart set up
 * the state they need themselves.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.selneVia.Configuration;
import com.selneVia.LoadingCanvas;
import com.selneVia.MainCanvas;
import com.selneVia.SoundHandler;

/**
 * The loading screen and the main menu, played on the 176x220 screen of the host's default
 * device: Play at (88, 110), High Score, More Games, Info and Exit along y 165 at x 26, 67, 108
 * and 149, the sound icon at (132, 21), the back button at (160, 210).
 */
public class MenuTest {

	@Test
	public void startShowsTheLogoThenTheSplashAndOpensTheMenuOnceThePromptShows() throws Exception {
		// Restarted, so the loading screen shows again from its first image.
		F1Midlet midlet = Host.restart();
		// Each image file is one colour, so reading its first pixel gives a value to look for on
		// the host screen.
		int logo = Host.colour("/res/splash/logo.png");
		int splash = Host.colour("/res/splash/splash.png");
		assertTrue(Host.current() instanceof LoadingCanvas);
		Host.waitFor("the logo", () -> Host.pixel(88, 110) == logo);
		// Pressed while the logo shows, before the prompt, so the key is ignored.
		Host.press(-5);
		assertTrue("a key before the prompt does nothing", Host.current() instanceof LoadingCanvas);
		Host.waitFor("the splash", () -> Host.pixel(88, 110) == splash);
		// A black pixel at the bottom-left corner marks the prompt.
		Host.waitFor("the prompt", () -> Host.pixel(2, 218) == 0xff000000);
		// A tap, as well as a key, leaves the loading screen once the prompt shows.
		Host.tap(88, 110);
		Host.waitFor("the menu", () -> Host.current() == midlet.mainCanvas);
	}

	@Test
	public void leftAndRightStopAtTheEndsAndFireOrATapActivates() throws Exception {
		MainCanvas menu = Host.menu();
		// Five presses reach the first item from any of the five, and the index does not go below
		// 0.
		for (int i = 0; i < 5; i++) {
			Host.press(-3);
		}
		assertEquals(0, Host.number(menu, "selectedIndex"));
		for (int i = 0; i < 5; i++) {
			Host.press(-4);
		}
		assertEquals(4, Host.number(menu, "selectedIndex"));
		Host.press(-3);
		assertEquals(3, Host.number(menu, "selectedIndex"));
		// Fire on index 3, which is Info, opens screen 2.
		Host.press(-5);
		Host.waitFor("the info screen", () -> Host.number(menu, "screen") == 2);
		Host.press(-7);
		// Tapping High Score at x 26 also moves selectedIndex to that item, 1.
		Host.tap(26, 165);
		Host.waitFor("the score screen", () -> Host.number(menu, "screen") == 1);
		assertEquals(1, Host.number(menu, "selectedIndex"));
	}

	@Test
	public void soundSwitchesWithTheIconAndPlaysWhileARunIsOn() throws Exception {
		F1Midlet midlet = Host.midlet();
		MainCanvas menu = Host.menu();
		int on = Host.colour("/res/btn/soundOn.png");
		int off = Host.colour("/res/btn/soundOff.png");
		boolean wasOn = menu.isSound;
		// '#' switches the sound whichever screen element is selected.
		Host.press(Canvas.KEY_POUND);
		assertEquals(!wasOn, menu.isSound);
		// Switched back where it had been on, so the test goes on with sound on and its icon
		// drawn.
		if (wasOn) {
			Host.press(Canvas.KEY_POUND);
		}
		Host.waitFor("the sound-on icon", () -> Host.pixel(132, 21) == on);

		// Playing with sound on loads the music and starts it.
		Host.tap(88, 110);
		Player music = ((SoundHandler) Host.get(midlet.canvas, "soundHandler")).player;
		assertNotNull("the music loads", music);
		assertEquals(Player.STARTED, music.getState());
		Host.press(-5);
		Host.press(-6);
		// A stopped Player goes back to PREFETCHED, so this state shows a stop and not a close.
		assertEquals("pause stops it", Player.PREFETCHED, music.getState());
		Host.press(-6);
		assertEquals("resume starts it", Player.STARTED, music.getState());
		Host.press(-7);
		assertEquals("back stops it", Player.PREFETCHED, music.getState());
		// A fresh SoundHandler loads the same file twice, to show that the second load closes the
		// first player.
		SoundHandler sounds = new SoundHandler(midlet);
		sounds.loadSound("/res/bg.mid", 2);
		Player first = sounds.player;
		sounds.loadSound("/res/bg.mid", 2);
		assertEquals("a new load closes the old player", Player.CLOSED, first.getState());

		// The tap leaves sound off for the tests that follow.
		Host.tap(132, 21);
		assertFalse(menu.isSound);
		Host.waitFor("the sound-off icon", () -> Host.pixel(132, 21) == off);
	}

	@Test
	public void aRunStoresItsScoreOnlyWhenItBeatsTheBestWhichTheScoreScreenShows() throws Exception {
		F1Midlet midlet = Host.midlet();
		Host.menu();
		// Stores 1 as the best, so any run that reaches 2 beats it.
		Configuration.Set("Score", "1");
		Host.tap(88, 110);
		Host.press(-5);
		Host.waitFor("a score of 2", () -> Host.number(midlet.canvas, "score") >= 2);
		// Leaving the run with -7 is what stores its score.
		Host.press(-7);
		String best = Configuration.Get("Score");
		assertTrue(Integer.parseInt(best) >= 2);

		Host.tap(88, 110);
		Host.press(-5);
		// Started and left at once, so its score stays below the stored best.
		Host.press(-7);
		assertEquals("a lower score is not stored", best, Configuration.Get("Score"));

		// A restart makes the score screen read the best from the record store, not from memory.
		Host.restart();
		MainCanvas menu = Host.menu();
		Host.tap(26, 165);
		Host.waitFor("the score screen", () -> Host.number(menu, "screen") == 1);
		assertEquals(Integer.parseInt(best), Host.number(menu, "highscore"));
		Host.tap(160, 210);
		assertEquals(0, Host.number(menu, "screen"));
	}

	@Test
	public void infoOpensAndBackByKeyOrTapReturnsToTheMenu() throws Exception {
		MainCanvas menu = Host.menu();
		int info = Host.colour("/res/btn/info.png");
		Host.tap(108, 165);
		// The info image fills the top-left corner, so its colour at (5, 5) shows the screen is
		// drawn.
		Host.waitFor("the info screen", () -> Host.pixel(5, 5) == info);
		Host.press(-7);
		assertEquals(0, Host.number(menu, "screen"));
		Host.tap(108, 165);
		Host.waitFor("the info screen", () -> Host.number(menu, "screen") == 2);
		Host.tap(160, 210);
		assertEquals(0, Host.number(menu, "screen"));
	}

	@Test
	public void moreGamesHandsItsUrlToThePlatformAndAnEmptyOneFallsBack() throws Exception {
		List<String> urls = new Vector<String>();
		// The host reports a platform request as a message; the listener keeps the text after its
		// first colon.
		Message.addListener((level, title, text, error) -> urls.add(text.substring(text.indexOf(':') + 1).trim()));
		F1Midlet midlet = Host.midlet();
		Host.menu();
		Host.tap(67, 165);
		Host.waitFor("the more-games URL", () -> urls.contains("http://moreapps.example/moreApp/smfa.html"));
		midlet.iOpenUrl("");
		Host.waitFor("the home page URL", () -> urls.contains(""));
	}

	@Test
	public void exitGoesThroughTheEndAdAndDestroysTheMidlet() throws Exception {
		F1Midlet midlet = Host.midlet();
		Host.menu();
		// settle stops waiting once the current MIDlet changes, so the tap returns as soon as the
		// MIDlet is gone.
		Host.tap(149, 165);
		assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
	}

	@Test
	public void onAnAsha501BackCommandGoesBackAndExitsFromTheMenu() throws Exception {
		Host.midlet();
		String platform = System.getProperty("microedition.platform");
		// Set before the restart, so the new MIDlet starts with this platform and builds
		// backCommand.
		System.setProperty("microedition.platform", "Nokia Asha 501");
		try {
			F1Midlet midlet = Host.restart();
			MainCanvas menu = Host.menu();
			Command back = (Command) Host.get(menu, "backCommand");
			assertNotNull(back);
			int info = Host.colour("/res/btn/info.png");
			Host.tap(108, 165);
			Host.waitFor("the info screen", () -> Host.number(menu, "screen") == 2);
			// On this platform no back button is drawn, so the info image's colour shows where it
			// would be.
			Host.waitFor("no back button", () -> Host.pixel(160, 210) == info);
			// The command goes through callSerially, so it is handled on the host's event thread
			// before settle returns.
			Host.send(display -> display.getDisplay().callSerially(() -> display.commandAction(back, menu)));
			assertEquals(0, Host.number(menu, "screen"));
			// Back from the menu itself exits the MIDlet.
			Host.send(display -> display.getDisplay().callSerially(() -> display.commandAction(back, menu)));
			assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
		} finally {
			System.setProperty("microedition.platform", platform);
		}
	}

	@Test
	public void upAndDownStepTheAdCursorBetweenZeroAndTwo() throws Exception {
		MainCanvas menu = Host.menu();
		// Down goes from 0 to 1, then to 2, and stays at 2; up then goes back down to 0 and stays
		// there.
		int[] down = { 1, 2, 2 };
		for (int i = 0; i < down.length; i++) {
			Host.press(-2);
			assertEquals(down[i], Host.number(menu, "selectedAd"));
		}
		int[] up = { 1, 0, 0 };
		for (int i = 0; i < up.length; i++) {
			Host.press(-1);
			assertEquals(up[i], Host.number(menu, "selectedAd"));
		}
	}
}
