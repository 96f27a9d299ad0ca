package app.download;

/**
 * Helper that DownloadMediaSourceFactory creates for its offline work; the factory holds it and
 * calls nothing on it yet.
 */
public final class OfflineHelper {
}
