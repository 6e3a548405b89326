// Stand-in for the FBReader engine's read-aloud player: it keeps its play state.
package org.geometerplus.fbreader.fbreader;

public class VoicePlayManager {
    public enum PlayState { PLAY, PAUSE, STOP }

    private PlayState playState = PlayState.STOP;

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    /** Nothing is held: there is no sound engine. */
    public void release() {
    }
}
