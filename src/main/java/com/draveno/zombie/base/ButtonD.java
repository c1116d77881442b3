/*
 * Uses the same layout as ButtonC, without the vertical flip or the extra actor. The press effect
 * here scales each child instead of the group, so the group's size and centred hit box stay fixed
 * while the visuals grow by 10%. It also forwards the local touch-down point to an overridable
 * touchDown hook and exposes the title sprite to callers.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonD extends Group{
    private SpriteActor main;
    private SpriteActor title;
    private SpriteActor under1;
    private SpriteActor under2;

    public ButtonD(Sprite image, Sprite text){
        this(image, text, null, null);
    }
    public ButtonD(Sprite image, Sprite text, Sprite under_l, Sprite under_r){
        main = new SpriteActor(image);
        main.setAnchorPoint(0.5F, 0.5F);
        main.setTouchable(Touchable.disabled);
        addActor(main);
        title = new SpriteActor(text);
        title.setAnchorPoint(0.5F, 0.5F);
        title.setTouchable(Touchable.disabled);
        addActor(title);
        if(under_l != null && under_r != null){
            under1 = new SpriteActor(under_l);
            under1.setAnchorPoint(1F, 0.5F);
            under1.setTouchable(Touchable.disabled);
            under1.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0f, 0.6F), Actions.alpha(1F, 0.6F))));
            addActor(under1);
            under2 = new SpriteActor(under_r);
            under2.setAnchorPoint(1F, 0.5F);
            under2.setScaleX(-1F);
            under2.setTouchable(Touchable.disabled);
            under2.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0f, 0.6F), Actions.alpha(1F, 0.6F))));
            addActor(under2);
        }
        setSize(main.getWidth(), main.getHeight());
        ClickListener listener = new ClickListener(){
            public void clicked(){
                addAction(Actions.run(new Runnable(){
                    public void run(){
                        ButtonD.this.clicked();
                    }
                }));
            }
            public void touchIn(){
            	setMyScale(1.1F);
            }
            public void touchOut(){
            	setMyScale(1F);
            }
            // touchDown(x, y) runs for every pointer before the base listener, which takes only
            // pointer 0, so the hook can fire for touches that never lead to touchIn or clicked.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                ButtonD.this.touchDown(x, y);
                return super.touchDown(event, x, y, pointer, button);
            }
        };
        addListener(listener);
    }
    public void addHeight(float add){
        setSize(getWidth(), getHeight() + add);
    }
    public void addSize(float add_x, float add_y){
        setSize(getWidth() + add_x, getHeight() + add_y);
    }
    public void addWidth(float add){
        setSize(getWidth() + add, getHeight());
    }
    public void clicked(){}
    public void touchDown(float x, float y){}
    public SpriteActor getTitle(){
    	return title;
    }
    /**
     * The box uses the group's unscaled size and ignores the touchable flag; addWidth and its
     * siblings widen it, e.g. 200x80 plus addHeight(20) accepts y in (-50, 50).
     */
    public Actor hit(float x, float y, boolean touchable){
        if(!isVisible()) return null;
        if(x > -getWidth() / 2F && x < getWidth() / 2F && y > -getHeight() / 2F && y < getHeight() / 2F) return this;
        return null;
    }
    public void setMyScale(float scale){
    	main.setScale(scale);
    	title.setScale(scale);
    	if(under1 != null)	under1.setScale(scale);
    	// under2 keeps a negative x scale so it stays mirrored, e.g. scale 1.1 gives it (-1.1,
    	// 1.1).
    	if(under2 != null)	under2.setScale(-scale, scale);
    }
}
