/*
 * Drives each job of the game end to end under Robolectric. Taps, back keys and dialog answers go
 * to LodoView, and Game's reflection helpers read its private state back. Each test reaches its
 * screen from the main menu through helpers that wait for a status value, and for the menus to
 * slide in, so a tap lands on a button at rest. Every wait polls the main looper and fails after
 * 20 seconds. Camera and file photos go through a Play host, whose follow runs the started
 * activity and brings LodoActivity back once that activity finishes.
 */
package com.dortelio.lodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One test a job of the game, each through LodoActivity and LodoView as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.PictureCamera.class)
public class JobsTest extends Game {
	/**
	 * True when every entry of menusX is 100, which these tests take as every menu button having
	 * slid fully in.
	 */
	boolean menusIn() {
		for (int x : (int[]) get("menusX"))
			if (x != 100)
				return false;
		return true;
	}

	void mainMenu() throws Exception {
		start();
		// Status 4 comes before the slide-in ends, so both conditions are needed before any menu
		// tap.
		await("the main menu", () -> i("status") == 4 && menusIn());
	}

	/** Taps row 0 to 3 of the menu once it has slid in; the menu slides out and then acts. */
	void menu(int row) throws Exception {
		// Waits for the slide-in first, since a moving button may not be under the tap. Rows are
		// 80 pixels apart from y 420, so row 0 is tapped at y 420 and row 3 at y 660.
		await("the menu in", this::menusIn);
		tap(300, 420 + 80 * row);
	}

	void menu(int row, int status) throws Exception {
		menu(row);
		// The menu slides out before it acts, so the new status shows up some frames after the tap
		// rather than at once.
		await("status " + status, () -> i("status") == status);
	}

	/** Taps row 0 to 3 of the menu and waits for the dialog it opens. */
	void dialog(int row) throws Exception {
		menu(row);
		// A dialog here is either a yes/no confirm or an OK message; either flag ends the wait.
		await("a dialog", () -> view.showConfirm || view.showMessage);
	}

	void moreMenu() throws Exception {
		mainMenu();
		// Row 3 of the main menu leads to status 6, the screen the settings, highscores and
		// credits tests start from.
		menu(3, 6);
	}

	void profile() throws Exception {
		mainMenu();
		// Row 1 of the main menu is the profile, status 5.
		menu(1, 5);
	}

	/**
	 * From the main menu: the profile's PLAY, the journey, the versus screen and the talisman
	 * shop's CONTINUE, until it is the player's move.
	 */
	void round() throws Exception {
		menu(1, 5);
		// The profile's PLAY button sits at y 675; status 39 is the journey.
		tap(300, 675);
		await("the journey", () -> i("status") == 39);
		tap(240, 400);
		await("the versus screen", () -> i("status") == 18);
		tap(240, 400);
		await("the talisman shop", () -> i("status") == 25);
		// CONTINUE at the bottom of the shop leaves without buying.
		tap(240, 757);
		// Status 35 also holds during an opponent's turn, so the wait needs playersTurn to match
		// playerTile as well.
		await("the player's move", () -> i("status") == 35 && i("playersTurn") == i("playerTile"));
	}

	/** Answers each message with OK and waits for the next one. */
	void messages(String... titles) throws Exception {
		for (String title : titles) {
			answer(true);
			// Each OK brings the next scripted message, checked by title, before the loop answers
			// it in turn.
			await(title, () -> title.equals(view.title) && view.showMessage);
		}
	}

	/**
	 * Shares this test's LodoActivity as both lodo and top, so Play's run and follow act on the
	 * activity already running here.
	 */
	Play host() {
		Play play = new Play();
		play.lodo = play.top = lodo;
		return play;
	}

	@Test
	public void start_splashScrollsToMainMenuWithItsButtons() throws Exception {
		start();
		await("a splash frame", () -> lodo.screen.frames > 0);
		// The splash is status 2 on its first drawn frame.
		assertEquals(2, i("status"));
		await("the main menu", () -> i("status") == 4 && menusIn());
		assertNotNull(view.wotad);
		assertNotNull(view.extraicons);
	}

