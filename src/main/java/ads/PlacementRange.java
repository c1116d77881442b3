/*
 * An immutable half-open range of placement ids tied to a position code. Two ranges where one's hi
 * equals the other's lo never share an id.
 */
package ads;

/** Placement ids lo (inclusive) to hi (exclusive) that belong to one ads position. */
final class PlacementRange {
    private final int position;
    private final int lo;
    private final int hi;

    PlacementRange(int position, int lo, int hi) {
        this.position = position;
        this.lo = lo;
        this.hi = hi;
    }

    boolean contains(int id) {
        return id >= lo && id < hi;
    }

    int getPosition() {
        return position;
    }
}
