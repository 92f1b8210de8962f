package favorite;

/**
 * A video kept as a favorite: its id and links.
 */
public final class Favorite {
    public final String id;
    public final String videoUrl;
    public final String shareUrl;

    /**
     * All three fields are final, so a Favorite never changes after construction.
     */
    public Favorite(String id, String videoUrl, String shareUrl) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.shareUrl = shareUrl;
    }
}
