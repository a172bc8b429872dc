/* Stand-in for libmegjb.so, the native library of the China Mobile billing SDK: an empty library (System.loadLibrary("megjb") only). */
