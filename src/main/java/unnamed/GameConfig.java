/*
 * Holds the shared tuning values: the scroll step per frame, the collision side codes that Fish
 * returns, the game state codes, and the table of pipe positions used at start and at restart.
 */
package unnamed;

public final class GameConfig {
  public static int scrollSpeed = -5;

  public static byte collisionNone = 0;

  public static byte collisionRight = 1;

  public static byte collisionLeft = 2;

  public static byte collisionBottom = 4;

  public static byte collisionTop = 8;

  public static byte stateIdle = 0;

  public static byte statePlaying = 1;

  public static byte stateFalling = 2;

  public static byte stateGameOver = 3;

  private static int gapOffset = 259;

  private static int gapRange = 100;

  /**
   * Each row is {upper pipe y, lower pipe y}, computed as base minus 259 and base plus 100, so row
   * 0 is {-229, 130}. The callers pick rows 0 to 9.
   */
  public static int[][] pipeGaps = new int[][] {
        {30 - gapOffset, 30 + gapRange},
        {42 - gapOffset, 42 + gapRange},
        {54 - gapOffset, 54 + gapRange},
        {66 - gapOffset, 66 + gapRange},
        {78 - gapOffset, 78 + gapRange},
        {90 - gapOffset, 90 + gapRange},
        {102 - gapOffset, 102 + gapRange},
        {114 - gapOffset, 114 + gapRange},
        {126 - gapOffset, 126 + gapRange},
        {138 - gapOffset, 138 + gapRange},
        {150 - gapOffset, 150 + gapRange},
  };

  public static int gapSpacing = 100;

  public static int startOffset = 0;

  public static int startCount = 0;
}
