/*
 * Stand-in for Singular's com.singular.sdk.SingularAdData: an ad revenue record, a JSONObject.
 * Written from its caller impl/TopOnRewardVideoLoader: new SingularAdData(platform, currency,
 * revenue), the with... setters below, put(...) and toString(). The setters are the mended names
 * of the obfuscated f/c/e/d/b calls there.
 */
package com.singular.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularAdData extends JSONObject {

    public SingularAdData(String adPlatform, String currency, double revenue) {
        putQuietly("ad_platform", adPlatform);
        putQuietly("ad_currency", currency);
        putQuietly("ad_revenue", revenue);
    }

    public SingularAdData withPlacementId(String placementId) {
        return putQuietly("ad_placement_id", placementId);
    }

    public SingularAdData withAdUnitId(String adUnitId) {
        return putQuietly("ad_unit_id", adUnitId);
    }

    public SingularAdData withImpressionId(String impressionId) {
        return putQuietly("ad_impression_id", impressionId);
    }

    public SingularAdData withAdPlacementName(String placementName) {
        return putQuietly("ad_placement_name", placementName);
    }

    public SingularAdData withAdType(String adType) {
        return putQuietly("ad_type", adType);
    }

    private SingularAdData putQuietly(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            // Only a NaN or infinite revenue is refused; the record then goes without it.
        }
        return this;
    }
}
