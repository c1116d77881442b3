/*
 * Builds the stage background as a row of images placed 1024 units apart. On every draw it shows
 * only the blocks that overlap the camera span widened by 50 on each side, and it draws them with
 * blending off when fully opaque.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * 背景Group，由视口计算出需要显示哪些背景图片
 */
public class TierBackground extends Group {
	
	private ScenePlay parent;
	private Image[] blocks;
	
	public TierBackground(ScenePlay parent){
		this.parent = parent;
		
		// Block count and texture names come from the current level's stage, and each texture must
		// already be loaded in the asset manager.
		int stageId = DataUI.getInstance().getCurLevel().stageId;
		int num = ResourceValue.stages[stageId].blockNum;
		blocks = new Image[num];
		
		Texture texture;
		for(int i=0;i<blocks.length;i++){
			texture = Director.getAssetManager()
					.get(ResourcePath.TEX_STAGE[stageId] + i + ".jpg", Texture.class);
			blocks[i] = new Image(texture);
			blocks[i].setPosition(i * 1024, 0);
			addActor(blocks[i]);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float l = parent.tierWorld.cameraLeft(),
			r = parent.tierWorld.cameraRight();
		for (int i=0;i<blocks.length;i++){
			// Example: with the camera at 2000 to 2800, a block at 1024 that is 1024 wide ends at
			// 2048, which is not below 1950, so it stays visible.
			if(!(blocks[i].getX() > r + 50)
					&& !(blocks[i].getX() + blocks[i].getWidth() < l - 50)){
				blocks[i].setVisible(true);
			}else{
				blocks[i].setVisible(false);
			}
		}
		
		//完全不透明时关闭混合
		if(parentAlpha > 0.99F)
			batch.disableBlending();
		
		super.draw(batch, parentAlpha);
		// Blending is turned back on so actors drawn after the background still blend.
		if(parentAlpha > 0.99F)
			batch.enableBlending();
	}
	
}
