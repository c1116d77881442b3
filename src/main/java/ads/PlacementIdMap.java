/*
 * A fixed HashMap from position codes to placement ids. get for an unmapped position returns null,
 * which throws when unboxed to int.
 */
package ads;

import java.util.HashMap;

/**
 * Legacy ads position to placement id: the first id of the position's range, as in 740001 for the
 * showcase.
 */
final class PlacementIdMap extends HashMap<Integer, Integer> {

    PlacementIdMap() {
        put(1008, 600001);
        put(1009, 620001);
        put(1011, 630001);
        put(1012, 640001);
        put(1010, 650001);
        put(1006, 660001);
    }
}
