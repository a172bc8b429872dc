package com.raltetia.util;

public interface LogWrapper {
    String wrapLog(String log);
}
