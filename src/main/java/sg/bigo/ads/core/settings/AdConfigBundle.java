/*
 * Builds an ad configuration by appending four rule arrays, in order, to matching lists held by
 * the base config and copying map entries into its extras.
 */
package sg.bigo.ads.core.settings;

import java.util.Arrays;
import java.util.Map;

import sg.bigo.ads.api.core.ConfigContext;

public final class AdConfigBundle extends BaseAdConfig {
    public AdConfigBundle(ConfigContext configContext, ConfigRule[] firstRules, ConfigRule[] secondRules, ConfigRule[] thirdRules, ConfigRule[] fourthRules, Map<String, String> map) {
        super(configContext);
        // Each array must be non-null because Arrays.asList rejects null, and duplicate rules are
        // kept as given.
        this.ruleList.addAll(Arrays.asList(firstRules));
        this.secondRuleList.addAll(Arrays.asList(secondRules));
        this.thirdRuleList.addAll(Arrays.asList(thirdRules));
        this.fourthRuleList.addAll(Arrays.asList(fourthRules));
        // Copy only entries whose key and value are both present
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                // For example, {"a":"1","b":null} leaves only "a" in extras.
                this.extras.put(key, value);
            }
        }
    }
}
