/*
 * Builds a button group from a background sprite, a title sprite, an optional pair of blinking
 * side sprites and an optional extra actor, all centred on the group's origin. The group takes the
 * background's size, and hit treats that size as a box centred on the origin, so the group itself
 * receives input rather than its untouchable children. A ClickListener enlarges the whole group
 * while the press is over it. On release over it, the listener queues clicked(), which subclasses
 * override.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonC extends Group{
    private SpriteActor main;
    private SpriteActor title;
    private SpriteActor under1;
    private SpriteActor under2;

    public ButtonC(Sprite image, Sprite text){
        this(image, text, null, null, null);
    }
    public ButtonC(Sprite image, Sprite text, Sprite under_l, Sprite under_r, Actor conTitle){
        main = new SpriteActor(image);
        main.setAnchorPoint(0.5F, 0.5F);
        main.setTouchable(Touchable.disabled);
        // Sprite.flip toggles the Sprite object itself, so every other holder of that Sprite sees
        // the flip too, and flipping the same Sprite twice undoes it.
        main.setFlip(false, true);
        addActor(main);
        title = new SpriteActor(text);
        title.setAnchorPoint(0.5F, 0.5F);
        title.setTouchable(Touchable.disabled);
        addActor(title);
        if(under_l != null && under_r != null){
            under1 = new SpriteActor(under_l);
            under1.setAnchorPoint(1F, 0.5F);
            under1.setTouchable(Touchable.disabled);
            // A repeat count of -1 loops forever: fade out over 0.6s, then back in over 0.6s, a
            // 1.2s blink.
            under1.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0f, 0.6F), Actions.alpha(1F, 0.6F))));
            addActor(under1);
            under2 = new SpriteActor(under_r);
            under2.setAnchorPoint(1F, 0.5F);
            under2.setScaleX(-1F);
            under2.setTouchable(Touchable.disabled);
            under2.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0f, 0.6F), Actions.alpha(1F, 0.6F))));
            addActor(under2);
        }
        if(conTitle != null){
            conTitle.setTouchable(Touchable.disabled);
            addActor(conTitle);
        }
        setSize(main.getWidth(), main.getHeight());
        ClickListener listener = new ClickListener(){
            public void clicked(){
                // This addAction belongs to the button, so the Runnable runs when the button next
                // acts, not inside the input event.
                addAction(Actions.run(new Runnable(){
                    public void run(){
                        ButtonC.this.clicked();
                    }
                }));
            }
            public void touchIn(){
                ButtonC.this.setScale(1.1F);
            }
            public void touchOut(){
                ButtonC.this.setScale(1F);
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
    public Actor hit(float x, float y, boolean touchable){
        if(!isVisible()) return null;
        if(x > -getWidth() / 2F && x < getWidth() / 2F && y > -getHeight() / 2F && y < getHeight() / 2F) return this;
        return null;
    }
}
