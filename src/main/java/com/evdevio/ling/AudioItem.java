package com.evdevio.ling;

/** An audio item an ActionHandler handles. */
public class AudioItem {
}
