package com.al.education.ui.activity;

/**
 * Replays the locally recorded custom-practice video; "URL" is the mp4 path.
 */
public class SimplezdyPlayer extends SimplePlayer {
}
