package com.box.lib_ijkplayer.listener.event;

/**
 * Holds the owner's InControllerEvent for a controller. Each controller has one; the listener may
 * be null, and then presses only act on the player.
 */
public class ClickInfoEvent {
    private InControllerEvent controllerEvent;

    public InControllerEvent getControllerEvent() {
        return controllerEvent;
    }

    public void setControllerEvent(InControllerEvent controllerEvent) {
        this.controllerEvent = controllerEvent;
    }
}
