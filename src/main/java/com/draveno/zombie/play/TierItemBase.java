/*
 * Divides each 3D world of the current stage into a grid of cells 280 wide and 350 deep. Each
 * cell's corners are projected to screen space as one fill quad plus four thin border quads.
 * Lookups turn a screen or world position into a row and column, and the property variant returns
 * one, two or three adjacent cells according to the property's grid number. Each ItemBase records
 * the property occupying it and switches its fill between none, green and red. chosenAll and
 * unChosenAll start and stop a blinking alpha on all cells of one property.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.draveno.zombie.actors.property.Property;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;

/**
 * 将游戏区域分成格子的单元，负责根据用户触碰的区域显示或者隐藏格子显示指定对象的位置
 */
public class TierItemBase extends Group {
	
	public static final int ITEM_HEIGHT = 350;//格子指定的高度
	public static final int ITEM_WIDTH = 280;//格子指定的宽度
	private ItemBase[][][] itemBases;//存储所有的格子,第一维对应world,第二维对应行，第三维对应列
	private TextureAtlas atlas;
	/**
	 * The smallest screen y of the first corner of cell [0][0], taken over all worlds.
	 */
	private float lowestY;
	
	public TierItemBase(){
		initAtlas();
		initBases();
	}
	
	private void addBase(ItemBase base){
		base.transform();
		addActor(base);
	}
	
	//根据A3dworld，生成格子
	private void initAWorld(ResourceValue.A3DWorld world, int worldId){
		// The cast applies to the span, then integer division drops the remainder. Example: minDis
		// 500 and maxDis 2000 give (2000 - 500 - 200) / 350 = 3 rows.
		int rowNum = (int) (world.maxDis - world.minDis - world.maxDis / 10)
				/ ITEM_HEIGHT;
		
		// Rounds up: a width of 1000 gives 1279 / 280 = 4 columns.
		int colNum = (int) (world.width + ITEM_WIDTH - 1) / ITEM_WIDTH;
		itemBases[worldId] = new ItemBase[rowNum][];
		for(int row=0;row<rowNum;row++){
			itemBases[worldId][row] = new ItemBase[colNum];
			for(int col=0;col<colNum;col++){
				// Rows start at minDis + maxDis / 10, so with the numbers above the down values
				// are 700, 1050 and 1400.
				itemBases[worldId][row][col] = new ItemBase();
				
				//设定好相应的数据，并加到舞台中
				itemBases[worldId][row][col].down = 
						(int) (world.minDis + world.maxDis / 10)
						+ row * ITEM_HEIGHT;
				itemBases[worldId][row][col].up = 
						itemBases[worldId][row][col].down + ITEM_HEIGHT;
				// Columns are centred on x = 0: with 4 columns the left values are -560, -280, 0
				// and 280.
				itemBases[worldId][row][col].left = 
						- colNum * ITEM_WIDTH / 2 + col * ITEM_WIDTH;
				itemBases[worldId][row][col].right = 
						itemBases[worldId][row][col].left + ITEM_WIDTH;
				
				itemBases[worldId][row][col].world = world;
				
				// addBase projects the cell before adding it, so its 3D bounds and world must be
				// set first.
				addBase(itemBases[worldId][row][col]);
			}
		}
	}
	
	private void initAtlas(){
		atlas = Director.getAssetManager().
				get("other.pack", TextureAtlas.class);
	}
	
	private void initBases(){
		int stageId = DataUI.getInstance().getCurLevel().stageId;
		ResourceValue.Stage stage = ResourceValue.stages[stageId];
		itemBases = new ItemBase[stage.worlds.length][][];
		
		//初始化各个world
		for(int i=0,len=stage.worlds.length;i<len;i++){
			initAWorld(stage.worlds[i], i);
		}
		
		//获得最低高度
		lowestY = 5000;
		for(int i=0,l=stage.worlds.length;i<l;i++){
			float tempY = itemBases[i][0][0].ys[0];
				if(tempY < lowestY){
					lowestY = tempY;
				}
		}
	}
	
	//返回该坐标下的格子，可能为null
	public ItemBase getBase(int world, float sX, float sY){
			//查找行
			int row = (int) ((sY - itemBases[world][0][0].down) / ITEM_HEIGHT);
			// Row and column come from the offset against the first cell. The int cast truncates
			// toward zero, so a point less than one cell before the grid still maps to index 0,
			// while one further out gives null.
			if(row >= 0 && row < itemBases[world].length){
				//查找列
				int col = (int) ((sX - itemBases[world][row][0].left) / ITEM_WIDTH);
				if(col >= 0 && col < itemBases[world][row].length){
					return itemBases[world][row][col];
				}
			}
		
		return null;
	}

