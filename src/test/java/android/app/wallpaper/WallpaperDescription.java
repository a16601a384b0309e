// Host workaround: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class; at sdk=35 it must exist.
package android.app.wallpaper;

/**
 * Only the class name must resolve, so it stays empty.
 */
public class WallpaperDescription {
}
