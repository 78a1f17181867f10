package color;

/**
 * Text colour of a route number by route type, the same colours RealTimeLocationActivity gives
 * its header: village buses orange, wide-area buses red, every other bus blue.
 */
public class RouteColors {

    /**
     * Any type not listed falls back to blue; all three colours are fully opaque ARGB.
     */
    public static int forRouteType(int routeType) {
        switch (routeType) {
            case 30:
                return 0xFFFFA200;
            case 43:
            case 50:
            case 51:
                return 0xFFC52B47;
            default:
                return 0xFF324DD4;
        }
    }
}