	/**
	 * 获得对应给定对象相应格子数组(由格子总数决定数组长度）
	 * 格子数为1时返回一个，为2时返回两个，否则返回三个
	 * @param property 给定对象
	 * @param bases 返回格子数组
	 * @return 是否获取成功
	 */
	public boolean getBase(Property property, ItemBase[] bases){
		// Cells are written into bases only on success, and on false bases is left as it was. It
		// must have as many slots as the grid number needs.
		boolean ret = true;
		int world = property.getWorldId();
			//查找行
			int row = (int) ((property.getWorldZ()
					- itemBases[world][0][0].down) / ITEM_HEIGHT);
			if(row >= 0 && row < itemBases[world].length){
				//查找列
				int col = (int) ((property.getWorldX()
						- itemBases[world][row][0].left) / ITEM_WIDTH);
				if(col >= 0 && col < itemBases[world][row].length){
					//根据格子数获得相应的格子数据
					if(property.gridNumber == 1)
						bases[0] = itemBases[world][row][col];
					else if(property.gridNumber == 2){//2个格子情况
						//根据位置调整col值
						float pos = property.getWorldX()
								- itemBases[world][row][0].left;
						//小于一半，减1
						if(pos - (int)(pos / ITEM_WIDTH) * ITEM_WIDTH 
								< (float)ITEM_WIDTH / 2){
							// A two-cell object pairs with its left neighbour when it sits in the
							// left half of its cell. Example: offset 300 gives col 1 with
							// remainder 20, which is under 140, so it takes cells 0 and 1.
							col--;
						}
						
						// The pair must fit, so col + 1 has to be a valid column.
						if(col >= 0 && col < itemBases[world][row].length - 1){
							bases[0] = itemBases[world][row][col];
							bases[1] = itemBases[world][row][col + 1];
						}else
							ret  = false;
					}else{
						// Any other grid number takes the cell and both its neighbours, so col can
						// be neither the first nor the last column.
						if(col >= 1 && col < itemBases[world][row].length - 1){
							bases[0] = itemBases[world][row][col - 1];
							bases[1] = itemBases[world][row][col];
							bases[2] = itemBases[world][row][col + 1];
						}else
							ret  = false;
					}
				}else
					ret = false;
			}else
				ret = false;

		
		return ret;
	}
	
	//返回最低高度
	public float getLowest(){
		return lowestY;
	}
	
	/**
	 * One grid cell: its projected corners, its display sprites and the property, if any, that
	 * occupies it.
	 */
	public class ItemBase extends Actor{
		
		private Property property;//当前拥有的物体,为空表示没有
		private Sprite[] borderGreen = new Sprite[4];//用来显示格子
		private Sprite[] borderRed = new Sprite[4];
		private Sprite rectGreen = atlas.createSprite("green", 0);
		private Sprite rectRed = atlas.createSprite("red", 0);
		private Sprite[] curBorder;//当前的边框
		/**
		 * Null means no fill, and draw then shows the border only.
		 */
		private Sprite curRect;//当前填充的矩形
		
		//构成前后左右的四个坐标，左下角首先
		public float[] xs = new float[4];
		/**
		 * For each edge, xborder and yborder hold the four corners of a quad two units thick along
		 * that edge.
		 */
		public float[][] xborder = new float[4][];
		
		public float[] ys = new float[4];
		public float[][] yborder = new float[4][];
		
		public int up, down, left, right;//上下左右值
		public ResourceValue.A3DWorld world;
		
		public ItemBase(){
			for(int i=0;i<4; i++){
				borderGreen[i] = atlas.createSprite("green", 1);
				borderRed[i] = atlas.createSprite("red", 1);
			}
			
			for(int i=0;i<4;i++){
				xborder[i] = new float[4];
				yborder[i] = new float[4];
			}
			
			//设置默认边框
			curRect = null;
			curBorder = borderGreen;
			
			// Alpha 0.5 is the resting value: draw copies it to the fill, and unChosenAll restores
			// it.
			getColor().a = 0.5f;
		}
		
