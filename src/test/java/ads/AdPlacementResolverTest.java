/*
 * Table of AdPlacementResolver cases. A placement id falls in a range that fixes the position and
 * type, or a known position supplies its placement id. Each line compares the resolved flag and
 * the build's fields after resolve.
 */
package ads;

import static org.junit.Assert.assertEquals;

import com.welledex.ads.MvNativeAdBuild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementResolverTest {

    /** "resolved position placement type" for a build with this placement id, position and type. */
    private static String resolve(int placement, int position, String type) {
        // Builds a fresh MvNativeAdBuild each time, so one case cannot leak state into the next.
        MvNativeAdBuild build = MvNativeAdBuild.createMvNativeAdBuild().setPlacementID(placement).setAdsPosition(position)
                .setStrAdType(type);
        boolean resolved = AdPlacementResolver.resolve(build);
        // Reads the fields back after resolve, because resolve changes the build in place.
        return resolved + " " + build.getAdsPosition() + " " + build.getPlacementID() + " " + build.getStrAdType();
    }

    @Test
    public void placementRangesGivePositionAndTypeAndPositionsGiveTheirPlacement() {
        assertEquals("true 1012 640005 BA", resolve(640005, 0, ""));
        assertEquals("true 1011 630000 IC", resolve(630000, 0, ""));
        // 630000 resolves to IC and 629999 to NT, so that range boundary sits exactly at 630000.
        assertEquals("true 1009 629999 NT", resolve(629999, 0, ""));
        // A type already given is kept, and position 0 stays 0, yet the build still counts as
        // resolved.
        assertEquals("true 0 740001 CASE", resolve(740001, 0, "CASE"));
        assertEquals("true 1006 660005 PU", resolve(660005, 1006, "PU"));
        // With no placement (-1), position 1008 supplies placement 600001 and type SP.
        assertEquals("true 1008 600001 SP", resolve(-1, 1008, ""));
        // An unknown position is not resolved, but it still ends up copied into the placement id.
        assertEquals("false 7000 7000 ", resolve(-1, 7000, ""));
        assertEquals("false 0 -1 ", resolve(-1, 0, ""));
        // Not every placement id falls in a range: 610000 leaves the build unchanged and
        // unresolved.
        assertEquals("false 0 610000 ", resolve(610000, 0, ""));
    }
}
