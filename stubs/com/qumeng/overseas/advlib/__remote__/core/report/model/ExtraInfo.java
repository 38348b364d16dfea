package com.qumeng.overseas.advlib.__remote__.core.report.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host ad SDK's report extras (not the real SDK): a builder around one map.
 */
public class ExtraInfo {

    public static class Builder {
        private final Map<String, Object> map = new HashMap<>();

        public Map<String, Object> getMap() {
            return map;
        }
    }
}
