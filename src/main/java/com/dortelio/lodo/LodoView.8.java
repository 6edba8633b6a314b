package com.dortelio.lodo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Game surface. Layout coordinates assume a 480 by 800 portrait screen.
 */
public class LodoView extends SurfaceView implements SurfaceHolder.Callback {

	boolean gameRunning = false;
	private Context mContext;
	private int status;
	private int currentStage;
	public static int deviceWidth;
	public static int deviceHeight;
	public LodoActivity lodoActivity;
	private int playersTurn;
	private int numberOfWins;
	private int tilePositionX;
	private int wotcardX;
	private int playerTile;
	private int[] menusX;
	private int position;
	private int selectedMenu;
	private int[] playerNames;
	private int[] boardCowries;

	JavaSprite lodologo;
	public static JavaSprite titleBar;
	public static JavaSprite buttons;
	public static JavaSprite textForButtons;
	JavaSprite lodonumber;
	JavaSprite board1;
	JavaSprite more;
	public static JavaSprite playerPhoto;
	JavaSprite extraicons;
	JavaSprite landalogo;
	public static JavaSprite fressialogo;
	JavaSprite background;
	JavaSprite wotad;
	LanderAlpha landerAlpha;

	boolean showMessage;
	boolean showConfirm;
	String message;
	String title;
	String highscoreName;
	String[] highscoreNames;
	private int[] highscores;
	private int v1;
	boolean sound;
	boolean isTwoPlayers;
	boolean isTutorial;
	boolean isSmile;
	boolean isBack;
	boolean showOther;
	int cowriesY;
	boolean highlight;
	boolean reverseMenu;

	public class LodoThread extends Thread {

