/*
 * Drives the music screen and its playback service together under Robolectric. openScreen()
 * registers SongStore as the media provider, gives every source a 200000 ms length and connects a
 * LampLink. It then builds MusicActivity, finds the MusicService start intent the activity sent
 * out and builds the service from it, because Robolectric only records started services. Tests act
 * on the activity's views, run pending work with LampLink.idle(), and read the result from the
 * service's fields or from what the lamp link wrote. Work on the service's timer thread or the
 * search worker is awaited by polling with short sleeps, since it runs off the main thread.
 */
package com.dalribex.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/**
 * VisualizerRange is installed for every test here, so the activity's Visualizer can be built and
 * sized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicActivityTest.VisualizerRange.class)
public class MusicActivityTest {

    /** Robolectric's Visualizer with the two static natives it leaves unshadowed. */
    @Implements(Visualizer.class)
    public static class VisualizerRange extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Reports 128 to 1024 as the capture sizes allowed; the first test's fft buffer is 128
            // bytes, the low end.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /** The phone's media store: three songs the screen keeps, one too small, one not an mp3. */
    public static class SongStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other URI, such as an album-art lookup, gets an empty one-column cursor, so such
            // queries find no rows.
            if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                return new MatrixCursor(new String[] {"album_art"});
            }
            MatrixCursor songs = new MatrixCursor(new String[] {"_id", "title", "_display_name", "_size",
                    "duration", "artist", "_data", "album_id", "is_music"});
            // All five rows are flagged as music in album 1; Tiny's 100000 size and Wave's .wav
            // name are what set them apart from the three kept rows.
            Object[][] rows = {
                    {1, "Yellow", "yellow.mp3", 4000000, 260000, "Band", "/music/yellow.mp3", 1, 1},
                    {2, "北京", "beijing.mp3", 3000000, 200000, "Singer", "/music/beijing.mp3", 1, 1},
                    {3, "Moon", "moon.mp3", 3000000, 180000, "Singer", "/music/moon.mp3", 1, 1},
                    {4, "Tiny", "tiny.mp3", 100000, 130000, "Singer", "/music/tiny.mp3", 1, 1},
                    {5, "Wave", "wave.wav", 3000000, 200000, "Singer", "/music/wave.wav", 1, 1}};
            for (Object[] row : rows) {
                // A search's "title like %q%" keeps the titles holding q.
                if (args == null || ((String) row[1]).contains(args[0].replace("%", ""))) {
                    songs.addRow(row);
                }
            }
            return songs;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MusicActivity activity;
    private ServiceController<MusicService> service;
    private LampLink lamp;

    @Before
    public void openScreen() {
        // "media" is the MediaStore authority, so the activity's queries on the audio URI reach
        // SongStore.
        Robolectric.buildContentProvider(SongStore.class).create("media");
        // MediaInfo(200000, 0) gives each source a 200000 ms length and no preparation delay, so
        // prepare finishes at once and seeks up to 200 s stay in range.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        lamp = LampLink.connect("00:11:22:33:44:55");
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // The activity may start other services first; the loop skips them, and it fails on a null
        // intent if MusicService was never started.
        Intent started = shadowOf(activity).getNextStartedService();
        while (!started.getComponent().getClassName().equals(MusicService.class.getName())) {
            started = shadowOf(activity).getNextStartedService();
        }
        // This is start id 1; the second-start test later sends start id 2 to the same service.
        service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        LampLink.idle();
    }

    @After
    public void closeService() {
        service.destroy();
        lamp.close();
    }

    @Test
    public void tappedSongPlaysAndItsSoundColoursTheLamps() throws InterruptedException {
        // Three of the five stored rows remain, read here as 0 北京, 1 Moon and 2 Yellow; indexMap
        // sends the letter Y to Yellow's index 2.
        assertEquals(3, activity.listAdapter.getCount());
        assertEquals("北京", ((Media) activity.listAdapter.getItem(0)).getName());
        assertEquals("Moon", ((Media) activity.listAdapter.getItem(1)).getName());
        assertEquals(2, activity.indexMap.get("Y"));

        // Position 2 is Yellow, and the view pager's second page shows its title.
        activity.listView.performItemClick(null, 2, 2);
        LampLink.idle();
        assertTrue(service.get().player.isPlaying());
        assertEquals("Yellow", ((TextView) activity.viewPager.getChildAt(1).findViewById(R.id.play_Title)).getText().toString());

        // The seek lands at 95000 ms, and 30 s of idled clock move playback to 125000 ms, which
        // the screen shows as 2:05.
        activity.seekBar.setProgress(95000);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the service reports the position from its timer thread
        for (int i = 0; i < 50 && !"2:05".equals(activity.currentTimeText.getText().toString()); i++) {
            // Up to 50 rounds of 100 ms give the timer thread 5 s to post the new position.
            Thread.sleep(100);
            LampLink.idle();
        }
        assertEquals("2:05", activity.currentTimeText.getText().toString());

        // A 128-byte spectrum with only bins 2 and 10 set; the expected frame below is what the
        // activity writes for it.
        final byte[] fft = new byte[128];
        fft[2] = 100;
        fft[10] = 60;
        shadowOf(activity.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] bytes) {
                System.arraycopy(fft, 0, bytes, 0, fft.length);
                return 0;
            }
        });
        // The capture goes straight to the activity's listener, so the lamp write is checked with
        // no idle in between.
        shadowOf(activity.visualizer).triggerDataCapture();
        assertArrayEquals(new byte[] {0x45, 0x58, 0x43, 0x07, 0x02, 0x00, 0, (byte) 153, 40, 0x00}, lamp.written(0));
    }

    @Test
    public void nextAndPreviousFollowEachPlayMode() {
        // sequential: wraps at both ends
        assertEquals(2, press(R.id.miniPrevious));
        // Previous from song 0 wrapped to 2, the last of three, and next from 2 wraps back to 0.
        assertEquals(0, press(R.id.nextsong));
        // repeat one
        press(R.id.modone);
        // One tap on modone moved playMode to 1, and both next and previous now keep song 0.
        assertEquals(1, service.get().playMode);
        assertEquals(0, press(R.id.nextsong));
        assertEquals(0, press(R.id.miniPrevious));
        // shuffle
        press(R.id.modone);
        // A second tap gives 2. Shuffle may pick any of the three, so only the range is checked,
        // and that the activity's playingIndex agrees with the service.
        assertEquals(2, service.get().playMode);
        int next = press(R.id.nextsong);
        assertTrue(next >= 0 && next < 3 && next == activity.playingIndex);
    }

    @Test
    public void backStopsTheServiceWhichThenClosesCleanly() {
        // Starts playback first, so the service is stopped while a song is going.
        press(R.id.control);
        press(R.id.musicback_linear);
        // isStoppedBySelf shows the service called stopSelf itself, not that it was stopped from
        // outside.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFindsASongByTitleAndATapPlaysIt() throws InterruptedException {
        // "oo" matches only Moon in SongStore.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "oo");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, search).setup();
        SearchActivity results = controller.get();
        // the query runs on the handler's worker thread
        for (int i = 0; i < 100 && results.getListView().getAdapter() == null; i++) {
            // Waits up to 2 s, 100 rounds of 20 ms, for the worker to set an adapter.
            Thread.sleep(20);
            LampLink.idle();
        }
        assertEquals(1, results.getListView().getAdapter().getCount());
        assertEquals("Moon", ((Media) results.getListView().getAdapter().getItem(0)).getName());

        // The service's mediaList at currentIndex is checked rather than the activity's list,
        // since the tap hands the song to the service.
        results.getListView().performItemClick(null, 0, 0);
        LampLink.idle();
        assertEquals("Moon", ((Media) service.get().mediaList.get(service.get().currentIndex)).getName());
        assertTrue(service.get().player.isPlaying());

        // a second search while the results are open shows only its own songs
        ListAdapter first = results.getListView().getAdapter();
        // newIntent delivers a second search to the same activity; the loop waits for the adapter
        // object to change, not its contents.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Yel"));
        for (int i = 0; i < 100 && results.getListView().getAdapter() == first; i++) {
            Thread.sleep(20);
            LampLink.idle();
        }
        // Only Yellow matches "Yel", so one row remains.
        assertEquals(1, results.getListView().getAdapter().getCount());
        results.getListView().performItemClick(null, 0, 0);
        LampLink.idle();
        assertEquals("Yellow", ((Media) service.get().mediaList.get(service.get().currentIndex)).getName());
    }

    @Test
    public void songThatCannotBeOpenedLeavesTheOthersPlayable() {
        // Opening Moon's path now throws IOException from setDataSource; Moon is position 1 in the
        // screen's list.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse("/music/moon.mp3")),
                new IOException("unreadable"));
        activity.listView.performItemClick(null, 1, 1);
        LampLink.idle();
        // The failed song leaves the player stopped, yet tapping Yellow at position 2 still plays.
        assertFalse(service.get().player.isPlaying());
        activity.listView.performItemClick(null, 2, 2);
        LampLink.idle();
        assertTrue(service.get().player.isPlaying());
    }

    @Test
    public void secondStartKeepsThePlayingSongUnderControlAndOneSetOfEffects() {
        // The first tap starts playback; that player and the activity's first effects are kept for
        // comparison after a second start.
        press(R.id.control);
        MediaPlayer playing = service.get().player;
        Visualizer firstVisualizer = activity.visualizer;
        Equalizer firstEqualizer = activity.equalizer;
        // A second start command, with id 2, to the running service.
        service.startCommand(0, 2);
        LampLink.idle();
        press(R.id.control);
        // The second tap on control stopped the original player, so the second start kept that
        // player under control.
        assertFalse(playing.isPlaying());
        // getEnabled throws IllegalStateException on a released effect, so the first visualizer
        // and equalizer were released while a new equalizer is on.
        assertThrows(IllegalStateException.class, firstVisualizer::getEnabled);
        assertThrows(IllegalStateException.class, firstEqualizer::getEnabled);
        assertTrue(activity.equalizer.getEnabled());
    }

    @Test
    public void songChangesKeepOneProgressReportPerTick() throws InterruptedException {
        press(R.id.control);
        press(R.id.nextsong);
        press(R.id.nextsong);
        // one progress task, 40 ms apart, reports at most once a tick
        int before = progressReports();
        // Fails if more than one progress task is left running after the two song changes, since
        // two would report about twice per tick.
        long start = System.nanoTime();
        Thread.sleep(1000);
        int reports = progressReports() - before;
        // Elapsed nanoseconds divided by 40000000 gives 40 ms ticks. A 1000 ms sleep gives about
        // 25, so up to 27 reports pass, while a second task would send nearly 50.
        long ticks = (System.nanoTime() - start) / 40000000L;
        assertTrue(reports + " reports in " + ticks + " ticks", reports <= ticks + 2);
    }

    /** Position reports the service has sent so far; its timer thread sends them. */
    private int progressReports() {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        int count = 0;
        // The timer thread may add to this list while it is being counted, so the loop holds the
        // list's lock.
        synchronized (sent) {
            for (Intent intent : sent) {
                if ("org.example.daydaysong.music.plan".equals(intent.getAction())) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Taps the view and returns the song the service plays then. */
    private int press(int id) {
        activity.findViewById(id).performClick();
        // Idles first, so the service has handled the tap before currentIndex is read.
        LampLink.idle();
        return service.get().currentIndex;
    }
}
