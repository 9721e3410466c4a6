/*
 * Callback that receives the score string the user confirmed in the score picker.
 */
package com.norviria.geely.pop.selectscore;

public interface Score_Listener {
    public void getScore(String score);
}
