/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text switch; the stand-in charts draw no description.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
