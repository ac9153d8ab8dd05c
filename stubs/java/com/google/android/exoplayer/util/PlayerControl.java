// Stand-in for ExoPlayer r1 (see README): the media controls' view of a player.
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Unlike ExoPlayer's PlayerControl, this does not implement MediaController.MediaPlayerControl.
 */
public class PlayerControl {

    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }
}
