/*
 * Decorates a file writer: each message passes through the wrapper's wrapLog before the inner
 * writer writes it, while cleaning goes straight to the inner writer.
 */
package com.raltetia.util.writers;

import com.raltetia.util.LogFileWritable;
import com.raltetia.util.LogWrapper;

public class WrapLogFileWriter implements LogFileWritable {
    private AbsLogFileWriter absLogFileWriter;
    private LogWrapper logWrapper;

    public WrapLogFileWriter(AbsLogFileWriter absLogFileWriter,LogWrapper logWrapper) {
        this.absLogFileWriter = absLogFileWriter;
        this.logWrapper = logWrapper;
    }

    @Override
    public void writeLog(String log) {
        absLogFileWriter.writeLog(logWrapper.wrapLog(log));
    }

    @Override
    public void cleanLog() {
        absLogFileWriter.cleanLog();
    }
}
