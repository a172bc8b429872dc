package com.raltetia.util;

public interface LogFileWritable {
    void writeLog(String log);

    void cleanLog();
}
