/*
 * Collects the report fields as strings in a Builder, and build() copies them into an AdReport, so
 * builder calls made after build do not change reports already built.
 */
package ads.sdk.internal.mediation.union.channel.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The fill report of one loaded ad: the platform that filled it and what the winner carried.
 */
public class AdReport {
    private final Map<String, String> params;

    private AdReport(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();

        /**
         * Puts two entries, for example ("TOPON", 77) gives opt_platform=TOPON and
         * opt_platform_id=77.
         */
        public Builder setPlatform(String name, int id) {
            params.put("opt_platform", name);
            params.put("opt_platform_id", String.valueOf(id));
            return this;
        }

        public Builder setSdkVersion(String version) {
            params.put("opt_sdk_version", version);
            return this;
        }

        public Builder setSlotId(String slotId) {
            params.put("opt_slotid", slotId);
            return this;
        }

        public Builder setRequestId(String requestId) {
            params.put("opt_request_id", requestId);
            return this;
        }

        /** Each extra goes into the report under its own key. */
        public Builder setExtraMap(Map<String, Object> extraMap) {
            // Values are turned into strings, and a key that is already present is overwritten, so
            // extras set after the fixed setters take precedence.
            for (Map.Entry<String, Object> e : extraMap.entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
            return this;
        }

        public AdReport build() {
            // The copy keeps each built report separate from the builder.
            return new AdReport(new HashMap<>(params));
        }
    }
}
