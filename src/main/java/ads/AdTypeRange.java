/*
 * An immutable half-open range of ids tagged with a type string; with lo 100 and hi 200, contains
 * holds for 199 but not for 200.
 */
package ads;

/** Placement ids lo (inclusive) to hi (exclusive) that belong to one ad type code. */
final class AdTypeRange {
    private final String type;
    private final int lo;
    private final int hi;

    AdTypeRange(String type, int lo, int hi) {
        this.type = type;
        this.lo = lo;
        this.hi = hi;
    }

    boolean contains(int id) {
        return id >= lo && id < hi;
    }

    String getType() {
        return type;
    }
}
