/*
 * Finds a route between cells of a width-by-height grid, where walls sit on each cell's east and
 * south edges. Moves go in eight directions indexed through DX/DY: 0 is +x, 2 is +y, and the rest
 * follow in between. findPath runs a depth-first search that tries neighbours in order of squared
 * distance to the target and writes each step's direction into moves. It stops at maxLength depth
 * or maxVisits visited cells. Each Cell's cost records the depth at which it was claimed and is
 * reset before every search. toWaypoints condenses the moves into turning points. All search state
 * lives in fields, so one instance runs one search at a time.
 */
package app.util;

public class PathFinder {
   public static int[] DX = new int[]{1,1,0,-1,-1,-1,0,1};
   public static int[] DY = new int[]{0,1,1,1,0,-1,-1,-1};
   
   Cell[][] cells;
   // Whether a step from the cell in the given direction stays on the grid and crosses no wall
   private final boolean canMove(int cellX, int cellY, int direction) {
      int newX = cellX + DX[direction];
      int newY = cellY + DY[direction];
      // Off-grid steps are refused before any cell is read, so every array index below stays
      // inside the grid.
      if (newX < 0 || newY < 0 || newX >= width || newY >= height) return false;

      switch (direction) {
         case 0:
            return !cells[cellX][cellY].isBlockedEast();
         // A diagonal step is allowed when either L-shaped route around the corner is open. For
         // +x+y that means moving east then south, or south then east, each route checking the two
         // walls it crosses.
         case 1:
            return (!cells[cellX][cellY].isBlockedEast() && ! cells[newX][cellY].isBlockedSouth())
               || (!cells[cellX][newY].isBlockedEast() && ! cells[cellX][cellY].isBlockedSouth());
         case 2:
            return !cells[cellX][cellY].isBlockedSouth();
         case 3:
            return (!cells[newX][newY].isBlockedEast() && ! cells[cellX][cellY].isBlockedSouth())
               || (!cells[newX][cellY].isBlockedEast() && ! cells[newX][cellY].isBlockedSouth());
         // A step toward -x crosses the east wall of the cell on that side.
         case 4:
            return !cells[newX][cellY].isBlockedEast();
         case 5:
            return (!cells[newX][cellY].isBlockedEast() && ! cells[newX][newY].isBlockedSouth())
               || (!cells[newX][newY].isBlockedEast() && ! cells[cellX][newY].isBlockedSouth());
         // A step toward -y crosses the south wall of the cell above.
         case 6:
            return !cells[cellX][newY].isBlockedSouth();
         case 7:
            return (!cells[cellX][newY].isBlockedEast() && ! cells[cellX][newY].isBlockedSouth())
               || (!cells[cellX][cellY].isBlockedEast() && ! cells[newX][newY].isBlockedSouth());
         default:
            return false;
      }
   }
   
   // A disabled cell gets walled in on all four sides
   public void setWalls(int cellX, int cellY, boolean enabled) {
      // Calling with enabled set to true changes nothing, so this method only ever adds walls.
      if (!enabled) {
         cells[cellX][cellY].setBlockedEast(!enabled);
         cells[cellX][cellY].setBlockedSouth(!enabled);
 
         // These neighbour walls are this cell's west and north edges. Cells on the first column
         // or row skip the neighbour that does not exist.
         if (cellX > 0) cells[cellX - 1][cellY].setBlockedEast(!enabled);
         if (cellY > 0) cells[cellX][cellY - 1].setBlockedSouth(!enabled);
      }   
   }
   
   int width;
   int height;
   public PathFinder(int width, int height)
   {
      this.width = width;
      this.height = height;
      
      cells = new Cell[this.width][this.height];
      for (int cellX = 0; cellX < this.width; cellX++)
         for (int cellY = 0; cellY < this.height; cellY++)
            cells[cellX][cellY] = new Cell(this);

      
      // The last row's south edges and the last column's east edges are walled to mark the border.
      for (int cellX = 0; cellX < this.width; cellX++)
         cells[cellX][this.height - 1].setBlockedSouth(true);
      for (int cellY = 0; cellY < this.height; cellY++)
         cells[this.width - 1][cellY].setBlockedEast(true);
      
      // A cost of 999999 stands for a cell not yet reached.
      resetCosts();
   }

   private void resetCosts() {
      for (int cellX = 0; cellX < width; cellX++)
         for (int cellY = 0; cellY < height; cellY++)
            cells[cellX][cellY].setCost(999999);
   }

   int maxLength;
   int maxVisits;
   int visited;
   int targetX;
   int targetY;
   byte[] moves;
   private boolean exploreRecursive(int currentX, int currentY, int depth) {
      int lastDirection = -1, beforeLastDirection = -1; 
           
      double[] distances = new double[8];
      
      if (targetX == currentX && targetY == currentY) {
         pathLength = depth;
         return true;
      }
      
      visited++;
      if (!(depth < maxLength) || visited >= maxVisits) return false;
      if (cells[currentX][currentY].getCost() <= depth) return false;
      
      cells[currentX][currentY].setCost(depth);
      for (int i = 0; i < 8; i++)
         if (canMove(currentX, currentY, i)) {
            int newX = currentX + DX[i];
            int newY = currentY + DY[i];
            distances[i] = (newX - targetX) * (newX - targetX) + (newY - targetY) * (newY - targetY);
         } else distances[i] = 999999;
      
      double previousSmallest = -0.0001;
      while (true){
         int bestDirection = -1;
         double smallest = 999999;
         //Find next best direction
         for (int i = 0; i < 8; i++)
            if (canMove(currentX, currentY, i) && distances[i] <= smallest && distances[i] > previousSmallest)
               if (i != lastDirection && i!= beforeLastDirection) {
                  smallest = distances[i];
                  bestDirection = i;
                  beforeLastDirection = lastDirection;
                  lastDirection = bestDirection;
               }
         if (bestDirection < 0) break;
         
         if (exploreRecursive(currentX + DX[bestDirection], currentY + DY[bestDirection], depth + 1)){
            moves[depth] = (byte) bestDirection;      
            return true;
         }
                 
         previousSmallest = smallest;
      }
      
      return false;
   }
   
