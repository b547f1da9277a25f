package com.gensee.robot.pen;

/**
 * Size in pixels of the view that pen points are mapped onto.
 */
public class DestSize {
    private int width;
    private int height;

    public DestSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
