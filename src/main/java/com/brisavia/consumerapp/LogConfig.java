package com.brisavia.consumerapp;

import com.adjust.sdk.LogLevel;

/**
 * This class contains log-level configuration properties.
 */
public final class LogConfig {

    /**
     * SUPRESS is the Adjust SDK constant that turns off its log output.
     */
    public static final LogLevel LOG_LEVEL = LogLevel.SUPRESS;
}
