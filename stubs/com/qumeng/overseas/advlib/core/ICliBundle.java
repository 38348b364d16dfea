package com.qumeng.overseas.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the host ad SDK's ad bundle (not the real SDK): the fields the host reads of an ad.
 */
public class ICliBundle {
    public Bundle tbundle = new Bundle();
}
