package app.compat;

/** What a ResourceHolder holds its resource for. */
public interface ResourceOwner {
}
