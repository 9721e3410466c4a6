/*
 * Holds one video device: its name, position and image, an online flag, integer channel,
 * ballCamera and playMode values, and an nvr address with its port and login. playVideo is the
 * only mutable field, so code can switch playback per device while everything else stays
 * read-only.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

/**
 * 视频设备
 */
public class StationList extends AbsJavaBean {

    private String deviceName;
    private String position;
    private String image;
    private boolean onLine;
    private int channel;
    private int ballCamera;
    private int playMode;
    private String nvrIp;
    /**
     * The port is a String, so any numeric use needs Integer.parseInt first; for example, "8000"
     * becomes 8000.
     */
    private String nvrPort;
    private String nvrUserName;
    private String nvrPassword;
    private boolean playVideo;

    public String getDeviceName() {
        return deviceName;
    }

    public String getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public int getChannel() {
        return channel;
    }

    public int getBallCamera() {
        return ballCamera;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getNvrIp() {
        return nvrIp;
    }

    public String getNvrPort() {
        return nvrPort;
    }

    public String getNvrUserName() {
        return nvrUserName;
    }

    public String getNvrPassword() {
        return nvrPassword;
    }

    /**
     * The getter is named getIsPlayVideo, not isPlayVideo, and its matching setter is
     * setPlayVideo.
     */
    public boolean getIsPlayVideo() {
        return playVideo;
    }

    public void setPlayVideo(boolean playVideo) {
        this.playVideo = playVideo;
    }
}
