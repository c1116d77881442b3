/*
 * Fills in missing placement data on an ad object in up to three steps and reports whether it ends
 * with an ad type. A missing position comes from the first position range that contains the
 * placement id. A missing placement id comes from the position, translated through
 * placementTypeMap when the position is below 600000. An empty or unrecognised type code comes
 * from the first type range that contains the resulting placement id.
 */
package ads;

import android.text.TextUtils;

import com.welledex.ads.MvNativeAdBuild;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class AdPlacementResolver {
    private AdPlacementResolver() {
    }

    private static AdPlacementResolver INSTANCE = new AdPlacementResolver();

    // placement id ranges and the ad type code each one maps to
    private static AdTypeRange[] AD_TYPE_RANGES = {
            new AdTypeRange("SP", 600000, 610000),
            new AdTypeRange("NT", 620000, 630000),
            new AdTypeRange("IC", 630000, 640000),
            new AdTypeRange("BA", 640000, 650000),
            new AdTypeRange("PU", 650000, 660000),
            new AdTypeRange("NA", 660000, 670000),
            new AdTypeRange("AI", 670000, 680000),
            new AdTypeRange("INT", 680000, 690000),
            new AdTypeRange("RA1", 700000, 710000),
            new AdTypeRange("RA2", 710000, 720000),
            new AdTypeRange("POF", 720000, 730000),
            new AdTypeRange("DRR", 730000, 740000),
            new AdTypeRange("CASE", 740000, 750000)
    };
    private static Set<String> ALL_AD_TYPES = new TreeSet<String>();

    static {
        ALL_AD_TYPES.add("SP");
        ALL_AD_TYPES.add("NT");
        ALL_AD_TYPES.add("IC");
        ALL_AD_TYPES.add("BA");
        ALL_AD_TYPES.add("PU");
        ALL_AD_TYPES.add("NA");
        ALL_AD_TYPES.add("AI");
        ALL_AD_TYPES.add("INT");
        ALL_AD_TYPES.add("RA1");
        ALL_AD_TYPES.add("RA2");
        ALL_AD_TYPES.add("POF");
        ALL_AD_TYPES.add("DRR");
    }

    private static PlacementRange[] PLACEMENT_RANGES = {
            new PlacementRange(1008, 600000, 610000),
            new PlacementRange(1009, 620000, 630000),
            new PlacementRange(1011, 630000, 640000),
            new PlacementRange(1012, 640000, 650000),
            new PlacementRange(1010, 650000, 660000),
            new PlacementRange(1006, 660000, 670000)
    };

    private static Map<Integer, Integer> placementTypeMap = new PlacementIdMap();

    public static boolean resolve(MvNativeAdBuild adData) {
        int placementId = adData.getPlacementID();
        int adsPosition = adData.getAdsPosition();

        // Only a non-positive position is replaced, and the first range whose contains() accepts
        // the id wins because of the break. The local adsPosition keeps the value read above, so a
        // position assigned here is not seen by the next step.
        if (adsPosition <= 0) {
            for (PlacementRange range : PLACEMENT_RANGES) {
                if (range.contains(placementId)) {
                    adData.setAdsPosition(range.getPosition());
                    break;
                }
            }
        }
        
        if (placementId <= 0) {
            // Positions below 600000 are used as keys into placementTypeMap, and with no entry the
            // position itself is kept. A position of 0 leaves the placement id untouched.
            boolean newversion = (adsPosition < 600000);
            if (newversion) {
                Integer key = new Integer(adsPosition);
                if (placementTypeMap.containsKey(key)) {
                    adsPosition = placementTypeMap.get(key);
                }
            }
            
            if (adsPosition != 0) {
                adData.setPlacementID(adsPosition);
            }
        }

        String strAdType = adData.getStrAdType();
        // This reads the placement id after the step above may have changed it. An unknown code
        // that no range replaces is kept, so the method can still return true for it.
        if (TextUtils.isEmpty(strAdType) || !ALL_AD_TYPES.contains(strAdType)) {
            for (AdTypeRange range : AD_TYPE_RANGES) {
                if (range.contains(adData.getPlacementID())) {
                    adData.setStrAdType(range.getType());
                    break;
                }
            }
        }
        return !TextUtils.isEmpty(adData.getStrAdType());
    }
}
