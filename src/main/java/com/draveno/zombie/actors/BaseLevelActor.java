/*
 * Holds a position given as fractions of the level and turns it into world coordinates when
 * setWorld supplies the world's dimensions. setLevelData must therefore be called before setWorld
 * for the position to apply.
 */
package com.draveno.zombie.actors;

import com.draveno.zombie.data.ResourceValue;

/**
 * 关卡中的Actor，按关卡数据里的相对位置设置Actor三维的空间坐标
 */
public abstract class BaseLevelActor extends BaseActor {

    private float levelX;
    private float levelY;
    private float levelZ;
    private int worldId;

    public int getWorldId() {
        return worldId;
    }

    public void setLevelData(float levelX, float levelY, float levelZ) {
        this.levelX = levelX;
        this.levelY = levelY;
        this.levelZ = levelZ;
    }

    @Override
    public void setWorld(ResourceValue.A3DWorld world) {
        super.setWorld(world);
        // A levelX of 0.5 gives worldX 0 and 1 gives half the world width. A levelY of 1 gives
        // worldY 0, and smaller values go negative.
        worldX = world.width * (levelX - 0.5F);
        worldY = world.vptHeight * (levelY - 1.0f);
        worldZ = world.maxDis * levelZ;
    }

    public void setWorldId(int worldId) {
        this.worldId = worldId;
    }
}
