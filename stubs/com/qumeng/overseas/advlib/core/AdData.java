package com.qumeng.overseas.advlib.core;

import java.util.List;

/**
 * Stand-in for the host ad SDK's ad data (not the real SDK): what a loaded ad shows.
 */
public interface AdData {
    String getTitle();

    String getDescription();

    double getEcpm();

    List<String> getImageUrls();

    default String getCallToActionText() {
        return "Learn More";
    }

    default String getAdFrom() {
        return "";
    }
}
