package listener;

/**
 * Marker for the object an adapter is given as its listener; no method is called on it.
 */
public interface FavoriteListener {
}
