package com.draveno.zombie.actors.property;

import com.draveno.zombie.actors.BaseLevelActor;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.play.TierItemBase;
import com.draveno.zombie.play.TierItemBase.ItemBase;

public class Property extends BaseLevelActor{
	private DataItem dataItem;
	public int gridNumber;
	/**
	 * Both arrays hold three entries, so gridNumber must never exceed 3.
	 */
	private ItemBase[] nowBases = new ItemBase[3];
	private ItemBase[] preBases = new ItemBase[3];
	/**
	 * true if this property has been used
	 */
	private boolean used = false;
	
	public Property(){
		super();
		// This runs from the constructor, so an override runs before the subclass's own field
		// initialisers and must not rely on them.
		initGridNum();
	}
	
	/**
	 * init grid number (1 by default, subclasses may override)
	 */
	protected void initGridNum(){
		gridNumber = 1;
	}

	@Override
	protected void initPool() {
		
	}
	
	/**
	 * determine the position that this property 
	 * is needed to be put according to play world's 
	 * tierItemBase. Call <code>Property.put</code> to
	 * put this property finally.
	 */
	public void updateBase(TierItemBase tierItem){
		if (tierItem.getBase(this, nowBases)){
			boolean sameBase = true;
			for (int i = 0; i < gridNumber; i ++){
				if (preBases[i] != nowBases[i]){
					sameBase = false;
				}
			}
			// Old bases are unset only when the footprint moved. Unchanged bases are simply set
			// again below.
			if (!sameBase){
				for (int i = 0; i < gridNumber; i ++){
					if (preBases[i] != null){
						preBases[i].unset();
					}
				}
			}
			for (int i = 0; i < gridNumber; i ++){
				if (nowBases[i] != null){
					nowBases[i].set();
				}
			}
			// preBases keeps the latest footprint for put and cancel.
			for (int i = 0; i < gridNumber; i ++){
				preBases[i] = nowBases[i];
				nowBases[i] = null;
			}
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_PUT_ITEM);
		}
	}
	
	/**
	 * put the property
	 * @return true if put successfully, or false
	 */
	public boolean put(){
		for (int i = 0; i < gridNumber; i ++){
			if (preBases[i] == null)
				return false;
			// One base already taken by another property cancels the whole placement.
			if (preBases[i].getFixed()){
				cancel();
				return false;
			}
		}
		/** move the property position to the center of the base */
		worldX = (preBases[0].left + preBases[gridNumber - 1].right) / 2;
		worldZ = (preBases[0].up + preBases[0].down) / 2;
		
		for (int i = 0; i < gridNumber; i ++){
			preBases[i].setFixed(this);
			preBases[i].unset();
		}
		return true;
	}
	
	public void cancel(){
		for (int i = 0; i < gridNumber; i ++){
			preBases[i].unset();
			preBases[i] = null;
		}
	}
	
	public void cancelput(){
		for (int i = 0; i < gridNumber; i ++){
			preBases[i].setUnfixed();
		}
	}
	
	public ItemBase[] getBases(){
		return preBases;
	}
	
	/**
	 * release the bases this property occupies and mark it dead
	 */
	public void unput(){
		for (int i = 0; i < gridNumber; i ++){
			preBases[i].setUnfixed();
		}
		super.setDeaded();
	}
	
	public void setData(DataItem data){
		dataItem = data;
	}
	
	public DataItem getData(){
		return dataItem;
	}
	
	public boolean getUsed(){
		return used;
	}
	
	/**
	 * set used property.
	 */
	public void setUsed(){
		used = true;
	}
	
	public void setDeadAndRemoveBase(){
		if (preBases[0] != null){
			preBases[0].unChosenAll();
		}
		for (int i = 0; i < gridNumber; i ++){
			if (preBases[i] != null){
				preBases[i].setUnfixed();
			}
		}
		super.setDeaded();
	}
	
	/**
	 * Property sets its position by stage coordinate; the world coordinate is derived from it
	 */
	public void setStageXY(float x, float y){
		nodeX = x;
		nodeY = y;
		worldY = -world.vptHeight;
		reverseTransform();
	}
	
}
