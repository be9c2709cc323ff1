package com.pridatra.common;

public final class Resources2 {
    public static final class Strings {
        /**
         * These numbers must equal the ids in the app's built resources, or getString reads the
         * wrong entry.
         */
        public static final int engine_process_name = 2131492903;
        public static final int notification_tip = 2131492926;
    }
}