	@Test
	public void menus_helpSoundMoreGamesMoreMenuAndBack() throws Exception {
		mainMenu();
		tap(400, 175);
		// The button at (400, 175) starts an activity outside the app; its data string is checked
		// through the shadow's record of started activities.
		assertEquals("market://details?id=com.example.apps", shadowOf(lodo.activity()).getNextStartedActivity().getDataString());
		// (40, 660) is help and (40, 580) toggles sound; back closes help without leaving the main
		// menu.
		tap(40, 660);
		assertTrue("help shown", view.showOther);
		back();
		assertFalse(view.showOther);
		tap(40, 580);
		assertFalse(view.sound);
		tap(40, 580);
		assertTrue(view.sound);
		tap(300, 700);
		// y 700 lies below the last menu row at y 660, so the tap must not start the slide-out.
		assertFalse("the line below the last button is no button", view.reverseMenu);
		menu(3, 6);
		back();
		await("the main menu", () -> i("status") == 4);
		// Back on the main menu is the one case in which DoBackButton returns true, as the
		// assertion message states.
		assertTrue("back on the main menu ends the app", view.DoBackButton());
	}

	@Test
	public void tutorial_scriptedMessagesDicePauseExitAndTalismanStepToTheEnd() throws Exception {
		mainMenu();
		menu(0, 35);
		assertTrue(view.isTutorial);
		assertEquals("WELCOME", view.title);
		messages("AIM OF LODO", "HOMERUN", "SPAWN", "LETS GO!!!");
		answer(true);
		await("the message gone", () -> !view.showMessage);
		// The first tap at (240, 600) starts the roll and the second stops it at status 37. The
		// tutorial takes its dice from tutorialOutcomes instead of chance.
		tap(240, 600);
		tap(240, 600);
		assertEquals(37, i("status"));
		assertEquals(LanderAlpha.tutorialOutcomes[0], i("outcome1"));
		assertEquals(LanderAlpha.tutorialOutcomes[1], i("outcome2"));
		// Leaving and coming back pauses the tutorial at status 13; one back resumes it at 37, and
		// another asks to exit.
		lodo.away();
		lodo.back();
		assertEquals("TUTORIAL PAUSED", 13, i("status"));
		back();
		assertEquals(37, i("status"));
		back();
		assertEquals("EXIT TUTORIAL", view.title);
		answer(true);
		await("the main menu", () -> i("status") == 4 && !view.isTutorial);

		// The talisman step: TALIS SIX on dice that already hold one six keeps the other die.
		menu(0, 35);
		set("tutorialMode", 60);
		// With tutorialMode at 60 the script goes on with the talisman messages, answered here one
		// by one.
		messages("TALISMAN TIME", "TALISMAN USE");
		answer(true);
		await("the message gone", () -> !view.showMessage);
		tap(240, 600);
		// (380, 110) offers the talisman; its confirm appears before the roll has settled, hence
		// the idle that follows.
		tap(380, 110);
		assertEquals("USE TALIS SIX", view.title);
		Play.idle(50); // the rolling animation's last update ends before the dice are set
		set("outcome1", 3);
		set("outcome2", 5);
		answer(true);
		tap(240, 600);
		// Rolls are stored one less than shown, so 5 is the six that is already there and 3 is
		// left as it is.
		assertEquals(Arrays.asList(3, 5), view.rolls);
		tap(300, 60);
		tap(190, 60);
		assertEquals("TALIS WARNING", view.title);
		messages("TALIS WARNING", "CONGRATULATIONS");
		answer(true);
		await("the main menu", () -> i("status") == 4 && !view.isTutorial);
	}

	@Test
	public void profile_playersTilesHelpAndOnline() throws Exception {
		profile();
		boolean two = view.isTwoPlayers;
		tap(200, 320);
		// (200, 320) flips between two and four players.
		assertEquals(!two, view.isTwoPlayers);
		int tile = i("playerTile");
		tap(200, 420);
		// (200, 420) steps the tile back by one, wrapping at 4: tile 0 becomes (0 + 3) % 4 = 3 and
		// tile 2 becomes 1.
		assertEquals((tile + 3) % 4, i("playerTile"));
		tap(40, 660);
		assertTrue(view.showOther);
		back();
		assertFalse(view.showOther);
		// The online button only answers with a message saying it is unavailable.
		tap(300, 755);
		assertTrue(view.showMessage);
		assertTrue(view.message.contains("unavailable"));
	}

