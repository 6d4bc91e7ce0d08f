package com.orhanobut.logger.strategy.format;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a log as one text line for its log strategy: an event (priority EVENT) as its message
 * alone, anything else as "time priority/tag: message".
 */
public class TxtFormatStrategy implements FormatStrategy {
    /**
     * The priority of statistics events.
     */
    public static final int EVENT = 8;

    private final LogStrategy logStrategy;

    private TxtFormatStrategy(Builder builder) {
        this.logStrategy = builder.logStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        String line = message == null ? "" : message.replace("\n", " ");
        if (priority != EVENT) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            line = time + " " + priority + "/" + (tag == null ? "" : tag) + ": " + line;
        }
        logStrategy.log(priority, tag, line);
    }

    /**
     * Builds the strategy around the log strategy that writes the lines.
     */
    public static class Builder {
        private LogStrategy logStrategy;

        public Builder logStrategy(LogStrategy logStrategy) {
            this.logStrategy = logStrategy;
            return this;
        }

        public TxtFormatStrategy build() {
            return new TxtFormatStrategy(this);
        }
    }
}
