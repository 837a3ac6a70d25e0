// Stand-in completing Robolectric's host on SDK 35: Robolectric 4.18.1's ShadowWallpaperManager
// names this class, which SDK 35 lacks, so without it every WallpaperManager call fails.
package android.app.wallpaper;

public final class WallpaperDescription
{
}
