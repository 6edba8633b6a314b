/*
 * Checks the game's rules one by one on a LodoView with content loaded but no frame loop, so its
 * state changes only when a test calls a method or taps. Tests set board arrays and fields through
 * Game's reflection helpers, then call playDice, DoFire, UseTalis, a private method or the touch
 * handler, and read the fields back. seeds(), cowries() and talis() return the view's own arrays,
 * so writing into them changes the board. Where a frame step is needed, a LodoThread is built by
 * hand and its private OnUpdate or doDraw is invoked once.
 */
package com.dortelio.lodo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, driven through LodoView's own methods and touch handlers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Game {
	/**
	 * The player's tile in the current round, read after StartRound.
	 */
	int tile;

	/** LodoView with its content loaded, on a 480x800 screen, and no frame loop. */
	void content() {
		create();
		// Set before LoadContent, since the touch coordinates below are taken on a 480x800 screen.
		LodoView.deviceWidth = 480;
		LodoView.deviceHeight = 800;
		view.LoadContent();
	}

	/** A four (or two) player round on the player's turn, every seed asleep. */
	void round(boolean two) {
		content();
		view.isTwoPlayers = two;
		// The game is started as new and the round set up through the private StartRound. The turn
		// is then forced to the player at status 35, without a roll.
		view.startNewGame();
		call("StartRound");
		tile = i("playerTile");
		set("playersTurn", tile);
		set("status", 35);
	}

	int[] seeds() {
		return (int[]) get("boardSeeds");
	}

	int[] cowries() {
		return (int[]) get("boardCowries");
	}

	int[] talis() {
		return (int[]) get("boardTalis");
	}

	/** Rolls (stored one less than shown), the die and seed chosen, at status 38. */
	void play(int seed, int dice, Integer... rolls) {
		// A mutable list, as playing a die removes it from rolls.
		view.rolls = new ArrayList<>(Arrays.asList(rolls));
		set("selectedSeed", seed);
		set("selectedDice", dice);
		set("status", 38);
	}

	void confirm(String title, boolean yes) {
		assertTrue(view.showConfirm);
		assertEquals(title, view.title);
		// Sets the answer as a yes or no tap would, then DoFire acts on it.
		view.landerAlpha.messageStatus = yes ? LanderAlpha.YES : LanderAlpha.NO;
		view.DoFire();
	}

	@Test
	public void dice_sleepingSeedNeedsSixHomeLanesStopAtTheirEndCompletedNeverMoves() {
		round(false);
		// A sleeping seed needs die index 5, a six, while a seed at 30 may use it. Each lane
		// square takes at most the die that reaches the lane's end: from 102 die 2, a three, fits
		// and die 3 overshoots.
		assertTrue(view.canPlayDice(5, LanderAlpha.SLEEPING));
		assertFalse(view.canPlayDice(4, LanderAlpha.SLEEPING));
		assertTrue(view.canPlayDice(5, 30));
		int[][] lanes = { { 102, 2 }, { 110, 0 }, { 112, 4 }, { 120, 2 } };
		for (int[] lane : lanes) {
			assertTrue("last die for " + lane[0], view.canPlayDice(lane[1], lane[0]));
			assertFalse("overshoot from " + lane[0], view.canPlayDice(lane[1] + 1, lane[0]));
		}
		assertFalse(view.canPlayDice(0, LanderAlpha.COMPLETED));
	}

	@Test
	public void forward_eachSeatTurnsIntoItsHomeLaneOthersPassAndWrap() {
		round(false);
		int[][] turns = { { 0, 50, 100 }, { 1, 11, 106 }, { 2, 24, 112 }, { 3, 37, 118 } };
		for (int[] turn : turns) {
			set("playersTurn", turn[0]);
			// Worked: seat 2 at 24 moving one lands on 112, and element 0 must equal homezone[(112
			// - 100) * 2], that is homezone[24].
			int[] steps = (int[]) call("forward", 1, turn[1]);
			assertEquals("seat " + turn[0], turn[2], steps[2]);
			assertEquals(LanderAlpha.homezone[(turn[2] - 100) * 2], steps[0]);
		}
		set("playersTurn", 1);
		// Seat 1 passes 50 into 51, and two steps from 51 end on 1.
		assertEquals(51, ((int[]) call("forward", 1, 50))[2]);
		int[] wrap = (int[]) call("forward", 2, 51);
		assertEquals(1, wrap[wrap.length - 1]);
		assertEquals(13, ((int[]) call("forward", 6, LanderAlpha.SLEEPING))[2]);
	}

	@Test
	public void pecking_playerConfirmsOrDeclinesOpponentPecksAtOnce() {
		round(false);
		seeds()[0] = 10;
		seeds()[4] = 13;
		// Seed 0 at 10 with die 2, a three, lands on 13 where opponent seed 4 stands.
		play(0, 0, 2);
		view.playDice();
		confirm("Pecking", false);
		assertEquals(38, i("status"));
		// Declining keeps the die unplayed at status 38 and the seed where it was, so the same
		// move can be played again.
		assertEquals(10, seeds()[0]);
		view.playDice();
		confirm("Pecking", true);
		assertEquals(LanderAlpha.SLEEPING, seeds()[4]);
		assertEquals("the pecking seed makes a homerun", LanderAlpha.COMPLETED, seeds()[0]);
		assertEquals(22, cowries()[tile]);

		seeds()[1] = 20;
		seeds()[5] = 17;
		set("playersTurn", 1);
		// Seat 1's seed 5 at 17 with a three reaches 20, where seed 1 stands. An opponent gets no
		// confirm, and the pecked seed sleeps at once.
		play(5, 0, 2);
		view.playDice();
		assertFalse(view.showConfirm);
		assertEquals(LanderAlpha.SLEEPING, seeds()[1]);
		assertEquals(2, cowries()[1]);
	}

	@Test
	public void undo_putsThePlayedDieAndSeedBackThenHasNothingToUndo() {
		round(false);
		seeds()[0] = 10;
		play(0, 0, 2, 4);
		view.playDice();
		// 10 plus the shown three is 13; the played die leaves rolls.
		assertEquals(13, seeds()[0]);
		assertEquals(Arrays.asList(4), view.rolls);
		// The undo tap puts back both the seed's square and the die, ahead of the one left, and
		// empties moves.
		tap(300, 60);
		assertEquals(10, seeds()[0]);
		assertEquals(Arrays.asList(2, 4), view.rolls);
		assertTrue(view.moves.isEmpty());
		view.undoDice();
		assertTrue(view.showMessage);
		assertEquals("You have no move(s) to undo", view.message);
	}

	@Test
	public void shop_buysWithCowriesAndRefusesWhenShort() {
		round(false);
		set("status", 25);
		// Shop rows are 138 pixels apart from y 75 and tapped 60 into the row: row 2 at y 411, row
		// 3 at y 549.
		tap(240, 75 + 138 * 2 + 60);
		confirm("TALIS DOUBLE SIX", true);
		assertEquals(2, talis()[tile]);
		// Talisman 2 is bought with cowries and play moves on to status 35.
		assertEquals(10, cowries()[tile]);
		assertEquals(35, i("status"));
		set("status", 25);
		tap(240, 75 + 138 * 3 + 60);
		confirm("TALIS PECKING", true);
		// Short of cowries, the purchase is refused and talisman and cowries stay as they were.
		assertEquals("LOW COWRIES", view.title);
		assertEquals(2, talis()[tile]);
		assertEquals(10, cowries()[tile]);
	}

	@Test
	public void talisman_usedOnTheTurnOrKeptWhenItCannotWork() {
		round(false);
		talis()[tile] = 0;
		set("status", 36);
		// (350, 100) offers the talisman at status 36, before the roll.
		tap(350, 100);
		confirm("USE TALIS FIVE", true);
		// Talisman 0 cannot be used at this point; it is kept and the status stays at 36.
		assertEquals("Cannot use talis", view.title);
		assertEquals(0, talis()[tile]);
		assertEquals(36, i("status"));

		talis()[tile] = 2;
		view.showMessage = false;
		tap(350, 100);
		confirm("USE TALIS DOUBLE SIX", true);
		assertEquals(37, i("status"));
		// Talisman 2 sets both dice to 5, a double six, spends itself to -1 and finishes the roll
		// at status 37.
		assertEquals(-1, talis()[tile]);
		assertEquals(5, i("outcome1"));
		assertEquals(5, i("outcome2"));

		talis()[tile] = 1;
		set("outcome1", 0);
		set("outcome2", 3);
		call("UseTalis");
		// Talisman 1 turns the lower die, 0, into a six and leaves the other.
		assertEquals("the lower die becomes a six", 5, i("outcome1"));
		assertEquals(3, i("outcome2"));

		talis()[tile] = 3;
		seeds()[0] = 10;
		seeds()[4] = 15;
		call("UseTalis");
		// Worked: seed 0 at 10 and the enemy at 15 are 5 apart, so the shown dice, each stored one
		// less, must add up to 5.
		assertEquals("the dice reach the enemy", 5, i("outcome1") + 1 + i("outcome2") + 1);
		assertEquals(-1, talis()[tile]);

		// From 46 to 51 and from 48 to 6 the way turns into the player's home lane, so the
		// talisman is kept and the roll still waits at 36.
		for (int[] past : new int[][] { { 46, 51 }, { 48, 6 } }) {
			talis()[tile] = 3;
			set("status", 36);
			seeds()[0] = past[0];
			seeds()[4] = past[1];
			call("UseTalis");
			assertEquals("the way to " + past[1] + " turns into the home lane", 3, talis()[tile]);
			assertEquals(36, i("status"));
		}
	}

	@Test
	public void computerChase_takesOnlyAMoveItAccepts() {
		round(false);
		int[] at = { 30, 10, 45, 0, 40, 16, 1 };
		// Seeds 0 to 6 get the squares listed in at, in order; the player moves seeds 0 to 2
		// against enemies 4 to 6 with one die, a four.
		System.arraycopy(at, 0, seeds(), 0, at.length);
		view.rolls = new ArrayList<>(Arrays.asList(3));
		assertTrue((Boolean) call("chaseEnemy", new ArrayList<>(Arrays.asList(0, 1, 2)), new ArrayList<>(Arrays.asList(4, 5, 6))));
		assertEquals("seeds 1 and 2 would land closer than a four behind", 0, i("selectedSeed"));
	}

	@Test
	public void sixHelp_givesASixAfterTheSetNumberOfTurnsWithNothingInTransit() {
		round(false);
		int[] counts = (int[]) get("sixHelpCount");
		counts[tile] = 4;
		// nextPlayer adds one to the player's count, 4 to 5, after which rollDice replaces die 0
		// with 5, a six.
		view.nextPlayer();
		assertEquals(5, counts[tile]);
		set("playersTurn", tile);
		set("outcome1", 0);
		set("outcome2", 1);
		call("rollDice");
		assertEquals(5, i("outcome1"));
		// Back at 4 the count is short, so the roll keeps its 0.
		counts[tile] = 4;
		set("outcome1", 0);
		call("rollDice");
		assertEquals(0, i("outcome1"));
	}

	@Test
	public void roundEnd_finishersArePlacedAndTheThirdEndsTheRound() {
		round(false);
		// Seats 0 and 1 have three seeds home and the player's fourth on 104 plays die 0; that
		// finish ends the round at status 23 with the places shown.
		Arrays.fill(seeds(), 0, 3, LanderAlpha.COMPLETED);
		seeds()[3] = 104;
		seeds()[4] = seeds()[5] = LanderAlpha.COMPLETED;
		Arrays.fill(seeds(), 12, 15, LanderAlpha.COMPLETED);
		play(3, 0, 0);
		view.playDice();
		assertEquals(23, i("status"));
		assertArrayEquals(new int[] { 1, 3, 4, 2 }, (int[]) get("positions"));
		assertFalse(view.gameRunning);

		round(false);
		// A second round in which the others have finished; seat 3's last seed reaching home
		// leaves the player last.
		System.arraycopy(new int[] { 4, 1, 2, 4 }, 0, get("positions"), 0, 4);
		Arrays.fill(seeds(), 4, 12, LanderAlpha.COMPLETED);
		Arrays.fill(seeds(), 12, 15, LanderAlpha.COMPLETED);
		seeds()[15] = 122;
		set("playersTurn", 3);
		play(15, 0, 0);
		view.playDice();
		assertEquals(23, i("status"));
		assertEquals("the player came last", 4, ((int[]) get("positions"))[tile]);
	}

	@Test
	public void score_nextStageOrAtTheLastHighscoresAndCredits() {
		round(false);
		set("status", 27);
		view.DoFire();
		// DoFire on the score goes to the next stage, 3, on the journey.
		assertEquals(3, i("currentStage"));
		assertEquals(39, i("status"));
		set("currentStage", 17);
		set("numberOfWins", 100);
		set("status", 27);
		// At stage 17 the score goes to credits, status 14, and 100 wins take rank 3 of the
		// highscores.
		view.DoFire();
		assertEquals(14, i("status"));
		assertEquals(100, ((int[]) get("highscores"))[3]);
	}

	@Test
	public void specialNames_cheaterStartsAtTheLastStageTalisman007PlaysTheDemon() {
		content();
		// "cheater" starts at stage 17; "TALISMAN007" starts at stage 2 as the demon and is
		// renamed.
		view.highscoreName = "cheater";
		view.startNewGame();
		assertEquals(17, i("currentStage"));
		view.highscoreName = "TALISMAN007";
		view.startNewGame();
		assertEquals(2, i("currentStage"));
		assertTrue(view.isJavaDemon);
		assertEquals("IAmJava>=)", view.highscoreName);
	}

	@Test
	public void lastStage_IAmJavaTakesATalismanOnEachOfItsRolls() throws Exception {
		content();
		view.highscoreName = "CHEATER";
		view.startNewGame();
		call("StartRound");
		// The seat after the player's, whose name at the last stage is the one asserted.
		int boss = (i("playerTile") + 1) % 4;
		assertEquals("IAmJava>=)", LanderAlpha.players[((int[]) get("playerNames"))[boss]]);
		// A frame thread that is built but never started, so OnUpdate runs once, on this thread.
		LodoView.LodoThread frames = view.new LodoThread(view.holder, lodo.activity());
		set("playersTurn", boss);
		set("status", 36);
		talis()[boss] = -1;
		Method update = LodoView.LodoThread.class.getDeclaredMethod("OnUpdate");
		update.setAccessible(true);
		update.invoke(frames);
		// One update at status 36 gives the boss a talisman of 1 or more, from -1.
		assertTrue(talis()[boss] >= 1);
	}

	@Test
	public void highscores_entryTakesItsRankTiesGoBelowAndItIsKept() {
		content();
		view.highscoreName = "Tie";
		set("numberOfWins", 102);
		// 102 wins tie the score at rank 2 and the entry goes below it, at rank 3; the table stays
		// at 15 scores. 5 wins place nowhere, shown by -100.
		call("checkHighscores");
		assertEquals(3, i("position"));
		view.LoadHighscores();
		assertEquals("Tie", view.highscoreNames[3]);
		int[] scores = (int[]) get("highscores");
		assertEquals(102, scores[2]);
		assertEquals(102, scores[3]);
		assertEquals(93, scores[4]);
		assertEquals(15, scores.length);
		set("numberOfWins", 5);
		call("checkHighscores");
		assertEquals(-100, i("position"));
	}

	@Test
	public void savedGame_aTurnInPlayComesBackWithItsRollsAndMoves() {
		round(false);
		seeds()[0] = 10;
		play(0, 0, 2, 5);
		view.playDice();
		int[] board = seeds().clone();
		// saveGameData writes through the editor, so the editor is opened before it and committed
		// after it.
		view.editor = LodoView.settings.edit();
		view.saveGameData("savedgame");
		view.editor.commit();
		view.startNewGame();
		assertTrue(view.loadGameData("savedgame"));
		assertArrayEquals(board, seeds());
		assertEquals(Arrays.asList(5), view.rolls);
		// moves holds the played move, 0 0 3 10, and rolls the unplayed five; the load goes back
		// to status 38.
		assertEquals(Arrays.asList(0, 0, 3, 10), view.moves);
		assertEquals(38, i("status"));
	}

	@Test
	public void leaveAndReturn_theJourneyOfANewGameIsKept() {
		content();
		view.startNewGame();
		int[] journey = ((int[]) get("journey")).clone();
		// Deactivating and loading content again must keep the journey of a game not yet played.
		view.lodoDeactivated();
		view.LoadContent();
		view.lodoActivated();
		assertEquals(39, i("status"));
		assertArrayEquals(journey, (int[]) get("journey"));
	}

	@Test
	public void nameKeyboard_capsSixteenSymbolsCountingASmileyAsOne() {
		content();
		set("status", 15);
		// Fifteen letters plus a smiley make sixteen symbols, the limit; a further smiley is
		// refused.
		view.highscoreName = "abcdefghijklmno";
		tap(24, 760);
		tap(40, 160);
		assertEquals("abcdefghijklmno:)", view.highscoreName);
		tap(24, 520);
		tap(24, 760);
		tap(40, 160);
		assertEquals("abcdefghijklmno:)", view.highscoreName);
		tap(440, 680);
		assertEquals("abcdefghijklmno", view.highscoreName);
		tap(72, 760);
		// (408, 680) is still backspace, at its left edge.
		tap(408, 680);
		assertEquals("the backspace key's left edge", "abcdefghijklmn", view.highscoreName);
		tap(456, 600);
		assertTrue("the second row's right end types no key", view.highscoreName.length() <= 14);
	}

	/** The red of row y in a frame that LodoThread draws at this status, with a message or none. */
	int[] row(int status, String message, int y) throws Exception {
		// Builds a frame thread that is never started and calls its private doDraw once, on a
		// 480x800 bitmap.
		LodoView.LodoThread frames = view.new LodoThread(view.holder, lodo.activity());
		set("status", status);
		view.showMessage = message != null;
		view.title = "x";
		view.message = message;
		Method draw = LodoView.LodoThread.class.getDeclaredMethod("doDraw", Canvas.class);
		draw.setAccessible(true);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		draw.invoke(frames, new Canvas(screen));
		int[] red = new int[480];
		for (int x = 0; x < 480; x++)
			red[x] = Color.red(screen.getPixel(x, y));
		return red;
	}

	@Test
	public void drawing_profileTileFramePulsesGreyAMessageLineWithSmileysIsCentred() throws Exception {
		content();
		set("v1", 40);
		assertTrue("the frame above the tiles", row(5, null, 417)[240] > 50);

		// The columns where the two frames differ span the smileys; their middle must be within 2
		// pixels of 240.
		int[] plain = row(7, "", 58), smileys = row(7, ":):):)", 58);
		int left = 0, right = 479;
		while (plain[left] == smileys[left])
			left++;
		while (plain[right] == smileys[right])
			right--;
		assertEquals("the line's middle", 240, (left + right) / 2, 2);
	}

	@Test
	public void javaSprite_refusesAFrameSizeThatDoesNotDivideTheSheet() throws Exception {
		Bitmap sheet = Bitmap.createBitmap(72, 30, Bitmap.Config.ARGB_8888);
		// 72 divides by 24 and 30 by 30, so a 24x30 frame is accepted; 25 and 29 divide neither
		// and are refused.
		assertEquals(24, new JavaSprite(null, sheet, 24, 30).getWidth());
		for (int[] size : new int[][] { { 25, 30 }, { 24, 29 } })
			try {
				new JavaSprite(null, sheet, size[0], size[1]);
				fail("accepted " + size[0] + "x" + size[1]);
			} catch (Exception e) {
				assertTrue(e.getMessage().startsWith("Invalid"));
			}
	}
}