	@Test
	public void editName_keysCaseSwitchSmileyBackspaceAndBack() throws Exception {
		profile();
		// (200, 230) opens the name keyboard, status 15; (440, 680) is its backspace.
		tap(200, 230);
		assertEquals(15, i("status"));
		for (int n = 0; n < 7; n++)
			tap(440, 680);
		assertEquals("", view.highscoreName);
		tap(24, 520);
		tap(30, 680);
		tap(72, 520);
		tap(72, 760);
		tap(24, 520);
		tap(24, 760);
		// (24, 760) switches to the smiley keys, as isSmile shows, and (40, 160) then types ":)".
		assertTrue(view.isSmile);
		tap(40, 160);
		assertEquals("Qw1:)", view.highscoreName);
		tap(440, 680);
		// One backspace removes the two-character smiley whole.
		assertEquals("Qw1", view.highscoreName);
		tap(24, 760);
		tap(200, 400);
		// In smiley mode (200, 400) types the double heart "<3<3".
		assertEquals("Qw1<3<3", view.highscoreName);
		tap(440, 680);
		assertEquals("the double heart goes whole", "Qw1", view.highscoreName);
		// Back keeps the edited name and returns to the profile at status 5.
		back();
		assertEquals(5, i("status"));
		assertEquals("Qw1", view.highscoreName);
		tap(200, 230);
		for (int n = 0; n < 3; n++)
			tap(440, 680);
		back();
		assertEquals("Jane Doe", view.highscoreName);
	}

	@Test
	public void cameraPhoto_tapTakesPictureAndBackOnProfile() throws Exception {
		profile();
		// Play's run and follow move between LodoActivity and the activities it starts for a
		// result.
		Play play = host();
		// (300, 515) starts CameraActivity; follow sets it up as top and gives its Preview a
		// surface.
		play.run(new String[] { "tap", "300", "515" });
		play.follow();
		assertTrue(play.top.activity() instanceof CameraActivity);
		// A tap on the preview takes a picture. PictureCamera hands over empty bytes, which decode
		// to nothing, so cameraImage stays null and CameraActivity finishes.
		play.run(new String[] { "tap", "240", "400" });
		play.follow();
		assertSame("the camera gave an empty picture, and the profile came back", lodo, play.top);
		assertNull(Preview.cameraImage);
		assertEquals(5, i("status"));

		// A 300x200 blue JPEG becomes the bytes the next picture returns.
		File jpeg = File.createTempFile("picture", ".jpg");
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		play.run(new String[] { "picture", jpeg.getPath() });
		play.run(new String[] { "tap", "300", "515" });
		play.follow();
		play.run(new String[] { "tap", "240", "400" });
		play.follow();
		assertEquals(5, i("status"));
		assertSame(Preview.cameraImage, LodoView.playerPhoto.sprite);
		// The crop takes the middle 200x200, offset (300 - 200) / 2 = 50 in x, and scales it to
		// 128x128.
		assertEquals(128, LodoView.playerPhoto.sprite.getWidth());
		assertEquals(128, LodoView.playerPhoto.sprite.getHeight());
		// JPEG is lossy, so the blue is only checked to be strong, not exact.
		assertTrue(Color.blue(LodoView.playerPhoto.sprite.getPixel(64, 64)) > 200);
	}

	@Test
	public void filePhoto_foldersPictureAndRefusal() throws Exception {
		// A folder holding one picture and one text file, to browse into and choose from.
		File pictures = new File(Environment.getExternalStorageDirectory(), "pics");
		pictures.mkdirs();
		Bitmap picture = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.writeString(new File(pictures, "note.txt").toPath(), "no picture");
		profile();
		Play play = host();
		// (300, 595) starts FileChooser, which opens at the root of external storage.
		play.run(new String[] { "tap", "300", "595" });
		play.follow();
		FileChooser chooser = (FileChooser) play.top.activity();
		assertEquals(Environment.getExternalStorageDirectory().getPath(),
				((TextView) chooser.findViewById(R.id.TextView01)).getText().toString());
		// Folders are listed with a trailing slash, so the row is found by "pics/".
		play.run(new String[] { "item", "" + row(chooser, "pics/") });
		assertEquals(pictures.getPath(), ((TextView) chooser.findViewById(R.id.TextView01)).getText().toString());
		play.run(new String[] { "item", "" + row(chooser, "note.txt") });
		assertTrue(((TextView) chooser.findViewById(R.id.TextView02)).getText().toString().contains("not a picture"));
		// A refused file leaves the chooser open with the reason shown.
		assertFalse(chooser.isFinishing());
		play.run(new String[] { "item", "" + row(chooser, "photo.png") });
		play.follow();
		assertSame(lodo, play.top);
		assertEquals(5, i("status"));
		assertSame(FileChooser.fileImage, LodoView.playerPhoto.sprite);
		assertEquals(128, LodoView.playerPhoto.sprite.getWidth());
		// PNG is lossless, so the middle pixel of the 60x60 crop of the 100x60 picture stays
		// exactly green.
		assertEquals(Color.GREEN, LodoView.playerPhoto.sprite.getPixel(64, 64));
	}

