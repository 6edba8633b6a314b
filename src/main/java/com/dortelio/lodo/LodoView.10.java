package com.dortelio.lodo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
  public static JavaSprite playerPhoto;
  private int[] board;
  JavaSprite board1;
  JavaSprite board2;
  private int[] boardSeeds;
  private int[] boardTalis;
  JavaSprite boardlogo;
  JavaSprite challengers;
  private int currentStage;
  JavaSprite dice;
  JavaSprite extraicons;
  boolean isTutorial;
  boolean isTwoPlayers;
  private int[] journey;
  private int journeyY;
  LanderAlpha landerAlpha;
  ArrayList<Integer> moves;
  private int outcome1;
  private int outcome2;
  private int[] playerNames;
  private int playerTile;
  private int playersTurn;
  ArrayList<Integer> rolls;
  JavaSprite seeds;
  private int selectedDice;
  private int selectedSeed;
  boolean showConfirm;
  boolean showMessage;
  boolean showOther;
  private int talisCount;
  JavaSprite talisman;
  JavaSprite talisuseimage;
  JavaSprite tiles;
  private int tutorialMode;
  private int v1;
  JavaSprite versus;
  private int status;

  /**
   * Thread that draws the game screens.
   */
  public class LodoThread extends Thread {

    private void drawLodoBoard(Canvas canvas, int x, int y) {

      Paint p = new Paint();
      p.setColor(Color.BLACK);
      p.setAntiAlias(true);
      p.setStyle(Paint.Style.STROKE);
      Rect r = new Rect();

      // The board is row-major, 15 by 15, with i as the row and j as the column.
      for (int i = 0; i < 15; i++)
        for (int j = 0; j < 15; j++) {
          int c = board[i * 15 + j];
          tiles.setRefPixelPosition(x + j * tiles.getWidth(), y + i
              * tiles.getHeight());
          tiles.setFrame(c);
          tiles.paint(canvas, showConfirm | showMessage | showOther);

          // outline the tiles of the central cross
          if (((i >= 6) && (i <= 8)) || ((j >= 6) && (j <= 8)))
            drawRect(canvas, new Rect(x + j * tiles.getWidth(), y + i
                * tiles.getHeight(), x + j * tiles.getWidth()
                + tiles.getWidth(), y + i * tiles.getHeight()
                + tiles.getHeight()), p);
        }
      // The flag is true whenever any overlay is up. In tutorial mode 2 the logo drops it once v1
      // passes 20.
      boolean puments = showConfirm | showMessage | showOther;
      // logo
      if (isTutorial && tutorialMode == 2 && v1 > 20)
        puments = false;
      boardlogo.setRefPixelPosition(x + tiles.getWidth() * 6, y
          + tiles.getHeight() * 6);
      boardlogo.paint(canvas, puments);
      // Centres 128 px within a 6-tile corner. With 32-px tiles this gives (192 - 128) / 2 = 32.
      int offset = (tiles.getWidth() * 6 - 128) / 2;
      playerPhoto.setRefPixelPosition(x + offset, y + offset
          + (tiles.getWidth() * 9));
      puments = (showConfirm | showMessage | showOther);
      if (isTutorial && tutorialMode == 1)
        puments = false;
      playerPhoto.paint(canvas, puments);
      if (isTwoPlayers) {
        playerPhoto.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset + (tiles.getWidth() * 9));
        playerPhoto.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset, y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
      } else {
        // Single-player needs currentStage of at least 2, because the three opponents come from
        // journey[currentStage - 2] through journey[currentStage].
        challengers.setFrame(journey[currentStage - 2]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset + (tiles.getWidth() * 9));
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage - 1]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset, y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
      }

      // flash path
      if (isTutorial && (tutorialMode == 2 || tutorialMode == 3)) {

        // forward
        int[] fwd = null;
        // In mode 2 the path starts from position 50; otherwise it starts from the local player's
        // first seed.
        if ((tutorialMode == 2))
          fwd = forward(6, 50);
        else
          fwd = forward(6, boardSeeds[playerTile * 4]);

        p = new Paint();
        // The colour alternates on each v1 step so that the tutorial path flashes.
        if ((v1) % 2 == 0)
          p.setColor(Color.BLACK);
        else
          p.setColor(Color.WHITE);

        // forward returns triples, of which only the first two, row and column, are used here.
        for (int i = 0; i < fwd.length; i += 3) {

          int m = fwd[i];
          int n = fwd[i + 1];
          drawRect(canvas, new Rect(x + n * tiles.getWidth(), y + m
              * tiles.getHeight(), x + n * tiles.getWidth()
              + tiles.getWidth(), y + m * tiles.getHeight()
              + tiles.getHeight()), p);
        }

      }

      // show path of the currently selected die
      if (status == 38) {
        // Drawn only in status 38, and both selectedDice and selectedSeed must be valid indices.
        // The path covers the die value plus one, and it is outlined only on even v1, so it
        // blinks.
        int[] fwd = forward(rolls.get(selectedDice) + 1, boardSeeds[selectedSeed]);
        p = new Paint();
        if (showConfirm || showMessage || showOther) {
          p.setColor(Color.RED);
        } else
          p.setColor(Color.MAGENTA);

        for (int i = 0; i < fwd.length; i += 3) {

          int m = fwd[i];
          int n = fwd[i + 1];

          if ((v1) % 2 == 0)
            drawRect(canvas, new Rect(x + n * tiles.getWidth(), y + m
                * tiles.getHeight(), x + n * tiles.getWidth()
                + tiles.getWidth(), y + m * tiles.getHeight()
                + tiles.getHeight()), p);
        }
      }

      //
      // DRAW SEEDS
      //
      p = new Paint(Color.BLACK);
      // Each player owns four consecutive seeds, at indices i * 4 through i * 4 + 3.
      for (int i = 0; i < LanderAlpha.WHITE; i++) {

        int sleeperdex = 0;
        int n = 0;
        // Sleeping slots are assigned relative to playerTile. The local player always takes block
        // 0 of LanderAlpha.sleeping and the next three players take blocks 8, 16 and 24. With
        // playerTile 2, player 3 gets 8, player 0 gets 16 and player 1 gets 24.
        if (i == ((playerTile + 1) % 4))
          sleeperdex = 8;
        else if (i == ((playerTile + 2) % 4))
          sleeperdex = 16;
        else if (i == ((playerTile + 3) % 4))
          sleeperdex = 24;

        for (int j = 0; j < 4; j++) {

          //
          // Place the seed at its coordinates
          //
          if (boardSeeds[i * 4 + j] == LanderAlpha.SLEEPING) {

            // Each block holds four row/column pairs, and n counts this player's sleeping seeds so
            // that each one takes the next pair.
            int check = sleeperdex + n * 2;
            seeds.setRefPixelPosition(x
                + LanderAlpha.sleeping[check + 1] * tiles.getWidth(), y
                + LanderAlpha.sleeping[check] * tiles.getHeight());

            n++;
          } else if (boardSeeds[i * 4 + j] * 2 < LanderAlpha.path.length) {

            // Values below half the path length index row/column pairs in LanderAlpha.path. Values
            // from 100 up to COMPLETED index LanderAlpha.homezone once 100 is subtracted.
            seeds.setRefPixelPosition(
                x
                    + LanderAlpha.path[(boardSeeds[i * 4 + j] * 2) + 1]
                    * tiles.getWidth(),
                y
                    + LanderAlpha.path[boardSeeds[i * 4 + j] * 2]
                    * tiles.getHeight());

          } else if (boardSeeds[i * 4 + j] < LanderAlpha.COMPLETED) {

            int check = (boardSeeds[i * 4 + j] - 100) * 2;
            seeds.setRefPixelPosition(x
                + LanderAlpha.homezone[check + 1] * tiles.getWidth(), y
                + LanderAlpha.homezone[check] * tiles.getHeight());

          }

          // Draw the seeds
          if (boardSeeds[i * 4 + j] < LanderAlpha.COMPLETED) {

            // Seeds at COMPLETED or above are neither placed nor drawn.
            seeds.setFrame(i);
            // In tutorial mode 1 the local seeds appear only once v1 passes 20. Otherwise, when a
            // seed is selected, that seed is left out while v1 is 20 or less, and other seeds on
            // its tile are drawn only during that span. When selectedSeed is -1, every seed is
            // drawn.
            if ((isTutorial) && (i == playerTile) && (tutorialMode == 1)) {
              if (v1 > 20)
                seeds.paint(canvas, false);
            } else if ((selectedSeed == -1) // no selection, draw all
                // other seeds that do not share the selected seed's tile
                || ((selectedSeed != i * 4 + j)
                    && ((boardSeeds[selectedSeed] != boardSeeds[i * 4 + j])
                        || (boardSeeds[selectedSeed] == LanderAlpha.SLEEPING)))
                // end of animation, re-draw the seed on its new tile
                || ((v1 > 20) && (selectedSeed == i * 4 + j))
                // while moving, draw the other seeds on the selected seed's tile
                || ((boardSeeds[selectedSeed] == boardSeeds[i * 4 + j])
                    && (v1 <= 20) && (selectedSeed != i * 4 + j)))
            {
              // outline the tile when more than one seed shares this position
              if ((GetCount(boardSeeds, boardSeeds[i * 4 + j]) > 1)
                  && (boardSeeds[i * 4 + j] != LanderAlpha.SLEEPING)) {
                // The box uses the seed's top-left corner and one tile's size. Sleeping seeds are
                // skipped because each has its own slot.
                drawRect(canvas, new Rect(seeds.getX(), seeds.getY(), seeds
                    .getX()
                    + tiles.getWidth(), seeds.getY() + tiles.getHeight()), p);
              }
              seeds.paint(canvas, showOther | showMessage | showConfirm);
            }
          }
        }
      }
      //
      // END OF DRAW SEEDS
      //
      // Turn panel
      //
      int di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;

      // di centres two dice plus 60 px in a 220-px panel. With 64-px dice this gives (220 - 188) /
      // 2 + 5 = 21.
      board1.setRefPixelPosition(0, 0);
      board1.paint(canvas, showOther | showMessage | showConfirm);
      landerAlpha.displayString(canvas, "TURN", 12, di, showOther | showMessage
          | showConfirm);
      tiles.setRefPixelPosition(
          (board1.getWidth() - tiles.getWidth()) / 2, di + 40);
      // Player's turn
      tiles.setFrame((int) playersTurn);
      tiles.paint(canvas, showOther | showMessage | showConfirm);
      if (playersTurn == playerTile) {
        playerPhoto
            .setRefPixelPosition(
                (board1.getWidth() - 100) / 2,
                di + 50 + tiles.getHeight());
        // Both portraits are scaled by 100 over the height of challengers, so a portrait that tall
        // is shown 100 px tall, centred in a 100-px box.
        playerPhoto.ScalePaint(
            canvas,
            (float) 100f
                / (float) (challengers.getHeight() * 1f),
            showConfirm | showMessage | showOther);
      } else {
        challengers.setFrame(playerNames[playersTurn]);
        challengers.setRefPixelPosition((board1.getWidth() - 100) / 2,
            di + 50 + tiles.getHeight());
        challengers.ScalePaint(
            canvas,
            (float) 100f
                / (float) (challengers.getHeight() * 1f),
            showConfirm | showMessage | showOther);

      }

      // Dice
      int diceX = board1.getWidth();
      di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;
      int dixi = (board1.getWidth() - dice.getWidth()) / 2;

      // The dice panel appears only in statuses 35 to 37. When it does, everything to its right
      // moves over by 120 px.
      if ((status == 36) || (status == 35)
          || (status == 37)) {
        board1.setRefPixelPosition(diceX, 0);
        board1.paint(canvas, showOther | showMessage | showConfirm);

        landerAlpha.displayString(canvas, "DICE", diceX + 12, di, showOther
            | showMessage | showConfirm);
        di += 35;

        dice.setRefPixelPosition(diceX + dixi, di);
        dice.setFrame(outcome1);
        dice.paint(canvas, showOther | showMessage | showConfirm);

        di += dice.getHeight() + 5;
        dice.setRefPixelPosition(diceX + dixi, di);
        dice.setFrame(outcome2);
        dice.paint(canvas, showOther | showMessage | showConfirm);

        diceX += 120;
      }

      board2.setRefPixelPosition(diceX, 0);
      board2.paint(canvas, showOther | showMessage | showConfirm);

      // This centres the label in what remains of 480 px after the panel. With a 120-px board1 and
      // the dice shown, (480 - 360) / 2 = 60.
      dixi = (480 - (diceX + 120)) / 2;
      di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;

      // Rolls are shown unless status 37 has a talisman animation running; otherwise the TALIS
      // panel is shown.
      if ((rolls.size() != 0)
          && ((status != 37) || (talisCount <= 0))) {
        int xoffset = 110;
        int yoffset = (dice.getHeight() + 5);
        int numPerRow = 2;

        // The only row break is at i == numPerRow, so rolls lay out in at most two rows.
        if (status == 38) {
          numPerRow = 3;
          yoffset = 90;
        } else {
          landerAlpha.displayString(canvas, "ROLLS", diceX + dixi, di,
              showOther | showMessage | showConfirm);
          di += 35;
        }
        int sdixi = (xoffset - dice.getWidth()) / 2;
        int sdidi = (yoffset - dice.getHeight()) / 2;

        diceX += 20;
        for (int i = 0; i <= rolls.size(); i++) {
          if (i == numPerRow)
            di += yoffset;
          // The slot after the last roll holds the extra icon, and the loop stops there.
          if (i == rolls.size()) {

            // draw the extra icon after the last roll
            if ((moves.size() > 0) && (playersTurn == playerTile)) {
              extraicons.setRefPixelPosition(diceX + sdixi
                  + (i % 3) * xoffset, di + sdidi);
              extraicons.setFrame(3);
              extraicons.paint(canvas, showOther | showMessage | showConfirm);
            }
            break;
          }

          // The highlight uses i % 3, which matches numPerRow only because the highlight is drawn
          // solely in status 38.
          if ((selectedDice == i) && (status == 38)) {
            Paint rp = new Paint();
            if (showConfirm || showMessage || showOther) {
              rp.setColor(Color.RED);
            } else
              rp.setColor(Color.MAGENTA);

            if ((v1) % 2 == 0)
              drawRect(canvas,
                  new Rect(diceX + (i % 3) * xoffset, di, diceX
                      + (i % 3) * xoffset + xoffset, di + yoffset), rp);

          }

          dice.setRefPixelPosition(diceX + sdixi + (i % numPerRow)
              * xoffset, di + sdidi);

          dice.setFrame(rolls.get(i));
          dice.paint(canvas, showOther | showMessage | showConfirm);
        }

      } else {
        landerAlpha.displayString(canvas, "TALIS", diceX + dixi, di, showOther
            | showMessage | showConfirm);
        di += 35;
        // A non-negative entry is the frame of the talisman held. It is shown only while no
        // animation runs.
        if ((boardTalis[playersTurn] >= 0) && (talisCount == 0)) {

          boolean pst = showOther | showMessage | showConfirm;

          if (isTutorial
              && ((tutorialMode == 61) || (tutorialMode == 62))
              && (v1 > 20))
            pst = false;

          talisman.setFrame(boardTalis[playersTurn]);
          talisman.setRefPixelPosition(diceX + 50, di);
          talisman.paint(canvas, pst);
        } else if (talisCount > 0) {
          // Plays an 8-frame cycle while talisCount runs from 1 to 35, so counts 1 and 9 both show
          // frame 0. Each call to this method advances the count, and it drops back to 0 at 36, so
          // the animation length is counted in drawn frames.
          talisuseimage.setFrame((talisCount - 1) % 8);
          talisuseimage.setRefPixelPosition(diceX + 50, di);
          talisuseimage.paint(canvas, showOther | showMessage | showConfirm);
          talisCount++;
          if (talisCount >= 36)
            talisCount = 0;
        }
      }
    } // end of drawLodoBoard

    void DrawVersus(Canvas canvas) {
      // Centres a 3-by-3 grid of portrait cells in a 480-by-700 area.
      int offsetY = (700 - challengers.getHeight() * 3) / 2;
      int offsetX = (480 - challengers.getWidth() * 3) / 2;

      if (isTwoPlayers) {
        // journeyY slides each corner portrait diagonally toward the centre cell.
        playerPhoto.setX(offsetX + journeyY);
        playerPhoto.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        playerPhoto.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + journeyY);
        challengers.setFrame(journey[currentStage]);
        challengers.paint(canvas);
      } else {
        playerPhoto.setX(offsetX + journeyY);
        playerPhoto.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        playerPhoto.paint(canvas);

        challengers.setX(offsetX + journeyY);
        challengers.setY(offsetY + journeyY);
        challengers.setFrame(journey[currentStage]);
        challengers.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + journeyY);
        // Single-player needs currentStage of at least 2 here as well.
        challengers.setFrame(journey[currentStage - 1]);
        challengers.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        challengers.setFrame(journey[currentStage - 2]);
        challengers.paint(canvas);
      }

      // The versus image sits in the centre cell.
      offsetX += challengers.getWidth();
      offsetY += challengers.getHeight();
      versus.setX(offsetX);
      versus.setY(offsetY);
      versus.paint(canvas);

      // Both prompt lines appear together once v1 passes 20.
      if (v1 > 20)
        landerAlpha.displayString(canvas, "CLICK SCREEN", 600, false);
      if (v1 > 20)
        landerAlpha.displayString(canvas, "TO PROCEED", 640, false);
    }

  }
}
