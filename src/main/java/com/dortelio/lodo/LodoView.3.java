package com.dortelio.lodo;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

/**
 * Surface view that turns raw touches into game actions. It works in a 480x800 layout, and the
 * current status picks which screen's hit areas apply.
 */
public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
    public static int deviceHeight;
    public static int deviceWidth;
    public static JavaSprite buttons;
    /**
     * Each table is drawn as one row in two halves, and keySwitched picks the second half. keys1
     * shows 10 of its 20 keys, keys2 9 of 18, keys3 7 of 14. A row's index is startkey plus the
     * column under the finger.
     */
    private static char[] keys1 = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
    private static char[] keys2 = { 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '*', '#', '?', '!', ':', ';', '+', '(', ')' };
    private static char[] keys3 = { 'z', 'x', 'c', 'v', 'b', 'n', 'm', '%', '&', '>', '<', '\'', '/', '\"' };
    private static char[] keys4 = { '.', ',', '@', '-', '_' };
    public LodoActivity lodoActivity;
    LanderAlpha landerAlpha;
    /** game state */
    private int status;
    private int selectedMenu;
    private int sixHelp;
    String message, title;
    boolean showMessage;
    boolean showConfirm;
    boolean showOther;
    boolean reverseMenu;
    boolean isBack;
    boolean sound;
    boolean vibration;
    boolean highlight;
    JavaSprite board1;
    private int previousX, previousY;
    private int highlighted;
    JavaSprite dice;
    JavaSprite more;
    private int selectedSeed;
    boolean isSmile;
    JavaSprite buttons3;
    JavaSprite buttons2;
    ArrayList<Integer> rolls;
    ArrayList<Integer> moves;
    private int[] journey;
    private int currentStage;
    private int[] menusX;
    private int[] boardSeeds;
    private int[] boardTalis;
    private int selectedDice;
    private int playersTurn;
    private int playerTile;
    /**
     * Holds the key under the finger while it is pressed. 'K' means no key, and it cannot clash
     * with a typed letter because the key tables hold only lowercase letters.
     */
    char selectedChar;
    String highscoreName;
    boolean isLowerCase;
    boolean keySwitched;
    JavaSprite talislogo;
    JavaSprite talisman;

    /* handles all touch down input */
    void ProcessTouchDown(MotionEvent ev, int eventaction) {

        if (reverseMenu)
            return;

        // scale the touch to the 480x800 layout
        int y = (int) (ev.getY() * 800 / deviceHeight);
        int x = (int) (ev.getX() * 480 / deviceWidth);

        if (isSmile)
            return;

        if (showMessage) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = 3;
                } else {
                    landerAlpha.messageStatus = 0;
                }
            } else {
                landerAlpha.messageStatus = 0;
            }
            return;
        } else if (showConfirm) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = 2;
                } else if (x >= LanderAlpha.noX && x <= LanderAlpha.noX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = 1;
                } else {
                    landerAlpha.messageStatus = 0;
                }
            } else {
                landerAlpha.messageStatus = 0;
            }
            return;
        } else if (status == 4 || status == 6 || status == 12) {
            if (y < 380 || y > 700 || x < 80)
                return;
            highlight = true;
            // Menu rows are 80 tall from y=380. For example, y=500 gives (500-380)/80 = 1.
            selectedMenu = (y - 380) / 80;
            return;
        } else if (status == 5) {

            // Mirrors the release layout of status 5: two option bands at 190 to 280 and 280 to
            // 370, then 80-tall buttons from y=480 starting at x=100.
            int starty = 50;
            starty += 140;
            if (y > starty && y < 280) {
                selectedMenu = 4;
            }
            starty += 90;
            if (y > starty && y < 370) {
                selectedMenu = 5;
            }
            starty += 90;
            starty += 110;
            int startx = 100;
            if (x >= startx && x <= startx + buttons.getWidth() && y >= starty && y < 800) {
                selectedMenu = ((y - 480) / 80);
                highlight = true;
            }
        } else if (status == 15) {
            if (y < 480) {
                selectedChar = 'K';
                return;
            }

            int starty = 480;
            // Centres the visible half of the row. If keys are 48 wide, startx = (480 - 10*48)/2 =
            // 0, and x=100 picks column 2, which is 'e', or '3' when switched.
            int startx = (480 - (keys1.length / 2) * buttons3.getWidth()) / 2;
            String key = "";

            if (starty + buttons3.getHeight() >= y) {

                int startkey = 0;
                if (keySwitched) {
                    startkey = keys1.length / 2;
                }
                if (y <= buttons3.getHeight() + starty) {
                    key = (keys1[startkey + (x - startx) / buttons3.getWidth()] + "");
                }
            }

            startx = (480 - (keys2.length / 2) * buttons3.getWidth()) / 2;
            starty += buttons3.getHeight();

            int startkey = 0;
            if (keySwitched) {
                startkey = keys2.length / 2;
            }

            if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                    && x < startx + (keys2.length / 2) * buttons3.getWidth()) {
                key = (keys2[startkey + (x - startx) / buttons3.getWidth()] + "");
            }

            startx = (480 - (keys3.length / 2) * buttons3.getWidth()) / 2;
            starty += buttons3.getHeight();

            startkey = 0;
            if (keySwitched) {
                startkey = keys3.length / 2;
            }

            // The right end stops short of the backspace key. Case and backspace share this row,
            // so letters are only taken when neither of them was hit.
            if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                    && x < 480 - buttons2.getWidth()) {
                key = (keys3[startkey + (x - startx) / buttons3.getWidth()] + "");
            }

            // case key on the left, backspace on the right of the third row
            if (y <= buttons2.getHeight() + starty && x <= buttons2.getWidth() && key.length() == 0 && y >= starty) {
                selectedChar = '\r';
            } else if (y <= buttons2.getHeight() + starty && x >= 480 - buttons2.getWidth() && key.length() == 0) {
                selectedChar = '\b';
            } else {
                startx = 0;
                starty += buttons3.getHeight();
                if (y <= buttons3.getHeight() + starty && key.length() == 0 && x < 480 && y > starty) {
                    startx = 0;
                    // Bottom row columns: 0 is the smiley picker, 1 switches key halves, 2 to 4
                    // are space, and 5 onward map to keys4 from index 0.
                    int start = (x - startx) / buttons3.getWidth();
                    // bottom row: smiley key, switch key, space and punctuation
                    if (start == 0)
                        key = "\t";
                    else if (start == 1)
                        key = "\n";
                    else if (start > 4) {
                        key = (keys4[start - 5] + "");
                    } else {
                        key = " ";
                    }
                }
                if (key.length() > 0) {
                    selectedChar = key.toCharArray()[0];
                } else {

                    selectedChar = 'K';
                }
            }

        } else if (status == 38 && playersTurn == playerTile) {
            // swiping across the board cycles through the playable seeds
            if (eventaction == MotionEvent.ACTION_DOWN) {
                if (y >= board1.getHeight()) {
                    previousX = x;
                    previousY = y;
                }
            } else if (eventaction == MotionEvent.ACTION_MOVE) {
                if (y >= board1.getHeight()) {
                    int gapx = 0;
                    if (x > previousX) {
                        gapx += (x - previousX);
                        if (gapx > 120) {
                            previousX = x;
                            int div = (gapx / 120);
                            nextPlayableSeed();
                        }
                    } else if (x < previousX) {
                        gapx += (previousX - x);
                        if (gapx > 120) {
                            previousX = x;
                            previousPlayableSeed();
                        }
                    }
                }
            }
        }
    }

    void ProcessTouchRelease(MotionEvent ev) {
        // The pressed-key, highlight and back states are cleared before the reverseMenu check, so
        // they reset even while the menu animation ignores input.
        selectedChar = 'K';
        highlight = false;
        isBack = false;
        if (reverseMenu)
            return;

        int y = (int) (ev.getY() * 800 / deviceHeight);
        int x = (int) (ev.getX() * 480 / deviceWidth);

        // The ad strip is checked first and does not return. A tap in the bottom strip still
        // reaches the current screen's own handling.
        doAd(y);

        if (isSmile) {
            int startx = 0;
            int starty = 120;

            // Smiley grid: cells are 80 square, 6 per row, from y=120 to 680. For example, x=250,
            // y=300 gives column 3, row 2, index 2*6+3 = 15. Any tap inside the band closes the
            // picker, even when the name is already full.
            if (y >= starty && y < 680) {
                startx = (x - startx) / 80;
                int index = (y - starty) / 80;
                index = (index * 6) + startx;
                // The 16-character cap is measured with landerAlpha.length, not String.length.
                if (status == 15 && landerAlpha.length(highscoreName) < 16) {
                    highscoreName += (LanderAlpha.smilies[index]);
                }
                isSmile = false;
                showOther = false;

            }

        } else if (showMessage) {
            // Release fires the same way for either button. Only messageStatus, set on touch down,
            // tells yes and no apart.
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    DoFire();
                } else {
                    DoFire();
                }
            } else {
                landerAlpha.messageStatus = 0;
            }
        } else if (showConfirm) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    DoFire();
                } else if (x >= LanderAlpha.noX && x <= LanderAlpha.noX + landerAlpha.showButtons.getWidth()) {
                    DoFire();
                } else {
                    landerAlpha.messageStatus = 0;
                }
            } else {
                landerAlpha.messageStatus = 0;
            }
        } else if (status != 4 && status != 6 && status != 12 || showOther) {
            if (status == 5 && !showOther) {
                int starty;
                int startx;
                startx = 80;
                starty = 50;
                if (x > startx) {

                    starty += 140;
                    if (y > starty && y < 280) {
                        selectedMenu = 4;
                        DoFire();
                    }
                    starty += 90;
                    if (y > starty && y < 370) {
                        selectedMenu = 5;
                        DoFire();
                    }
                    starty += 90;
                    // The strip between y=370 and 480 cycles playerTile downward, from 3 to 2 to 1
                    // to 0 and back to 3.
                    if (y > starty && y < 480) {
                        playerTile--;
                        if (playerTile < 0) {
                            playerTile = 3;
                        }
                    }
                    starty += 110;
                    startx = 100;
                    if (x >= startx && x <= startx + buttons.getWidth() && y >= starty && y < 800) {
                        DoFire();
                    }
                } else {
                    // Left-edge icons are 64 square at x 10 to 74: sound at y 550 to 614, the
                    // other panel at 630 to 694.
                    if (y > 550 && y < 614 && x > 10 && x < 74 && !showOther)
                        Sound(!sound);
                    else if (y > 630 && y < 694 && x > 10 && x < 74 && !showOther)
                        showOther = true;
                }
            } else if (status == 15) {
                if (y < 480)
                    return;

                int starty = 480;
                int startx = (480 - (keys1.length / 2) * buttons3.getWidth()) / 2;
                String key = "";

                int startkey = 0;
                if (keySwitched) {
                    startkey = keys1.length / 2;
                }

                if (starty + buttons3.getHeight() >= y) {
                    if (y <= buttons3.getHeight() + starty) {
                        key = (keys1[startkey + (x - startx) / buttons3.getWidth()] + "");
                    }
                }

                startx = (480 - (keys2.length / 2) * buttons3.getWidth()) / 2;
                starty += buttons3.getHeight();

                startkey = 0;
                if (keySwitched) {
                    startkey = keys2.length / 2;
                }

                if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                        && x <= startx + (keys2.length / 2) * buttons3.getWidth()) {
                    key = (keys2[startkey + (x - startx) / buttons3.getWidth()] + "");
                }

                startx = (480 - (keys3.length / 2) * buttons3.getWidth()) / 2;
                starty += buttons3.getHeight();

                startkey = 0;
                if (keySwitched) {
                    startkey = keys3.length / 2;
                }

                if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                        && x <= 480 - buttons2.getWidth()) {
                    key = (keys3[startkey + (x - startx) / buttons3.getWidth()] + "");
                }

                // handle upper and lower case
                if (y <= buttons2.getHeight() + starty && x <= buttons2.getWidth() && key.length() == 0) {
                    isLowerCase = !isLowerCase;
                }

                // handle backspace
                if (y <= buttons2.getHeight() + starty && x >= 480 - buttons2.getWidth() && key.length() == 0) {
                    // highscoreName is only shortened when it is non-empty.
                    if (status == 15) {
                        if (highscoreName.length() > 0) {

                            highscoreName = landerAlpha.backspace(highscoreName);
                        }
                    }
                }
                startx = 0;
                starty += buttons3.getHeight();
                if (y <= buttons3.getHeight() + starty && key.length() == 0 && x < 480 && y > starty) {
                    startx = 0;
                    int start = (x - startx) / buttons3.getWidth();
                    if (start == 0) {// smiles
                        showOther = true;
                        isSmile = true;
                    } else if (start == 1) {
                        keySwitched = !keySwitched;
                    } else if (start > 4) {
                        key = (keys4[start - 5] + "");
                    } else {
                        key = " ";
                    }
                }
                if (key.length() > 0) {
                    // Letters are uppercased unless lowercase is on. Digits and symbols are
                    // unaffected by toUpperCase.
                    if (!isLowerCase) {
                        key = key.toUpperCase();
                    }
                    if (status == 15 && landerAlpha.length(highscoreName) < 16) {
                        highscoreName += key;
                    }
                }

            } else if (status != 7) {
                if (status != 9 && status != 33) {
                    if (status == 25) {
                        // talisman shop
                        int starty = 5;
                        starty += talislogo.getHeight() + 20;
                        if (y > starty && y < starty + (talisman.getHeight() + 10) * 4) {
                            // Shop rows are talisman height plus 10 tall, four rows starting below
                            // the logo. Row 0 to 3 picks which talisman to confirm.
                            selectedMenu = (y - starty) / (talisman.getHeight() + 10);
                            if (selectedMenu == 0) {
                                title = "TALIS FIVE";
                                message = "Use during your turn to roll double five. This talisman costs 4 cowries, will you purchase?";
                            } else if (selectedMenu == 1) {
                                title = "TALIS SIX";
                                message = "Using during turn to get at least one six roll. This talisman costs 8 cowries, will you purchase?";
                            } else if (selectedMenu == 2) {
                                title = "TALIS DOUBLE SIX";
                                message = "Use during your turn to roll double six. This talisman costs 10 cowries, will you purchase?";
                            } else {
                                title = "TALIS PECKING";
                                message = "Use during your turn to peck oponnent within 10 tiles. This talisman costs 12 cowries, will you purchase?";
                            }
                            showConfirm = true;
                        }
                        // The continue button sits 110 below the last shop row plus its 10-pixel
                        // gap. It moves to status 35, and on the final stage it also shows a
                        // warning.
                        starty = starty + (talisman.getHeight() + 10) * 4 + 10 + 100;
                        if (y > starty && y < starty + talislogo.getHeight()) {
                            showOther = !showOther;
                            status = 35;
                            if (currentStage == journey.length - 1) {
                                title = "WARNING";
                                showMessage = true;
                                message = "IAmJava>=) has an infinite supply of talisman... ...watchout.";
                            }
                        }
                    } else if (status == 38 && playersTurn == playerTile) {
                        if (y < board1.getHeight() && x > board1.getWidth() + 20) {
                            int startx = board1.getWidth() + 20;
                            int starty = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5 + 90;
                            // Dice slots are 110 wide, three per row, and a touch below starty
                            // adds 3 for the second row. The slot right after the last roll (index
                            // == rolls.size()) is the undo button. Slots past it are ignored.
                            int index = (x - startx) / 110;
                            if (y > starty) {
                                index += 3;
                            }
                            if (index > rolls.size()) {
                                return;
                            } else if (index == rolls.size()) {
                                // the slot after the dice is the undo button
                                if (moves.size() > 0)
                                    undoDice();
                                return;
                            }
                            highlighted = index;
                            // Tapping the dice that is already selected plays it.
                            if (highlighted == selectedDice) {
                                DoFire();
                            } else {
                                if (selectedSeed != -1) {

                                    // With a seed chosen, the dice is checked against that seed.
                                    // The warning appears only when canPlay rejects the dice for
                                    // every seed too, so a dice that fits another seed just stays
                                    // unselected.
                                    if (canPlayDice(rolls.get(highlighted), boardSeeds[selectedSeed])) {
                                        selectedDice = highlighted;
                                    } else {
                                        if (!canPlay(rolls.get(highlighted), highlighted, boardSeeds, true)) {
                                            showMessage = true;
                                            message = "Selected dice is not playable";
                                            title = "Invalid Move";
                                        }
                                    }
                                } else {
                                    if (canPlayDice(rolls.get(highlighted))) {
                                        selectedDice = highlighted;
                                    } else {
                                        showMessage = true;
                                        message = "Dice is not playable";
                                        title = "Invalid Move";
                                    }
                                }

                            }
                        }
                    } else if (status == 36 && rolls.size() == 0 && y < board1.getHeight()
                            && x > board1.getWidth() * 2 + 50) {
                        // A value of -1 in boardTalis means the player holds no talisman. The
                        // offer only appears before rolling and only on the local player's turn.
                        if (boardTalis[playersTurn] != -1 && playersTurn == playerTile) {
                            if (boardTalis[playersTurn] == 0) {
                                title = "USE TALIS FIVE";
                                message = "Use talisman five to roll double five?";
                            } else if (boardTalis[playersTurn] == 1) {
                                title = "USE TALIS SIX";
                                message = "Use talisman six to get at least one six roll?";
                            } else if (boardTalis[playersTurn] == 2) {
                                title = "USE TALIS DOUBLE SIX";
                                message = "Use talisman double six to roll double six?";
                            } else {
                                title = "USE TALIS PECKING";
                                message = "Use talisman pecking to peck oponnent within 10 tiles?";
                            }
                            showConfirm = true;
                        }
                    } else if (status != 23 && status != 27 && status != 35 && status != 36 && status != 37
                            && status != 97 && status != 18 && status != 39 && status != 8) {
                        if (status == 99 && y >= 55 && y <= 335 && x >= 20 && x <= 760) {
                            // Rows are 70 tall from y=55. For example, y=200 gives (200-55)/70 =
                            // 2.
                            selectedMenu = (y - 55) / 70;
                            DoFire();
                        }
                    } else {
                        DoFire();
                    }
                } else {
                    // settings: vibration toggle and six help values
                    int starty = 70;
                    if (y > starty && y < 140) {
                        vibration = !vibration;
                    }
                    starty += 270;
                    int[] values = { 5, 7, 10, 15 };
                    if (y > starty && y < 620) {
                        // Six-help rows are 70 tall from y=340, so y=500 gives (500-340)/70 = 2,
                        // which selects 10. The y<620 bound keeps the index within values.
                        int index = (y - 340) / 70;
                        if (status == 33) {
                            // In status 33 a different value is refused with a message. Tapping
                            // the current value does nothing.
                            if (sixHelp != values[index]) {
                                showMessage = true;
                                title = "DENIED";
                                message = "Sorry this setting cannot be modified during gameplay.";
                            }
                        } else {
                            sixHelp = values[index];
                        }
                    }
                }
            }
        } else if (y >= 380 && y <= 700 && x >= 80) {
            int index = (y - 380) / 80;
            // The menu acts only when release lands on the same row that touch down highlighted.
            // Sliding to another row cancels it.
            if (index == selectedMenu) {
                menusX[selectedMenu] -= buttons.getWidth() / 2;
                // While reverseMenu is set, both touch handlers return at once.
                reverseMenu = true;
                menusX[0] -= 1;
            }
        } else if (y > 550 && y < 614 && x > 10 && x < 74 && !showOther) {
            Sound(!sound);
        } else if (y > 630 && y < 694 && x > 10 && x < 74 && !showOther) {
            if (status == 4) {
                showOther = true;
            } else if (status == 6) {
                showOther = true;
            } else {
                showOther = true;
            }
        } else if (status != 12 && y > more.getY() && y < more.getY() + more.getHeight() && x > more.getX()) {
            more.getX();
            more.getWidth();
        }
    }

    /* opens the store page when the bottom strip is tapped and no ad is loaded */
    void doAd(int y) {
        // Only the bottom 80 layout pixels count, on screens other than those listed, and only
        // while no ad is loaded.
        if(status!=15 && status!=14 
                && status!=5 && status!=39 &&
                status!=25 && y>720 && !LodoActivity.adLoaded )
        try {
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
                    .parse("market://details?id=com.example.apps"));
            lodoActivity.startActivity(browserIntent);
        } catch (Exception e) {
            

        }
    }

}