   /**
    * Searches depth-first from the current cell, where depth is the number of steps from the
    * start. On reaching the target it stores depth in pathLength and returns true. While the
    * recursion unwinds, each frame writes its chosen direction to moves[depth], so
    * moves[0..pathLength-1] is the route in order from the start.
    */
   private boolean exploreGuided(int currentX, int currentY, int depth) {
      int lastDirection = -1, beforeLastDirection = -1;
             
      double[] distances = new double[8];

      // The target check runs before the limits, so a target reached at depth maxLength is still
      // accepted. Writes to moves only use depths below maxLength.
      if (targetX == currentX && targetY == currentY) {
         pathLength = depth;
         return true;
      }
      
      visited++;
      if (!(depth < maxLength) || visited >= maxVisits) return false;
      
      // A neighbour is claimed with depth+1 only if no shallower visit got there first. Neighbours
      // not claimed keep the score 999999, above the selection loop's 999998 ceiling, so they are
      // never tried. For example, from (2,2) toward (5,2), the +x neighbour scores 4 and the +x+y
      // neighbour scores 5.
      cells[currentX][currentY].setCost(depth);
      for (int i = 0; i < 8; i++) {
         distances[i] = 999999;
         if (canMove(currentX, currentY, i)) {
            int newX = currentX + DX[i];
            int newY = currentY + DY[i];
            if (cells[newX][newY].getCost() >= depth + 1) {
               cells[newX][newY].setCost(depth+1);
               distances[i] = (newX - targetX) * (newX - targetX) + (newY - targetY) * (newY - targetY);
            }
         }
      }
      
      // Each pass takes the smallest score strictly above the previous pass's score, trying
      // neighbours nearest first. The search stops when a recursion succeeds or no candidate
      // remains. The start value below zero lets a score of 0, meaning the neighbour is the
      // target, pass on the first round.
      double previousSmallest = -0.0001;
      while (true){
         int bestDirection = -1;
         double smallest = 999998;
         for (int i = 0; i < 8; i++)
            if (canMove(currentX, currentY, i) && distances[i] <= smallest && distances[i] > previousSmallest)
               if (i != lastDirection && i!= beforeLastDirection) {
                  smallest = distances[i];
                  bestDirection = i;
                  beforeLastDirection = lastDirection;
                  lastDirection = bestDirection;
               }
         if (bestDirection < 0) break;
         
         if (exploreGuided(currentX + DX[bestDirection], currentY + DY[bestDirection], depth + 1)){
            moves[depth] = (byte) bestDirection;      
            return true;
         }
        
         previousSmallest = smallest;
      }
      
      return false;
   }
   
   int pathLength;
   /**
    * Returns the number of moves written, 0 when start equals target, or -1 when no route was
    * found within the limits. The moves array must hold at least maxLength entries. Costs are
    * reset first because exploreGuided prunes by them.
    */
   public int findPath(int startX, int startY, int targetX, int targetY, byte[] moves, int maxLength, int maxVisits) {
      this.maxLength = maxLength;
      this.pathLength = -1;
      this.maxVisits = maxVisits;
      this.visited = 0;
      this.moves = moves;
      this.targetX = targetX;
      this.targetY = targetY;
      
      resetCosts();
      exploreGuided(startX, startY, 0);
      
      return pathLength;
   }
   
   /**
    * Returns how many points were written: each point lies one step past a change of direction,
    * and the end cell comes last. It returns 0 when there is no path, when start equals target, or
    * once turns reach maxWaypoints-1. For example, moves +x, +y, +y from (0,0) give (1,1) then
    * (1,2), and the method returns 2.
    */
   public int toWaypoints(int startX, int startY, int endX, int endY, int[] waypointsX, int[] waypointsY, int maxLength, int maxVisits, int maxWaypoints) {
      int waypoints = 0;
      int direction;
      moves = new byte[maxLength];
      
      findPath(startX, startY, endX, endY, moves, maxLength, maxVisits);
            
      // pathLength holds the value findPath just returned.
      if (pathLength <= 0) return 0;
      
      direction = moves[0];
      for (int i = 0; i < pathLength; i++) {
         startX += DX[moves[i]];
         startY += DY[moves[i]];
         
         if (moves[i] != direction) {
            waypointsX[waypoints] = startX;
            waypointsY[waypoints] = startY;
            direction = moves[i];
            waypoints++;
            if (waypoints == maxWaypoints - 1) return 0;
         }
      }
      waypointsX[waypoints] = endX;
      waypointsY[waypoints] = endY;
      
      return waypoints + 1;
   }
}
