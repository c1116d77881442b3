/*
 * Turns scene2d touch events into press feedback and click callbacks. touchIn fires when the first
 * pointer goes down or drags back over the actor. touchOut fires when it leaves or is released,
 * and clicked fires on release over the actor. inSquare tracks whether the press is currently over
 * it.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener{
    private boolean inSquare;
    
    public void clicked(){}
    public boolean isOver(Actor actor, float x, float y){
        Actor hit = actor.hit(x, y, true);
        return hit == actor;
    }
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
        boolean handled;
        // Only pointer 0 is taken; returning true gives this listener touch focus, so later drag
        // and up events for that pointer come here.
        if(pointer > 0) handled = false; else{
            inSquare = true;
            touchIn();
            handled = true;
        }
        return handled;
    }
    public void touchDragged(InputEvent event, float x, float y, int pointer){
        boolean over = isOver(event.getListenerActor(), x, y);
        if(over != inSquare){
            if(over) touchIn(); else touchOut();
        }
        inSquare = over;
    }
    public void touchIn(){}
    public void touchOut(){}
    public void touchUp(InputEvent event, float x, float y, int pointer, int button){
        if(event.isTouchFocusCancel() && inSquare){
            touchOut();
            inSquare = false;
        }
        if(isOver(event.getListenerActor(), x, y)){
            touchOut();
            clicked();
            inSquare = false;
        }
    }
}
