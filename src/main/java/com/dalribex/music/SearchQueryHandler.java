/*
 * Receives the result of an asynchronous audio query for the search screen and keeps only rows
 * flagged as music. Each such row is turned into a Media and added to the activity's results list.
 * The cursor is closed once read, and the list view is given a new adapter over the refreshed
 * results.
 */
package com.dalribex.music;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

class SearchQueryHandler extends AsyncQueryHandler {
    final SearchActivity activity;

    public SearchQueryHandler(SearchActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A new search replaces the results of the previous one.
        this.activity.results.clear();
        // Loops once per row; calling moveToNext before each read moves from the position before
        // the first row onto row i.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            System.out.println(i);
            // Rows whose IS_MUSIC value is not 1 are skipped and add nothing.
            if (cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) == 1) {
                Media media = new Media();
                media.setId(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID)));
                media.setName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));
                media.setDuration(cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION)));
                media.setSinger(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                media.setUri(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA)));
                media.setAlbumId(
                        cursor.getInt(cursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                this.activity.results.add(media);
            }
        }
        cursor.close();

        // A new adapter over the same results list is installed, so the list shows the rows read
        // above.
        this.activity.adapter = new SongListAdapter(this.activity, this.activity.results);
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
