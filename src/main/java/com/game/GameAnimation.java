package com.game;

import java.util.TimerTask;

/**
 * The Class GameAnimation. It update and repaint game canvas.
 */
public class GameAnimation extends TimerTask {
	
	public MainGameCanvas mainGame;
	
	/** Whether the game state is updated on each tick. */
	public boolean startTimer;

	/**
	 * Instantiates a new game animation.
	 *
	 * @param mainGame the main game
	 */
	public GameAnimation(MainGameCanvas mainGame) {
		this.mainGame = mainGame;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	public void run() {
		// Repaint still happens while paused, so the screen keeps redrawing without state changes.
		if(startTimer)
		mainGame.update();
		mainGame.repaint();
	}
}