	/**
	 * Finds a row by its label in the chooser's adapter and fails when there is none.
	 */
	int row(FileChooser chooser, String name) {
		for (int n = 0; n < chooser.getListAdapter().getCount(); n++)
			if (name.equals(chooser.getListAdapter().getItem(n)))
				return n;
		throw new AssertionError("no row " + name);
	}

	@Test
	public void arcade_shopThenRollsAndOpponentsTurns() throws Exception {
		profile();
		tap(300, 675);
		await("the journey", () -> i("status") == 39);
		tap(240, 400);
		await("the versus screen", () -> i("status") == 18);
		tap(240, 400);
		await("the talisman shop", () -> i("status") == 25);
		int tile = i("playerTile");
		// (240, 135) is the first item of the shop, TALIS FIVE; buying it takes the player on to
		// the board at status 35.
		tap(240, 135);
		assertEquals("TALIS FIVE", view.title);
		answer(true);
		assertEquals(0, ((int[]) get("boardTalis"))[tile]);
		assertEquals(16, ((int[]) get("boardCowries"))[tile]);
		assertEquals(35, i("status"));
		boolean rolled = false, opponents = false;
		// Up to 400 passes of 50 ms each; the loop ends once the player has rolled, an opponent
		// has played after that, and the turn is the player's again.
		for (int n = 0; n < 400 && !(rolled && opponents && i("playersTurn") == tile); n++) {
			int status = i("status");
			if (view.showMessage || view.showConfirm)
				answer(true);
			else if (i("playersTurn") != tile)
				opponents |= rolled;
			else if (status == 38) {
				int dice = i("selectedDice");
				// Dice buttons are 110 pixels apart from x 190, three to a row at y 60 and y 160:
				// die 4 is tapped at (300, 160).
				tap(190 + 110 * (dice % 3), dice < 3 ? 60 : 160);
			} else if (status >= 35 && status <= 37) {
				// Status 37 marks a roll that has happened; any status from 35 to 37 gets a tap at
				// (240, 600).
				rolled |= status == 37;
				tap(240, 600);
			}
			Play.idle(50);
		}
		assertTrue("the player rolled", rolled);
		assertTrue("the opponents played their turns", opponents);
		assertTrue(view.gameRunning);
	}

	@Test
	public void arcade_roundOverScoresThePlaceThenTheNextStage() throws Exception {
		mainMenu();
		round();
		// Writes into the array that get returns, which is LodoView's own, so the view sees these
		// places.
		System.arraycopy(new int[] { 2, 1, 4, 3 }, 0, get("positions"), 0, 4);
		// gameRunning false with status 23 stands for a round that has just ended; the tap goes on
		// to the score at status 27.
		view.gameRunning = false;
		set("status", 23);
		tap(240, 600);
		await("the score", () -> i("status") == 27);
		assertEquals("second place", 6, i("numberOfWins"));
		tap(240, 600);
		assertEquals(39, i("status"));
		// After the score the journey comes back with the next stage.
		assertEquals(3, i("currentStage"));
	}

	void pause() throws Exception {
		back();
		// Back during play opens the pause menu, status 12.
		assertEquals(12, i("status"));
	}

	@Test
	public void pauseMenu_resumeSaveSettingsDeniedEndGame() throws Exception {
		mainMenu();
		round();
		pause();
		// Row 0 resumes play; row 2 opens the in-game settings, status 33.
		menu(0, 35);
		pause();
		dialog(1);
		assertEquals("Confirm Save", view.title);
		answer(true);
		assertEquals("Game Successfully Saved", view.message);
		answer(true);
		menu(2, 33);
		// (100, 445) is refused in a running game, so sixHelp keeps its value of 5.
		tap(100, 445);
		assertEquals("DENIED", view.title);
		assertEquals(5, i("sixHelp"));
		answer(true);
		back();
		assertEquals(12, i("status"));
		dialog(3);
		assertEquals("Confirm End Game", view.title);
		answer(true);
		assertEquals(4, i("status"));
		assertFalse(view.gameRunning);
	}

