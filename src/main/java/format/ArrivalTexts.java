package format;

/**
 * Texts of the arrival rows built from the web API's values: rstop (stops left) and
 * provide_type ("약 N분", "H시 MM분 출발예정" or "정보없음").
 */
public final class ArrivalTexts {

    private ArrivalTexts() {
    }

    /** "N 정류장 전" for a stop count; empty when the entry has no bus on the way. */
    public static String remainingStops(String rstop) {
        // Only an all-digit count, with surrounding spaces allowed, gives text. For example, " 3"
        // becomes "3 정류장 전", while null or non-numeric input gives "".
        if (rstop == null || !rstop.trim().matches("\\d+")) {
            return "";
        }
        return rstop.trim() + " 정류장 전";
    }

    /**
     * "도착정보 없음" when there is no information, the departure time with "출발 예정" before the
     * first run, else the API's own text ("약 N분").
     */
    public static String arrivalStatus(String provideType) {
        // provideType must not be null. "정보없음" is tested first, so a text that also holds "예정"
        // still reads as no information.
        if (provideType.contains("정보없음")) {
            return "도착정보 없음";
        }
        if (provideType.contains("예정")) {
            // For example, "7시 30분 출발예정" becomes "7시 30분 출발 예정"; other texts containing "예정" come
            // back unchanged.
            return provideType.replace("출발예정", "출발 예정");
        }
        return provideType;
    }
}
