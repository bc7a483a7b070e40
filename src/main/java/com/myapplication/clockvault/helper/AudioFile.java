/*
 * Holds the title, artist, album and file path of one audio track; all four are set once in the
 * constructor and, with no setters, never change.
 */
package com.myapplication.clockvault.helper;

public class AudioFile {

    private String tittle;
    private String artist;
    private String album;
    private String filePath;

    public AudioFile(String tittle, String artist, String album, String filePath) {
        this.tittle = tittle;
        this.artist = artist;
        this.album = album;
        this.filePath = filePath;
    }

    public String getTittle() {
        return tittle;
    }

    public String getAlbum() {
        return album;
    }

    public String getFilePath() {
        return filePath;
    }
}
