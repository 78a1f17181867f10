package constants;

/**
 * Default position (the city hall area) for a stop with no known location; the same point the
 * stops-around-me map opens on.
 */
public class DefaultCoordinates {
    /**
     * Decimal degrees. Latitude and longitude name one point, so change them together.
     */
    public static final double latitude = 36.48014;
    public static final double longitude = 127.289066;
}
