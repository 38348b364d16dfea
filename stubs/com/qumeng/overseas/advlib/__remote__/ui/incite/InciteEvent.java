package com.qumeng.overseas.advlib.__remote__.ui.incite;

/**
 * Stand-in for the host ad SDK's event carrier (not the real SDK); reports only pass it on.
 */
public class InciteEvent {
}
