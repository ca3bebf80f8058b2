package com.box.lib_ijkplayer.listener.event;

/**
 * What the owner of a player is told about presses and playback on the controller.
 */
public interface InControllerEvent {

    /**
     * Play was pressed on a player that was not playing (first start, replay or retry); a resume
     * after pause does not call it.
     */
    void startPlay();

    /**
     * The video played to its end.
     */
    void endPlay();

    void shaerWhatsApp();

    void shareFacebook();
}
