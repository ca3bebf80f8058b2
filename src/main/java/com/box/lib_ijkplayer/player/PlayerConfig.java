package com.box.lib_ijkplayer.player;

/**
 * Per-player options, made with the Builder. Both options are off unless the Builder asks for them.
 */
public class PlayerConfig {
    /**
     * A started player becomes VideoPlayerManager's current player, which releases the one before.
     */
    final boolean addToPlayerManager;
    /**
     * The position is kept per URL when playback pauses or stops, and playback of that URL resumes
     * there; a video played to its end starts again from 0.
     */
    final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        addToPlayerManager = builder.addToPlayerManager;
        savingProgress = builder.savingProgress;
    }

    public static final class Builder {
        private boolean addToPlayerManager;
        private boolean savingProgress;

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
