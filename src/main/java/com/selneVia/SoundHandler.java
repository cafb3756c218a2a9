package com.selneVia;

import com.game.F1Midlet;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler {
	F1Midlet md;
	/* For sound */
	public Player player;
	VolumeControl vc;
	InputStream startingTune;
	byte[] startingBytes;
	int crossedbullet = 0;
	public int isSound;

	public SoundHandler(F1Midlet md) {
		this.md = md;
		isSound = 1;
	}

	/**
	 * Needs loadSound to have created the player first. The volume is always set to 100, but
	 * playback happens only when isSound is 1.
	 */
	public void playSound(int loop) {
		vc = (VolumeControl) player.getControl("VolumeControl");
		vc.setLevel(100);
		if (isSound == 1) {
			try {
				// Stopping first lets the sound restart from the current call with the new loop
				// count.
				player.stop();
				player.setLoopCount(loop);
				player.start();
			} catch (Exception e) {

			}
		}
	}

	public void stopSound() {

		try {

			player.stop();
		} catch (Exception e2) {

		}
	}

	/**
	 * Type 1 is WAV, type 2 MIDI; any other type passes an empty content type. Prefetching here
	 * cuts the delay when the sound first plays. The previous player is closed first, and a
	 * sound that fails to load leaves no player.
	 */
	public void loadSound(String path, int type) {
		try {
			if (player != null) {
				player.close();
			}
			String contentType = "";
			if (type == 1) {
				contentType = "audio/wav";
			} else if (type == 2) {
				contentType = "audio/midi";
			}
			player = Manager.createPlayer(getClass()
					.getResourceAsStream(path), contentType);
			player.setLoopCount(1);
			player.realize();
			player.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.close();
			}
			player = null;
		}
	}
}
