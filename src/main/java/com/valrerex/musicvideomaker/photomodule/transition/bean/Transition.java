/*
 * Serializable value object for one transition: id, icon resource, the class to use, a random flag
 * and a lock flag. getType turns the random flag into 1 or 0, and only getType exposes that flag.
 */
package com.valrerex.musicvideomaker.photomodule.transition.bean;

import java.io.Serializable;

public class Transition implements Serializable {

    private int id;
    private int iconRes;
    /**
     * java.lang.Class implements Serializable, so this field does not stop the object from being
     * serialized.
     */
    private Class<?> transitionClass;
    private boolean random;
    private boolean locked;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public Class<?> getTransitionClass() { return transitionClass; }
    public void setTransitionClass(Class<?> transitionClass) { this.transitionClass = transitionClass; }
    public void setRandom(boolean random) { this.random = random; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }

    /** 1: a random transition for every clip. */
    public int getType() { return random ? 1 : 0; }
}
