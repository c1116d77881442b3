/*
 * Shows an integer as a row of digit sprites, one SpriteActor per slot, with the rightmost slot
 * holding the ones digit. pics is indexed by digit value. setNumber clamps and lays out the
 * digits, hiding leading slots unless showZero is set, and act can tween from the current number
 * to a target. Transform is off, so scaling goes to each digit actor and to the spacing dis.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;

public class NumberLabel extends Group{
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT = 8;
    public static final int ALIGN_RIGHT = 16;
    private int sourceNum, targetNum;
    private float totalTime, nowTime;
    private final Sprite[] pictures;
    private int align = 1;
    private int size;
    private float dis;
    private int number;
    private SpriteActor[] numbers;
    private float scale = 1F;
    private boolean showZero = false;
    private int maxValue;

    public NumberLabel(Sprite[] pics){
        this(pics, ALIGN_CENTER, 3, pics[0].getWidth());
    }
    public NumberLabel(Sprite[] pics, int align){
        this(pics, align, 3, pics[0].getWidth());
    }
    public NumberLabel(Sprite[] pics, int align, int size){
        this(pics, align, size, pics[0].getWidth());
    }
    public NumberLabel(Sprite[] pics, int align, int size, float dis){
        this(pics, align, size, dis, false);
    }
    public NumberLabel(Sprite[] pics, int align, int size, boolean showZero){
        this(pics, align, size, pics[0].getWidth(), showZero);
    }
    public NumberLabel(Sprite[] pics, int align, int size, float dis, boolean showZero){
        pictures = pics;
        this.align = align;
        this.size = size;
        this.dis = dis;
        this.showZero = showZero;
        setTransform(false);
        numbers = new SpriteActor[size];
        for(int i=0;i<size;i++){
            numbers[i] = new SpriteActor(pics[0]);
            addActor(numbers[i]);
        }
        number = -1;
        // This is the largest value that fits in size slots, e.g. size 3 gives 999.
        maxValue = (int)Math.pow(10f, size) - 1;
    }

    private void updateNumber(){
        int num = number;       // 若为-1，说明还没有进行初始化
        int begin = 0;
        for(int i=size-1;i>=0;i--){
            // Fills slots right to left, and begin ends at the leftmost digit written. For 42 with
            // size 3, slot 2 gets 2, slot 1 gets 4, then num is 0 and begin is 1. Zero still
            // writes one digit.
            numbers[begin=i].setSprite(pictures[num % 10]);
            num /= 10;
            if(num == 0) break;
        }
        if(showZero){
        	for(int i=0;i<begin;i++)	numbers[i].setSprite(pictures[0]);
        	begin = 0;
        }
        if(align == ALIGN_LEFT){
            for(int i=begin;i<size;i++) numbers[i].setPosition(dis * (i - begin), 0F);
        }else if(align == ALIGN_RIGHT){
            // The right edge sits at x 0: slot i goes to -dis*(size-i), so the ones digit starts
            // at -dis.
            for(int i=begin;i<size;i++) numbers[i].setPosition(-dis * (size - i), 0F);
        }else{
            // Centres the visible digits on x 0: for two digits start is -dis, giving positions
            // -dis and 0.
            float start = -(size - begin) * dis / 2F;
            for(int i=begin;i<size;i++) numbers[i].setPosition(start+dis*(i-begin), 0F);
        }
        for(int i=0;i<begin;i++)	numbers[i].setVisible(false);
        for(int i=begin;i<size;i++)	numbers[i].setVisible(true);
    }
    @Override
    public void act(float delta){
    	if(nowTime < totalTime){
    		nowTime += delta;
    		if(nowTime > totalTime) nowTime = totalTime;
    		// Steps linearly from sourceNum, truncated by the cast, e.g. 0 to 100 over 2s shows 25
    		// at 0.5s. Clamping nowTime makes the last step land exactly on targetNum.
    		setNumber((int)(nowTime / totalTime * (targetNum - sourceNum) + sourceNum));
    	}
    	super.act(delta);
    }
    public void addToNum(int target, float time){
    	sourceNum = number;
    	targetNum = target;
    	totalTime = time;
    	nowTime = 0;
    }
    public float getHeight(){ return pictures[0].getHeight() * scale; }
    public float getNowWidth(){
        // Multiplies the digit count of the current value by the first picture's unscaled width,
        // ignoring dis; e.g. 12345 has log10 4, giving five widths.
        if(number < 10) return pictures[0].getWidth();
        else if(number < 100) return pictures[0].getWidth() * 2;
        else if(number < 1000) return pictures[0].getWidth() * 3;
        else return pictures[0].getWidth() * ((int)Math.log10(number) + 1);
    }
    public int getNumber(){ return number; }
    public void setColor(Color color){
        super.setColor(color);
        for(int i=0;i<size;i++) numbers[i].setColor(color);		// setColor()将颜色传递给子对后，子对象会使用该颜色
    }
    public void setNumber(int num){
        if(num == number) return;
        number = num>maxValue ? maxValue: num;
        updateNumber();
    }
    public void setScale(float scaleXY){
        // dis is multiplied on every call, so factors compound while scale keeps only the last
        // one. The new spacing applies at the next layout.
        dis *= scaleXY;
        for(int i=0;i<size;i++) numbers[i].setScale(scaleXY);
        scale = scaleXY;
    }
    public void stop(){
    	totalTime = 0;
    	nowTime = 0;
    }
}
