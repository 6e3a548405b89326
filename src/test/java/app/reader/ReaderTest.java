/*
 * Robolectric tests of ReaderContext as the running platform: asset files, display and brightness
 * services, screen orientation, and closing the reader around read-aloud with the host's
 * ReaderCallback. init resets the shared singletons first, since PlatformHolder, ReaderManager and
 * ReaderState outlive each test.
 */
package app.reader;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;

import app.reader.asset.ReaderContext;
import app.reader.voice.ReadAloudAction;
import book.engine.app.main.ReaderApp;
import book.engine.text.model.catalog.*;
import book.engine.text.model.view.ReadingView;
import com.example.novelaarmerge.R;
import java.util.*;
import novel.shell.host.bridge.*;
import novel.shell.host.bridge.holder.PlatformHolder;
import novel.shell.host.bridge.state.ReaderState;
import novel.shell.host.bridge.theme.NightMode;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBuild;
import platform.core.library.base.api.Platform;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    android.content.Context app = RuntimeEnvironment.getApplication();
    ReaderContext ctx;

    @Before
    public void init() {
        // Cleared so that the instance cast below is the one this test's init registers, not one
        // left over from another test.
        PlatformHolder.instance = null;
        ReaderContext.init(app);
        ctx = (ReaderContext) Platform.getInstance();
        // The manager is a process singleton and closeAndReadAloud expects closing to turn true,
        // so each test starts it at false.
        ReaderManager.getInstance(app).closing = false;
    }

    @Test
    public void assetFiles() throws Exception {
        // Both a file and the folder holding it must exist; an unknown name must not.
        assertTrue(ctx.createFile("reader/sample.txt").exists() && ctx.createFile("reader").exists()
                && !ctx.createFile("reader/none").exists());
        assertEquals('r', ctx.createFile("reader/sample.txt").openStream().read());
    }

    @Test
    public void services() {
        ctx.setBrightness(30);
        NightMode.enabled = true;
        ctx.setBrightness(-5);
        int night = ctx.getBrightness();
        NightMode.enabled = false;
        // The test expects 0 while night mode is on and 30 again once it is off, so the -5 set at
        // night must not replace the daytime value.
        assertEquals(List.of(0, 30), List.of(night, ctx.getBrightness()));
        android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
        assertEquals(List.of(m.densityDpi, m.widthPixels, m.heightPixels),
                List.of(ctx.getDensityDpi(), ctx.getScreenWidth(), ctx.getScreenHeight()));
        assertTrue(ctx.formatTime().contains(":") && ctx.getDimensionPixels(android.R.dimen.app_icon_size) > 0);
        assertEquals("地图导航", ctx.getStringResource(R.string.app_name));
        FBReader reader = Robolectric.setupActivity(FBReader.class);
        String turns = "";
        // Android's landscape constant is 0 and its portrait constant is 1, and the unknown value
        // "other" leaves the last request in place, so the three readings join to "001".
        for (String o : "landscape other portrait".split(" ")) {
            ctx.getOrientationOption().setValue(o);
            ctx.updateOrientation();
            turns += reader.getRequestedOrientation();
        }
        assertEquals("001", turns); // landscape, kept, portrait
        ShadowBuild.setModel("Kindle Fire HD");
        // Kindle Fire detection goes by the device model string.
        assertTrue(ctx.isKindleFire());
    }

    @Test
    public void closeAndReadAloud() {
        ReaderApp ra = new ReaderApp();
        (ra.voicePlayManager = new VoicePlayManager()).setPlayState(VoicePlayManager.PlayState.PLAY);
        (ra.currentBook = new Book()).chapterKey = "K";
        ReadingView view = ra.readingView = new ReadingView();
        (view.directory = new BookDirectory()).catalog = new ChapterCatalog();
        view.directory.catalog.chapters.add(new Chapter("k0", "A"));
        List<String> calls = new ArrayList<>();
        // interceptClose logs the chapter number, title and key, and takes over the close only
        // while fewer than three entries are logged.
        ReaderManager.getInstance(app).callback = new ReaderCallback() {
            public void onVoiceStopped() { calls.add("stop"); }
            public boolean interceptClose(FBReader r, ReadingRecord rec, android.os.Bundle o) {
                calls.add(rec.chapterNumber + rec.chapterTitle + rec.chapterKey);
                return calls.size() < 3;
            }
        };
        ReadAloudAction action = new ReadAloudAction(ra);
        ReaderState.active = true;
        ctx.closeReader();
        FBReader reader = Robolectric.setupActivity(FBReader.class);
        // The stop is logged before the first close, so that close sees two entries and is
        // intercepted. Its record is chapter 1, title "A" and key "k0" from the catalog, and the
        // reader stays open.
        action.toggleReadAloud();
        assertTrue(reader.exitIntercepted && !reader.isFinishing() && !ReaderState.active);
        // Index 5 has no catalog chapter, so the expected record is "6nullK": number 6, no title
        // and the book's key K. This third entry makes interceptClose return false, and the reader
        // finishes.
        view.position.chapterIndex = 5;
        ReaderState.active = true;
        action.toggleReadAloud();
        assertTrue(reader.isFinishing() && ReaderManager.getInstance(app).closing && !ReaderState.active);
        // A real close must request portrait and play the slide-in-from-left animation.
        assertEquals(List.of(SCREEN_ORIENTATION_PORTRAIT, R.anim.slide_in_from_left), List.of(reader
                .getRequestedOrientation(), Shadows.shadowOf(reader).getPendingTransitionEnterAnimationResourceId()));
        // A toggle after the reader has finished must log nothing more.
        action.toggleReadAloud();
        assertEquals(List.of("stop", "1Ak0", "6nullK"), calls);
    }
}
