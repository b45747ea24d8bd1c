/*
 * Binds each song to a two-line row, with the title on top and "singer · number" below. On a tap
 * it builds a URL by appending the URL-encoded "title singer" text to the naverSearch prefix held
 * by the hosting MainActivity, and opens it with a VIEW intent.
 */
package com.support.android.singrecommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.support.android.singrecommend.model.Song;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * One tab of MainActivity: lists the given songs, and a tap searches the song on the web.
 */
public class SongListFragment extends ListFragment {
    /**
     * This is the same list the adapter shows, so a clicked position indexes straight into it.
     */
    private List<Song> songs;

    public static SongListFragment newInstance(List<Song> songs) {
        SongListFragment fragment = new SongListFragment();
        fragment.songs = songs;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // simple_list_item_2 has text1 and text2; naming text1 lets the base adapter inflate and
        // bind the row, and getView then overwrites both lines.
        setListAdapter(new ArrayAdapter<Song>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, songs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Song song = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(song.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(song.getSinger() + " · " + song.getNumber());
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Song song = songs.get(position);
        try {
            // Spaces become plus signs: a title "A B" with singer "C" encodes to "A+B+C". UTF-8 is
            // always available, so the catch cannot run.
            String query = URLEncoder.encode(song.getTitle() + " " + song.getSinger(), "UTF-8");
            // The cast requires the fragment to be hosted by MainActivity of this package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((MainActivity) getActivity()).naverSearch + query)));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
