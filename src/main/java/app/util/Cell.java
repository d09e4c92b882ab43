/*
 * Holds one grid square's state for PathFinder: wall flags for its east and south edges, both
 * clear when built, and an integer cost that the search overwrites with the depth at which the
 * square was reached.
 */
package app.util;

class Cell {
    private final PathFinder grid;
   
    boolean blockedSouth;
    boolean blockedEast;
    public void setBlockedEast(boolean value) { blockedEast = value; }
    public void setBlockedSouth(boolean value) { blockedSouth = value; }
    public boolean isBlockedEast() { return blockedEast; }
    public boolean isBlockedSouth() { return blockedSouth; }

    int cost;

    public int getCost() { return cost; }
    public void setCost(int cost) {
        this.cost = cost;
    }

   Cell(PathFinder grid) {
      this.grid = grid;
      blockedSouth = false;
      blockedEast = false;
      cost = 0;
   }
}