		/**
		 * Draws one frame for the current status, then the overlay and the ad.
		 */
		private void doDraw(Canvas canvas) {

			try {

				deviceWidth = canvas.getWidth();
				deviceHeight = canvas.getHeight();

				// Nothing is drawn while the canvas is wider than it is tall, so landscape frames
				// leave the surface untouched.
				if (deviceWidth <= deviceHeight) {

					// The typeface and paint are built once, on the first portrait frame with a
					// nonzero width. Text size scales from a 480-pixel-wide layout, so a 720-wide
					// screen gets 30 * 720 / 480 = 45.
					if (deviceWidth > 0 && landerAlpha.paint == null) {
						landerAlpha.type = Typeface.createFromAsset(mContext
								.getAssets(), "Peric.ttf");
						landerAlpha.paint = new Paint();
						landerAlpha.paint.setColor(0xFFFFFFFF);
						landerAlpha.paint.setStyle(Paint.Style.FILL);
						landerAlpha.paint.setAntiAlias(true);
						landerAlpha.paint.setTypeface(landerAlpha.type);
						landerAlpha.paint.setTextSize(30 * deviceWidth / 480);
						landerAlpha.paint.setTextAlign(Paint.Align.LEFT);
					}

					background.setRefPixelPosition(0, 0);
					background.setFrame(0);

					Paint bgp = new Paint();
					bgp.setColor(Color.GRAY);
					// While a message, confirm or help overlay is up, the background is painted in
					// its dimmed form.
					if (showConfirm || showMessage || showOther) {
						background.paint(canvas, true);
					} else
						background.paint(canvas, bgp);

					if (status == 2) {
						this.DrawDeveloper(canvas);
					} else if (status == 4 || status == 6 || status == 12) {
						if (showOther)
							DrawHelpMenus(canvas);
						else {
							if (status == 12) {
								int starty = 20;
								String textStage = "Stage  ";
								// Two-player games show the stage as currentStage + 1, other games
								// as currentStage - 1. Values below 10 get a leading zero, so 2
								// players at stage 3 shows "Stage  04".
								if (isTwoPlayers && currentStage < 9)
									textStage += "0" + (currentStage + 1);
								else if (currentStage < 10) {
									textStage += "0" + (currentStage - 1);
								} else
									textStage += isTwoPlayers ? (currentStage + 1)
											: (currentStage - 1);
								DrawTitle(canvas, textStage, starty, showConfirm
										| showMessage | showOther);
								starty += 70;
								String score = "Score ";
								// Pads the score to three digits, so 7 shows as "007" and 42 as
								// "042".
								if (numberOfWins < 10) {
									score += "00";
								} else if (numberOfWins < 100)
									score += "0";
								DrawTitle(canvas, score + numberOfWins, 75,
										showConfirm | showMessage | showOther);
								starty += 70;
								String scores = " x ";
								if (boardCowries[playerTile] < 10)
									scores += "00";
								else if (boardCowries[playerTile] < 100)
									scores += "0";
								scores += (boardCowries[playerTile] + "c");
								// This centres the photo and the digit string on the 480-wide
								// layout, taking 30 per character plus 150 for the photo. " x
								// 005c" has 6 characters, giving (480 - 330) / 2 = 75.
								int pX = (480 - (scores.length() * 30 + 150)) / 2;
								playerPhoto.setRefPixelPosition(pX, starty);
								playerPhoto.paint(canvas, showMessage
										| showConfirm | showOther);
								DrawLodoNumber(canvas, scores, pX + 150, 199,
										showMessage | showConfirm | showOther);
							} else
								DrawLodo(canvas);

							DrawMenus(canvas, 380);
						}
					} else if (status == 5) {
						if (showOther)
							DrawHelpMenus(canvas);
						else
							DrawPlayerProfile(canvas);
					} else if (status == 15) {
						DrawTitle(canvas, "EDIT PROFILE NAME", 0);
						landerAlpha.displayString(canvas, highscoreName, 60,
								showConfirm | showMessage | showOther);
						DrawKeyboard(canvas, 480);
					} else if (status == 14) {
						DrawCredits(canvas);
					} else if (status == 8) {
						DrawHighscores(canvas);
					} else if (status == 9 || status == 33) {
						DrawSettings(canvas);
					} else if (status == 7) {

					} else if (status == 39) {
						drawJourney(canvas);
					} else if (status == 18) {
						DrawVersus(canvas);
					} else if (status == 25) {
						drawLodoBoard(canvas, 0, 220);
						DrawChooseTalis(canvas);
					} else if (status == 23 && !isTutorial) {
						drawRoundOver(canvas);
					} else if (status == 97 || status == 27) {
						drawGameOverWon(canvas);
					} else if (status != 99) {
						if (gameRunning) {
							drawLodoBoard(canvas, 0, 220);

							// Added cowries are drawn only while cowriesY is below the board and
							// above 800.
							if (cowriesY > board1.getHeight() && cowriesY < 800)
								drawAddedcowries(canvas);
							if (!showConfirm && !showMessage) {
								if (status == 35) {
									String mess = LanderAlpha.players[playerNames[playersTurn]];
									// The player whose tile is playerTile sees "Your". Everyone
									// else is shown by name with "'s".
									if (playersTurn != playerTile)
										mess += "'s";
									else
										mess = "Your";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Move", 430, showConfirm
											| showMessage | showOther);
									if (playersTurn == playerTile
											&& v1 > 20) {
										DrawTitle(canvas, "CLICK SCREEN", 600,
												false);
									}
								} else if (status == 36
										&& playersTurn != playerTile) {
									String mess = LanderAlpha.players[playerNames[playersTurn]]
											+ " is";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Rolling Dice", 430,
											showConfirm | showMessage
													| showOther);
								} else if (status == 37
										&& playersTurn != playerTile) {
									String mess = LanderAlpha.players[playerNames[playersTurn]]
											+ " has";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Rolled Dice", 430,
											showConfirm | showMessage
													| showOther);
								} else if (status == 36
										&& playersTurn == playerTile) {
									String mess1 = "";
									String mess2 = "";
									if (v1 > 20) {
										mess1 = "CLICK SCREEN";
										mess2 = "TO ROLL DICE";
									}
									DrawTitle(canvas, mess1, 600, false);
									DrawTitle(canvas, mess2, 640, false);
								} else if (status == 37
										&& playersTurn == playerTile) {
									String mess1 = "";
									String mess2 = "";
									if (v1 > 20) {
										mess1 = "CLICK SCREEN";
										mess2 = "TO PROCEED";
									}
									if (v1 > 20)
										DrawTitle(canvas, mess1, 600, false);
									if (v1 > 20)
										DrawTitle(canvas, mess2, 640, false);
								}
							}
						}
					}

					if (showMessage) {
						landerAlpha.showMessage(canvas, title, message, 0);
					} else if (showConfirm) {
						landerAlpha.showMessage(canvas, title, message, 1);
					} else if (isSmile) {
						drawSelectSmiley(canvas);
					} else if(status == 13){
						landerAlpha.displayString(canvas, "TUTORIAL PAUSED", 50, false);
						if(v1 > 20)landerAlpha.displayString(canvas, "CLICK BACK", 600, false);
						if(v1 > 20)landerAlpha.displayString(canvas, "TO RESUME", 640, false);
					}

