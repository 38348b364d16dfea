package com.qumeng.overseas.advlib.core;

/**
 * Stand-in for the host ad SDK's app download listener (not the real SDK); the adapter takes it
 * and calls none of it.
 */
public interface IAppDownloadListener {
}
