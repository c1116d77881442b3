/*
 * Collects CachedLabels as they draw and renders them in queue order when this actor draws, then
 * empties the queue. Labels queued after it draws in a frame wait for its next draw.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class LabelCache extends Actor{
	private Array<CachedLabel> labels;
	
	public LabelCache(){
		labels = new Array<CachedLabel>();
	}
	public void addLabel(CachedLabel label){
		labels.add(label);
	}
	@Override
	public void draw(Batch batch, float parentAlpha){
		int length = labels.size;
		for(int i=0;i<length;i++){
			labels.get(i).realDraw(batch, parentAlpha);
		}
		labels.clear();
	}
}
