/*
 * Plays the racing run through the headless host, reading and writing the game's private fields by
 * name through Host. The helpers build on each other: run goes from the menu through Play to the
 * first key, pausedRun then pauses it, and crash places a hurdle ahead of the car and steps until
 * screen reads 2. A paused run moves only when step calls update, so tick counts in those tests
 * are exact, while the other tests wait on the game's own timer. All tests share one running
 * MIDlet, so each begins from whatever the last one left and relies on Host.menu to return to the
 * menu.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A run, played on the 176x220 screen of the host's default device: the pause and retry
 * button at (5, 210), the back button at (170, 210). A test that steps the game itself pauses the
 * run first, so that the game's own timer does not step it too.
 */
public class GameTest {

	/** Play from the menu, and the first key starts the run. */
	private static MainGameCanvas run() throws Exception {
		// Host.midlet starts the MIDlet only where none is running, so this is usually the one
		// earlier tests left behind.
		F1Midlet midlet = Host.midlet();
		Host.menu();
		Host.tap(88, 110);
		Host.press(-5);
		return midlet.canvas;
	}

	private static MainGameCanvas pausedRun() throws Exception {
		MainGameCanvas game = run();
		// While paused, the game's timer no longer advances the run, so only step moves it.
		Host.press(-6);
		return game;
	}

	/** Steps the game by one tick of its timer each, and paints it, which places the sprites. */
	private static void step(MainGameCanvas game, int ticks) {
		for (int i = 0; i < ticks; i++) {
			// update advances one tick; repaint followed by serviceRepaints paints at once, so
			// update and paint alternate as they do under the timer.
			game.update();
			game.repaint();
			game.serviceRepaints();
		}
	}

	private static Car car(MainGameCanvas game) throws Exception {
		// Fields are found by declared name at run time, so renaming one in MainGameCanvas breaks
		// these tests only when they run.
		return (Car) Host.get(game, "car");
	}

	private static int screen(MainGameCanvas game) throws Exception {
		// In these tests 1 means the run is on and 2 means game over.
		return Host.number(game, "screen");
	}

	/** Drives into a hurdle placed just ahead of the car; answers the score before the crash. */
	private static int crash(MainGameCanvas game) throws Exception {
		Car car = car(game);
		game.setHurdlePos(car.carX, car.carY - 200);
		game.generateHurdle(1);
		int score = -1;
		// Bounded at 20 ticks, so a hurdle that never reaches the car fails the assert below
		// instead of hanging. The score is read before each step, so it keeps the value from the
		// tick before the crash.
		for (int i = 0; i < 20 && screen(game) != 2; i++) {
			score = Host.number(game, "score");
			step(game, 1);
		}
		assertEquals("game over", 2, screen(game));
		return score;
	}

	@Test
	public void playOpensTheGameAndTheFirstKeyStartsTheRun() throws Exception {
		F1Midlet midlet = Host.midlet();
		Host.menu();
		Host.tap(88, 110);
		MainGameCanvas game = midlet.canvas;
		assertSame(game, Host.current());
		assertFalse("the prompt shows", game.startGame);
		Road road = (Road) Host.get(game, "road");
		// Read before the first key, to show that the road starts moving only once the run starts.
		int roadY = road.bgY1;
		Host.press(-5);
		assertTrue(game.startGame);
		// Not paused here, so the game's own timer plays the run.
		Host.waitFor("a score of 2", () -> Host.number(game, "score") >= 2);
		assertNotEquals("the road scrolls", roadY, road.bgY1);
	}

	@Test
	public void theScoreRisesEveryFifthTickAndTheSpeedIsTenFrom201UntilTheNextRun() throws Exception {
		MainGameCanvas game = pausedRun();
		int score = Host.number(game, "score");
		// Stepping until the score first changes finds where the run is in its five-tick cycle; no
		// more than five steps are needed.
		for (int i = 0; i < 5 && Host.number(game, "score") == score; i++) {
			step(game, 1);
		}
		score = Host.number(game, "score");
		step(game, 4);
		assertEquals(score, Host.number(game, "score"));
		step(game, 1);
		assertEquals(score + 1, Host.number(game, "score"));

		// Set to 199 and stepped until it reaches 200, the speed is still 8. Five more ticks give
		// 201 and speed 10, so the change follows 200 and does not come at it.
		Host.set(game, "score", Integer.valueOf(199));
		for (int i = 0; i < 5 && Host.number(game, "score") < 200; i++) {
			step(game, 1);
		}
		assertEquals(8, game.getSpeed());
		step(game, 5);
		assertEquals(201, Host.number(game, "score"));
		assertEquals(10, game.getSpeed());

		crash(game);
		// Retry with -6, start with -5, then pause the new run, so the ten ticks below are exact.
		Host.press(-6);
		Host.press(-5);
		Host.press(-6);
		step(game, 10);
		assertEquals("the next run starts slow again", 8, game.getSpeed());
	}

