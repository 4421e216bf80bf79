package com.pelrefen.mode;

/**
 * A video of the card that has not been fetched yet. SdcardFilesFragment keeps a list of these.
 */
public class LoadVideo {
}
