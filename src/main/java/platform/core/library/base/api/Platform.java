/*
 * Abstract bridge to the host platform: subclasses supply display metrics, brightness, time text,
 * resources, files and closing the reader. Constructing any subclass registers it in
 * PlatformHolder, so getInstance returns the one built last, or null before any exists.
 */
package platform.core.library.base.api;

import novel.shell.host.bridge.holder.PlatformHolder;

import reader.library.core.base.filesystem.PlatformFile;
import reader.library.core.base.options.StringOption;

/** What the reader needs from the platform it runs on. There is one instance per process. */
public abstract class Platform {
    /**
     * The orientation setting starts as "system" and lives in memory, one per instance.
     */
    private final StringOption orientationOption = new StringOption("LookNFeel", "Orientation", "system");

    protected Platform() {
        PlatformHolder.instance = this;
    }

    public static Platform getInstance() {
        return PlatformHolder.instance;
    }

    public StringOption getOrientationOption() {
        return orientationOption;
    }

    public abstract void closeReader();

    public abstract int getBrightness();

    public abstract PlatformFile createFile(String path);

    public abstract String formatTime();

    public abstract int getDimensionPixels(int id);

    public abstract int getDensityDpi();

    public abstract int getScreenHeight();

    public abstract int getScreenWidth();

    public abstract String getStringResource(int id);
}
