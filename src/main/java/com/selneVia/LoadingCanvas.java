/*
 * Runs a startup splash on a full-screen canvas whose phase depends on how many times paint has
 * run, not on elapsed time. The constructor loads and scales the images, then starts a Timer that
 * runs a LoadingAnimation task, given this canvas, once per second. Paint shows the logo on black
 * for its first two calls and the splash image after that. When showPrompt is set, a strip with a
 * prompt appears once count passes limit. From then on, a key or tap cancels the timer and hands
 * control to the midlet's main canvas.
 */
package com.selneVia;

import com.game.CommanFunctions;
import com.game.F1Midlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen shown at startup: a logo frame first, then the scaled splash image, and, when
 * showPrompt is set, a prompt to continue once enough repaints have passed.
 */
public class LoadingCanvas extends Canvas {

	private int height;
	private int width;

	private Timer timer;

	private Image splash;
	private Image smBanner;
	private Image applicationName;

	private int nameX;
	private int nameY;
	private int nameAnchor;
	private F1Midlet mmd;

	/**
	 * The prompt uses this small system font, and its height sets the height of the prompt strip.
	 */
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/**
	 * Counts calls to paint; it decides which image is shown and whether input is accepted yet.
	 */
	private int count = 0;

	public boolean showPrompt = false;
	/**
	 * The prompt and input are enabled only once count is above this value, which is from the
	 * sixth paint onward.
	 */
	private int limit = 5;

	public LoadingCanvas(F1Midlet md, boolean showPrompt) {
		System.out.println("code is coming here");
		setFullScreenMode(true);
		this.showPrompt = showPrompt;
		this.mmd = md;

		height = getHeight();
		width = getWidth();

		nameX = width / 2;
		nameY = height / 2;
		nameAnchor = Graphics.HCENTER | Graphics.TOP;
		try {
			System.out.println("scale load mgs");
			splash = Image.createImage("/res/splash/splash.png");
			smBanner = Image.createImage("/res/splash/logo.png");
			System.out.println("scale image");
			// The splash is stretched to exactly the canvas size; if loading or scaling throws,
			// the exception is printed and construction still goes on to start the timer.
			splash = CommanFunctions.scale(splash, width, height);
		} catch (Exception e) {
			System.out.println(e);
		}
		startTimer();
	}

	public void setNameXYCord(int x, int y) {
		nameX = x;
		nameY = y;
	}

	public void setNameAnchor(int anchor) {
		nameAnchor = anchor;
	}

	public void setNameXYCord() {

	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First run at once, then every 1000 ms; the null check keeps a second call from
			// starting another timer.
			timer.schedule(new LoadingAnimation(this), 0, 1 * 1000);
		}
	}

	private void endTimer() {
		System.out.println("call logo");
		if (timer != null) {
			timer.cancel();
			// Clearing the reference lets startTimer create a fresh timer if it is ever called
			// again.
			timer = null;
		}

	}

	public void paint(Graphics g) {

		g.setFont(font);

		// Incremented before anything is drawn, so the first paint already sees count 1.
		count++;

		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		// With count 1 or 2 the black fill and logo below cover this, so the splash shows from the
		// third paint; if the logo failed to load, the white background is what shows for those
		// first paints.
		if (count > 2)
			g.drawImage(splash, width / 2, 0, Graphics.HCENTER | Graphics.TOP);

		if (count <= 2 && smBanner != null) {
			g.setColor(0);
			g.fillRect(0, 0, width, height);
			g.drawImage(smBanner, width / 2, height / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}

		if (showPrompt == true && count > limit) {
			// Wider screens get the longer text and a taller strip: with a 12 px font the strip is
			// 32 px high and the text starts 22 px above the bottom, against 17 px and 20 px on
			// narrow screens.
			if (width > 128) {
				g.setColor(0x000000);
				g.fillRect(0, height - (font.getHeight() + 20), width,
						font.getHeight() + 20);
				g.setColor(0xffffff);
				g.drawString("Press Any Key/Touch Screen", width / 2, height
						- (font.getHeight() + 10), Graphics.HCENTER
						| Graphics.TOP);
			} else {
				g.setColor(0x000000);
				g.fillRect(0, height - (font.getHeight() + 5), width,
						font.getHeight() + 5);
				g.setColor(0xffffff);
				g.drawString("Press Any Key", width / 2, height
						- (font.getHeight() + 8), Graphics.HCENTER
						| Graphics.TOP);
			}
		}

	}

	protected void pointerPressed(int x, int y) {
		// Input before the prompt appears, or with showPrompt false, is ignored; the timer is
		// cancelled before switching so it stops repainting this canvas.
		if (count > limit && showPrompt == true) {
			endTimer();
			mmd.callMainCanvas();
		}
	}

	protected void keyPressed(int keyCode) {
		if (count > limit && showPrompt == true) {
			endTimer();
			mmd.callMainCanvas();
		}

	}

	public void myPaint() {
		repaint();
	}

}