					// The ad is shown on every status except 15, 14, 5, 39 and 25. Until
					// LodoActivity reports an ad loaded, the wotad image fills its place at y 720.
					if (status != 15 && status != 14 && status != 5
							&& status != 39 && status != 25) {
						if (!LodoActivity.adLoaded) {
							wotad.setRefPixelPosition(0, 720);
							wotad.paint(canvas, showMessage | showConfirm
									| showOther);
						}
						lodoActivity.showAd();
					} else
						lodoActivity.hideAd();

					canvas.restore();
				}

			} catch (Exception e) {
				showMessage = true;
				title = "Reboot";
				message = "An Error Occured";
				status = 2;
				isTutorial = false;
				gameRunning = false;
				showConfirm = false;
				showOther = false;
				PlaySound(R.raw.sound1);
			}
		}

		private void drawSelectSmiley(Canvas canvas) {
			int x = 0;
			int y = 300 - 180;

			for (int i = 0; i < LanderAlpha.smilies.length; i++) {
				// Six smileys per row on an 80-pixel grid, inset by 24. Index 7 lands at (104,
				// 224).
				landerAlpha.emoticons.setRefPixelPosition(i % 6 * 80 + x + 24,
						i / 6 * 80 + y + 24);
				landerAlpha.emoticons.setFrame(i);
				landerAlpha.emoticons.paint(canvas, false);
			}
		}

		/**
		 * Derives the dim flag from the current overlay state.
		 */
		void DrawTitle(Canvas canvas, String title, int y) {
			DrawTitle(canvas, title, y, showConfirm | showMessage
					| showOther);
		}

		void DrawTitle(Canvas canvas, String title, int y, boolean indiglo) {
			titleBar.setRefPixelPosition(0, y);
			titleBar.paint(canvas);
			landerAlpha.displayString(canvas, title, y + 5, indiglo);
		}

		void DrawLodoNumber(Canvas canvas, String newplayerTile, int startX,
				int startY, boolean indiglo) {
			char[] chars = newplayerTile.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Frames 0 to 9 are the digits, 10 is '+', 11 is 'x' and 12 is 'c'. Any other
				// character, such as a space, draws nothing but still moves on by one glyph width.
				if (chars[i] == '+') {
					lodonumber.setFrame(10);
				} else if (chars[i] == 'x') {
					lodonumber.setFrame(11);
				} else if (chars[i] == 'c') {
					lodonumber.setFrame(12);
				} else if (!Character.isDigit(chars[i])) {
					startX += lodonumber.getWidth();
					continue;
				} else
					lodonumber.setFrame(Integer.parseInt("" + chars[i]));
				lodonumber.setRefPixelPosition(startX, startY);
				lodonumber.paint(canvas, indiglo);
				startX += lodonumber.getWidth();
			}
		}

		private void DrawHelpMenus(Canvas canvas) {
			int start = 0;
			int startY = 0;
			int strStart = 0;
			int startXt = 50;
			int startYt = (buttons.getHeight() - textForButtons.getHeight()) / 2;
			String t[] = { "Learn how to play Lodo",
					"Play against the professionals",
					"Load a previously saved game", "View extra Lodo menus",
					"Load a previously saved game",
					"Modify Lodo game options", "View Lodo hall of fame",
					"They made this Lodo game",
					"Choose profile pics from pictures",
					"Snap profile pics with camera",
					"Save this profile",
					"Play this Lodo game already!!!",
					"Continue current game playing",
					"Save current game playing", "Modify Lodo game options",
					"Quit to main menu" };
			// start picks the help sentence from t and strStart picks the button label frame. The
			// two differ only for status 5, which starts at sentence 8 and label frame 19.
			if (status == 6) {
				start = 4;
				strStart = 4;
			} else if (status == 5) {
				start = 8;
				landerAlpha.DrawString(canvas,
						"Click profile name to modify it.", 5, 5, 470, false);
				startY += 100;
				strStart = 19;
			} else if (status == 12) {
				start = 12;
				strStart = 12;
			}
			for (int i = 0; i < 4; i++) {
				buttons.setFrame(i);
				buttons.setRefPixelPosition(menusX[i], i * 175 + startY);
				buttons.paint(canvas, showConfirm | showMessage);
				textForButtons.setFrame(strStart + i);
				textForButtons.setRefPixelPosition(menusX[i] + startXt + i * 30,
						i * 175 + startY + startYt);
				textForButtons.paint(canvas, showConfirm | showMessage);
				landerAlpha.DrawString(canvas, t[start + i], 5, i * 175 + startY
						+ 65, 470, false);
			}
		}

		private void DrawMenus(Canvas canvas, int startY) {
			int start = 0;
			int startXt = 50;
			int startYt = (buttons.getHeight() - textForButtons.getHeight()) / 2;
			if (status == 6)
				start = 4;
			else if (status == 12)
				start = 12;
			for (int i = 0; i < 4; i++) {
				// Frames 4 to 7 are the highlighted versions of buttons 0 to 3. No button is
				// highlighted while isBack is set.
				if (i == selectedMenu && (highlight || reverseMenu)
						&& !isBack) {
					buttons.setFrame(i + 4);
				} else {
					buttons.setFrame(i);
				}
				buttons.setRefPixelPosition(menusX[i], (i * 80) + startY);
				buttons.paint(canvas, showConfirm | showMessage | showOther);
				textForButtons.setFrame(start + i);
				textForButtons.setRefPixelPosition(menusX[i] + startXt + i * 30,
						(i * 80) + startY + startYt);
				textForButtons.paint(canvas, showConfirm | showMessage
						| showOther);
			}
			this.drawSoundAndHelp(canvas);
		}

		void drawSoundAndHelp(Canvas canvas) {
			if (sound)
				extraicons.setFrame(0);
			else
				extraicons.setFrame(2);
			extraicons.setRefPixelPosition(10, 550);
			extraicons.paint(canvas, showConfirm | showMessage | showOther);
			// The help icon uses the same v1 > 20 test as the "CLICK SCREEN" prompts, so they
			// appear and disappear together.
			if (v1 > 20) {
				extraicons.setFrame(1);
				extraicons.setRefPixelPosition(10, 630);
				extraicons.paint(canvas, showConfirm | showMessage | showOther);
			}
		}

		private void DrawLodo(Canvas canvas) {
			int y = 10;
			lodologo.setRefPixelPosition(wotcardX, y);
			lodologo.paint(canvas, showConfirm | showMessage | showOther);
			more.setRefPixelPosition(wotcardX + (lodologo.getWidth() - more.getWidth()), 160);
			if (v1 > 10)
				more
						.paint(canvas, showConfirm | showMessage
								| showOther);
		}

		private void DrawDeveloper(Canvas canvas) {
			// The fressialogo with "PRESENTS" shows until tilePositionX falls to -300. After that
			// the landalogo replaces it.
			if (tilePositionX > -300) {
				int y = (800 - fressialogo.getHeight()) / 2;
				int x = (480 - (fressialogo.getWidth())) / 2;
				fressialogo.setRefPixelPosition(x, y);
				fressialogo.paint(canvas, showConfirm | showMessage | showOther);
				y += (fressialogo.getHeight() + 5);
				landerAlpha.displayString(canvas, "PRESENTS", y, showConfirm
						| showMessage | showOther);
			} else {
				int y = (800 - landalogo.getHeight()) / 2;
				int x = (480 - (landalogo.getWidth())) / 2;
				landalogo.setRefPixelPosition(x, y);
				landalogo.paint(canvas, showConfirm | showMessage | showOther);
			}
		}

		void DrawHighscores(Canvas canvas) {
			String title = "Highscores ";
			if (isTwoPlayers)
				title += "2:)";
			else
				title += "4:)";
			DrawTitle(canvas, title, 10);
			int y = 55;
			int startXt = 58;
			int startXs = 336;
			landerAlpha.displayString(canvas, "NAMES", startXt, y, false);
			landerAlpha.displayString(canvas, "SCORES", startXs, y, false);
			y = y + 45;
			startXs = startXs + 72;
			startXt = 10;
			for (int i = 0; i < highscoreNames.length; i++) {
				String scores = "";
				if (highscores[i] < 10)
					scores = "00";
				else if (highscores[i] < 100)
					scores = "0";
				scores += highscores[i];
				// The row at index position is drawn only while v1 is below 60. Every other row is
				// always drawn.
				if (i != position || v1 < 60) {
					String pos = "";
					// Pads the rank to two digits, so the first row reads "01.".
					if (i < 9)
						pos = "0";
					landerAlpha.displayString(canvas, pos + (i + 1) + "."
							+ highscoreNames[i], startXt, y, false);
					landerAlpha.displayString(canvas, scores, startXs, y, false);
				}
				y = y + 40;
			}
		}
	}
}
