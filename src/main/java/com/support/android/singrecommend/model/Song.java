/*
 * An immutable holder whose fields are set once by the constructor. The song number is kept as
 * text, and genre is stored but no getter returns it.
 */
package com.support.android.singrecommend.model;

/**
 * One row of the bundled songs table: title, singer, karaoke song number and genre.
 */
public class Song {
    private final String title;
    private final String singer;
    private final String number;
    private final String genre;

    public Song(String title, String singer, String number, String genre) {
        this.title = title;
        this.singer = singer;
        this.number = number;
        this.genre = genre;
    }

    public String getTitle() { return title; }

    public String getSinger() { return singer; }

    public String getNumber() { return number; }
}