	@Test
	public void loadGame_noneSavedThenSavedGameComesBackPaused() throws Exception {
		mainMenu();
		dialog(2);
		assertEquals("Confirm Load", view.title);
		answer(true);
		assertEquals("No saved game to load", view.message);
		answer(true);
		round();
		pause();
		// Clones, since the view's arrays change in place when the game is ended and loaded again.
		int[] cowries = ((int[]) get("boardCowries")).clone();
		int[] journey = ((int[]) get("journey")).clone();
		dialog(1);
		answer(true);
		// The first answer confirms the save and the second dismisses the success message.
		answer(true);
		dialog(3);
		answer(true);
		await("the main menu", () -> i("status") == 4);
		dialog(2);
		answer(true);
		assertEquals("Saved game sucessfully loaded", view.message);
		// A loaded game starts paused, and previousStatus 35 is where resume leads.
		assertEquals(12, i("status"));
		assertEquals(35, i("previousStatus"));
		assertTrue(view.gameRunning);
		assertTrue(Arrays.equals(cowries, (int[]) get("boardCowries")));
		assertTrue(Arrays.equals(journey, (int[]) get("journey")));
	}

	@Test
	public void settings_vibrationAndSixHelp() throws Exception {
		moreMenu();
		menu(1, 9);
		// (100, 100) turns vibration off and (100, 515) sets sixHelp to 10.
		tap(100, 100);
		assertFalse(view.vibration);
		tap(100, 515);
		assertEquals(10, i("sixHelp"));
		back();
		assertEquals(6, i("status"));
	}

	@Test
	public void highscores_tableOfFifteenAndTapSwitchesPlayers() throws Exception {
		moreMenu();
		menu(2, 8);
		// The table holds 15 scores; tapping the screen switches to the two-player table, which
		// has its own top score.
		assertEquals(15, ((int[]) get("highscores")).length);
		assertEquals(114, ((int[]) get("highscores"))[0]);
		tap(240, 400);
		assertTrue(view.isTwoPlayers);
		assertEquals(144, ((int[]) get("highscores"))[0]);
		back();
		assertEquals(6, i("status"));
	}

	@Test
	public void credits_fourDistinctChallengers() throws Exception {
		moreMenu();
		menu(3, 14);
		// The credits keep their four challengers in boardSeeds, which stays null until the
		// credits screen has chosen them.
		await("the challengers drawn", () -> get("boardSeeds") != null);
		int[] challengers = (int[]) get("boardSeeds");
		assertEquals(4, challengers.length);
		HashSet<Integer> distinct = new HashSet<>();
		for (int challenger : challengers)
			distinct.add(challenger);
		// A set of size 4 shows no challenger appears twice.
		assertEquals(4, distinct.size());
		back();
		assertEquals(6, i("status"));
	}

	@Test
	public void leaveAndReturn_runningGameComesBackPaused() throws Exception {
		mainMenu();
		round();
		int[] cowries = ((int[]) get("boardCowries")).clone();
		int turn = i("playersTurn");
		// Leaving and returning in play lands on the pause menu, keeping the turn and cowries; row
		// 0 then resumes at status 35.
		lodo.away();
		lodo.back();
		assertEquals(12, i("status"));
		assertEquals(35, i("previousStatus"));
		assertEquals(turn, i("playersTurn"));
		assertTrue(Arrays.equals(cowries, (int[]) get("boardCowries")));
		menu(0, 35);
	}

	@Test
	public void adBanner_shownHiddenAndWotadOpensStore() throws Exception {
		mainMenu();
		await("the banner shown", () -> LodoActivity.adView.getVisibility() == View.VISIBLE);
		assertFalse(LodoActivity.adLoaded);
		// (240, 760) is the banner area; the tap opens a store intent. The banner is hidden once
		// the profile is on screen.
		tap(240, 760);
		Intent store = shadowOf(lodo.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("market://"));
		menu(1, 5);
		await("the banner hidden", () -> LodoActivity.adView.getVisibility() == View.GONE);
	}
}
