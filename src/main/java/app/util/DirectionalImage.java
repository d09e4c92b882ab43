/*
 * Keeps one frame set and delay array per direction and passes the selected direction's pair to
 * the inherited RotatingImage slots. setFrameSets only stores the arrays, so nothing shown changes
 * until setDirection or showFrame pushes them into the superclass.
 */
package app.util;

import java.awt.Component;
import java.awt.Image;
import java.io.Serializable;

public class DirectionalImage extends RotatingImage implements Serializable {
	public int directionCount = 1;
	int direction = 0;
	int[][] delays2;
	
	transient Image[][] frameSets;
	
	public void setFrameSets(Image[][] frameSets, int[][] delays2){
		this.frameSets = frameSets;
		this.delays2 = delays2;
	}
	
	public final int getDirection(){
		return direction;
	}
	
	public final void setDirection(int direction, Component component){
		this.direction = direction;
		showFrame(component);
	}
	
	// Falls back to the first direction that has frames
	public final void showFrame(Component component){
		if (frameSets == null) return;
		// When the chosen direction has no frames, the lowest-indexed direction that has frames is
		// used instead. When every set is null, the superclass keeps its old frames.
		if (frameSets[direction] == null)
			for (int i = 0; i < directionCount; i++){
				if (frameSets[i] != null) {
					super.setFrames(frameSets[i], delays2[i], component);
					break;
				}
			}
		else super.setFrames(frameSets[direction], delays2[direction], component);
	}
	
	public DirectionalImage(int directionCount, int slotCount){
		super(slotCount);
		
		this.directionCount = directionCount;
	}
}