	@Test
	public void keysAndTouchesSteerTheCarWithinTheScreenUntilReleased() throws Exception {
		MainGameCanvas game = pausedRun();
		Car car = car(game);
		int x = car.carX;
		// A press with no release holds the key, so the car moves 8 pixels on each tick until the
		// release.
		Host.send(display -> display.keyPressed(-3));
		step(game, 1);
		assertEquals(x - 8, car.carX);
		Host.send(display -> display.keyReleased(-3));
		step(game, 1);
		assertEquals("released, it stops", x - 8, car.carX);

		int width = car.img[0].getWidth();
		// A touch right of the car steers right. At 8 pixels a tick, 15 ticks reach the right
		// edge, where carX stops at the screen width less the car's width.
		Host.send(display -> display.pointerPressed(150, 100));
		step(game, 15);
		assertEquals(game.getWidth() - width, car.carX);
		Host.send(display -> {
			display.pointerReleased(150, 100);
			display.pointerPressed(20, 100);
		});
		// 25 ticks cover the whole 176-pixel width at 8 a tick (22 ticks), so the car must stop at
		// 0 and not pass it.
		step(game, 25);
		assertEquals(0, car.carX);
		Host.send(display -> display.pointerReleased(20, 100));
		step(game, 1);
		assertEquals(0, car.carX);
	}

	@Test
	public void aCoinCountsOneAndTheFuelPickupGrowsTheLifeBarByFour() throws Exception {
		MainGameCanvas game = pausedRun();
		Car car = car(game);
		int coins = Host.number(game, "coin");
		// Lowered by ten first, so the bar is below its starting height when the pickup adds to
		// it.
		Host.set(game, "lifeHeight2", Integer.valueOf(Host.number(game, "lifeHeight2") - 10));
		int life = Host.number(game, "lifeHeight2");
		// Slot 0 is a coin, slot 1 the fuel pickup, both in the car's lane.
		game.setCoinPos(car.carX, car.carY - 100);
		game.generateCoin(2);
		// 25 ticks give both items time to scroll the 100 pixels down to the car.
		step(game, 25);
		assertEquals(coins + 1, Host.number(game, "coin"));
		assertEquals(life + 4, Host.number(game, "lifeHeight2"));
	}

	@Test
	public void theRoadEdgeDrainsTheLifeBarOneATickAndEmptyItEndsTheRun() throws Exception {
		MainGameCanvas game = pausedRun();
		Host.send(display -> display.keyPressed(-3));
		// Holding left, the car runs off the road; after 12 ticks it is on the edge, and from then
		// on each tick takes one from the bar.
		step(game, 12);
		int life = Host.number(game, "lifeHeight2");
		step(game, 1);
		assertEquals(life - 1, Host.number(game, "lifeHeight2"));
		// Bounded at 100 ticks. life keeps the value read before the last step, so the assert
		// below shows the run ended on the tick after the bar read 0.
		for (int i = 0; i < 100 && screen(game) == 1; i++) {
			life = Host.number(game, "lifeHeight2");
			step(game, 1);
		}
		// Released before the asserts, so a failure does not leave left held for later tests.
		Host.send(display -> display.keyReleased(-3));
		assertEquals("empty, the run ends", 0, life);
		assertEquals(2, screen(game));
	}

	@Test
	public void aHurdleEndsTheRunAndGameOverShowsItsScore() throws Exception {
		MainGameCanvas game = pausedRun();
		// Ten ticks first, so the score is at least two before the crash.
		step(game, 10);
		int score = crash(game);
		assertTrue(score >= 2);
		assertEquals(score, Host.number(game, "displayScore"));
	}

	@Test
	public void theLeftSoftKeyOrTheBottomLeftButtonPausesAndResumes() throws Exception {
		MainGameCanvas game = run();
		int paused = Host.colour("/res/game/gamePaused.png");
		Host.press(-6);
		assertTrue(Host.get(game, "isPaused") == Boolean.TRUE);
		int score = Host.number(game, "score");
		// The pause image is a single colour, so one pixel at the screen's centre tells whether it
		// is drawn.
		Host.waitFor("the Game Paused image", () -> Host.pixel(88, 110) == paused);
		// The timer keeps running for 600 ms, long enough that an unpaused run would have raised
		// the score.
		Thread.sleep(600);
		assertEquals("paused, the score stands", score, Host.number(game, "score"));
		Host.tap(5, 210);
		assertTrue(Host.get(game, "isPaused") == Boolean.FALSE);
		Host.waitFor("the score to rise", () -> Host.number(game, "score") > score);
	}

	@Test
	public void retryReadiesANewRunAndBackResetsTheRunAndOpensTheMenu() throws Exception {
		F1Midlet midlet = Host.midlet();
		MainGameCanvas game = pausedRun();
		step(game, 10);
		crash(game);
		// On game over, -6 retries: the game returns to screen 1 with a score of 0 and the start
		// prompt.
		Host.press(-6);
		assertEquals(1, screen(game));
		assertFalse("ready for a new run", game.startGame);
		assertEquals(0, Host.number(game, "score"));

		Host.press(-5);
		Host.press(-6);
		crash(game);
		// The back button on the game-over screen opens the menu.
		Host.tap(170, 210);
		assertSame(midlet.mainCanvas, Host.current());

		game = pausedRun();
		step(game, 10);
		// -7 leaves a paused run for the menu. Playing again must still give a fresh run that is
		// not paused.
		Host.press(-7);
		assertSame(midlet.mainCanvas, Host.current());
		Host.tap(88, 110);
		assertFalse(game.startGame);
		assertEquals(0, Host.number(game, "score"));
		assertTrue("the new run is not paused", Host.get(game, "isPaused") == Boolean.FALSE);
	}
}