		/**
		 * 通过点坐标求出相邻点
		 */
		private void getBorders(){
			//先计算第一条边
			xborder[0][0] = xs[0] - 1;
			// Edges 0 (corner 0 to 1) and 2 (corner 2 to 3) are widened by 1 unit in x on each
			// side. Edges 1 and 3 are widened by 1 unit in y, so each border is 2 units thick.
			yborder[0][0] = ys[0];
			xborder[0][1] = xs[1] - 1;
			yborder[0][1] = ys[1];
			xborder[0][2] = xs[1] + 1;
			yborder[0][2] = ys[1];
			xborder[0][3] = xs[0] + 1;
			yborder[0][3] = ys[0];
			
			//第二条边
			xborder[1][0] = xs[1];
			yborder[1][0] = ys[1] + 1;
			xborder[1][1] = xs[2];
			yborder[1][1] = ys[2] + 1;
			xborder[1][2] = xs[2];
			yborder[1][2] = ys[2] - 1;
			xborder[1][3] = xs[1];
			yborder[1][3] = ys[1] - 1;
			
			//第3条边
			xborder[2][0] = xs[2] + 1;
			yborder[2][0] = ys[2];
			xborder[2][1] = xs[3] + 1;
			yborder[2][1] = ys[3];
			xborder[2][2] = xs[3] - 1;
			yborder[2][2] = ys[3];
			xborder[2][3] = xs[2] - 1;
			yborder[2][3] = ys[2];
			
			//第四条边
			xborder[3][0] = xs[3];
			yborder[3][0] = ys[3] - 1;
			xborder[3][1] = xs[0];
			yborder[3][1] = ys[0] - 1;
			xborder[3][2] = xs[0];
			yborder[3][2] = ys[0] + 1;
			xborder[3][3] = xs[3];
			yborder[3][3] = ys[3] + 1;
		}
		
		
		//从3d转化到2d
		private void from3Dto2D(int index, float worldX, float worldZ){
			// Perspective projection with scale = minDis / worldZ. At worldZ 1000 with minDis 500,
			// both the x offset and the drop by vptHeight are halved, so deeper rows draw smaller
			// and closer to world.y.
			float h = - world.vptHeight;
			float scale = world.minDis / worldZ;
			xs[index] = scale * worldX + world.x;
			ys[index] = scale * h + world.y;
		}
		
		//根据二维坐标生成图片
		private void from2DtoPic(){
			GdxHelper.setVertex(rectGreen, xs, ys);
			GdxHelper.setVertex(rectRed, xs, ys);
			for(int i=0;i<4;i++){
				GdxHelper.setVertex(borderGreen[i], xborder[i], yborder[i]);
				GdxHelper.setVertex(borderRed[i], xborder[i], yborder[i]);
			}
		}
		
		/**
		 * 根据3D坐标生成图片
		 */
		public void transform(){
			// Corners go left-down, left-up, right-up, right-down, the order that getBorders and
			// the vertex calls rely on.
			from3Dto2D(0, left, down);
			from3Dto2D(1, left, up);
			from3Dto2D(2, right, up);
			from3Dto2D(3, right, down);
			
			getBorders();//获得相邻边点
			
			from2DtoPic();
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			if(curRect != null){
				// Copying the actor colour lets alpha actions on the cell, such as the blink in
				// chosenAll, fade the fill.
				curRect.setColor(getColor());
				curRect.draw(batch, parentAlpha);
			}
			for(int i=0;i<4;i++)
				curBorder[i].draw(batch, parentAlpha);
		}
		
		/**
		 * 选定格子
		 */
		public void chose(){
			curRect = rectGreen;
		}
		
		public boolean getFixed(){
			return property != null;
		}
		
		/**
		 * 获得该格子的特性对象，没有则返回null
		 */
		public Property getProperty(){
			return this.property;
		}
		
		/**
		 * 根据对象是否为空选择外观
		 */
		public void set(){
			// Green marks a free cell, and red marks one already held by a property.
			if(property == null)
				curRect = rectGreen;
			else{
				curRect = rectRed;
			}
		}
		
		//将该格子设置为固定的，与给定的对象相结合
		public void setFixed(Property property){
			this.property = property;
		}
		
		//将该格子设置为不固定的
		public void setUnfixed(){
			this.property = null;
		}
		
		public void unset(){
			curRect = null;
		}
		
		/**
		 * 选定本格子所代表的拥有物的所有格子，并使其闪烁
		 */
		public void chosenAll(){
			// Needs an occupied cell, since property is dereferenced. Null slots among the
			// property's cells are skipped.
			ItemBase bases[] = property.getBases();
			for (int i=0;i<bases.length;i++){
				if(bases[i] != null){
					bases[i].chose();
					// Blinks forever between alpha 0.2 and 0.5, taking 0.4 seconds each way, until
					// unChosenAll clears the actions.
					bases[i].addAction(Actions.repeat(RepeatAction.FOREVER,
							Actions.sequence(
							Actions.alpha(0.2f, 0.4f),
							Actions.alpha(0.5f, 0.4f)
							)));
				}
			}
		}
		
		/**
		 * 鼠标释放时，取消本格子所代表的拥有物的触碰具体格子
		 */
		public void unChosenAll(){
			ItemBase[] bases;

			if (property != null)
				bases = property.getBases();
			else
				return;
			for(int i=0;i<bases.length;i++){
				if(bases[i] != null){
					// Clearing the actions stops the blink, so alpha is reset to its resting 0.5
					// before the fill is removed.
					bases[i].clearActions();
					bases[i].getColor().a = 0.5f;
					
					bases[i].unset();
				}
			}
		}
	}
}
