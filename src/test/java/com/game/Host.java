package com.game;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.selneVia.LoadingCanvas;
import com.selneVia.MainCanvas;

/**
 * Runs F1 in MicroEmulator's Headless host, once for all tests, and hands it keys and taps as the
 * device does.
 */
class Host {

	/** The MIDlet now running, started or started again where the last one was destroyed. */
	static synchronized F1Midlet midlet() throws Exception {
		// No emulator yet: start Headless with F1 on the system class loader, so that the F1Midlet
		// the tests cast to is the same class.
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] { "--appclassloader", "system", F1Midlet.class.getName() });
		} else if (!(MIDletBridge.getCurrentMIDlet() instanceof F1Midlet)) {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		waitFor("the first screen", () -> MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet())
				.getDisplayAccess().getCurrent() != null);
		return (F1Midlet) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Starts the MIDlet anew, as the player does. The old one leaves by its own Exit, past its
	 * loading screen and out of its run, so that its timers, which run on, paint no screen and
	 * store no score.
	 */
	static F1Midlet restart() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() instanceof F1Midlet) {
			menu();
			// Exit on the menu.
			tap(149, 165);
		}
		return midlet();
	}

	static DisplayAccess display() throws Exception {
		return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
	}

	static Displayable current() throws Exception {
		return display().getCurrent();
	}

	static void press(int key) throws Exception {
		send(display -> {
			display.keyPressed(key);
			// Released at once, so no key stays held for later ticks.
			display.keyReleased(key);
		});
	}

	static void tap(int x, int y) throws Exception {
		send(display -> {
			display.pointerPressed(x, y);
			display.pointerReleased(x, y);
		});
	}

	/** Hands input to the display, and waits until the host has handled it. */
	static void send(Consumer<DisplayAccess> input) throws Exception {
		DisplayAccess display = display();
		input.accept(display);
		settle(display);
	}

	/**
	 * Waits until the host's event thread has handled all the input handed to the display so far,
	 * or the MIDlet that it belongs to is gone.
	 */
	private static void settle(DisplayAccess display) throws Exception {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		CountDownLatch handled = new CountDownLatch(1);
		// Twice round the queue, so that what the input itself queued is handled too.
		display.getDisplay().callSerially(() -> display.getDisplay().callSerially(handled::countDown));
		// The 5 second limit applies only while the MIDlet lives. Once it is gone, for example
		// after Exit, the loop ends without the latch.
		long end = System.currentTimeMillis() + 5000;
		while (!handled.await(20, TimeUnit.MILLISECONDS) && MIDletBridge.getCurrentMIDlet() == midlet) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the host handles no input");
			}
		}
	}

	/** The colour of a pixel of the host's screen. */
	static int pixel(int x, int y) throws Exception {
		// The screen image is held in a private field of Common, so it is read by reflection.
		Field context = Common.class.getDeclaredField("emulatorContext");
		context.setAccessible(true);
		Image screen = ((EmulatorContext) context.get(MIDletBridge.getMicroEmulator()))
				.getDisplayComponent().getDisplayImage();
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/** The colour of a one-colour placeholder. */
	static int colour(String path) throws Exception {
		int[] rgb = new int[1];
		// The placeholder has one colour, so its top-left pixel stands for all of it.
		Image.createImage(path).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Brings the game to the main menu, through the loading screen where it shows. */
	static MainCanvas menu() throws Exception {
		F1Midlet midlet = midlet();
		if (current() instanceof MainGameCanvas) {
			// The right soft key leaves a run for the menu.
			press(-7);
		}
		if (current() instanceof LoadingCanvas) {
			// The loading screen only takes a key once count passes 5. A key before that does
			// nothing.
			waitFor("the prompt", () -> number(current(), "count") > 5);
			press(-5);
		}
		// Each right soft key press steps back one screen, until screen 0, the menu, shows.
		while (number(midlet.mainCanvas, "screen") != 0) {
			press(-7);
		}
		return midlet.mainCanvas;
	}

	static Object get(Object object, String name) throws Exception {
		return field(object, name).get(object);
	}

	static int number(Object object, String name) throws Exception {
		// Throws ClassCastException where the field is not an int.
		return ((Integer) get(object, name)).intValue();
	}

	static void set(Object object, String name, Object value) throws Exception {
		field(object, name).set(object, value);
	}

	private static Field field(Object object, String name) throws Exception {
		// Only fields declared on the object's own class are found, not those of a superclass.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
