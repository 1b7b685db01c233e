package com.jalranor.clinical;

public final class R {
    private R() { }

    public static final class array {
        private array() { }

        public static int com_google_android_gms_fonts_certs = 0x7f030000;

        public static int com_google_android_gms_fonts_certs_prod = 0x7f030001;
    }

    public static final class color {
        private color() { }

        public static int black = 0x7f060021;

        public static int purple_200 = 0x7f060302;

        public static int purple_500 = 0x7f060303;

        public static int purple_700 = 0x7f060304;

        public static int teal_200 = 0x7f060311;

        public static int teal_700 = 0x7f060312;

        public static int white = 0x7f060317;
    }

    public static final class drawable {
        private drawable() { }

        public static int ic_google = 0x7f0800b2;

        public static int ic_launcher_background = 0x7f0800b4;

        public static int ic_launcher_foreground = 0x7f0800b5;
    }

    public static final class mipmap {
        private mipmap() { }

        public static int ic_launcher = 0x7f0f0001;

        public static int ic_launcher_round = 0x7f0f0002;
    }

    public static final class raw {
        private raw() { }

        public static int jalranor_ai_logo = 0x7f110000;
    }

    public static final class string {
        private string() { }

        public static int app_name = 0x7f120020;

        public static int default_web_client_id = 0x7f12008a;

        public static int gcm_defaultSenderId = 0x7f120091;

        public static int google_api_key = 0x7f120092;

        public static int google_app_id = 0x7f120093;

        public static int google_crash_reporting_api_key = 0x7f120094;

        public static int google_storage_bucket = 0x7f120095;

        public static int project_id = 0x7f120148;
    }

    public static final class style {
        private style() { }

        public static int Theme_JalranorClinicalApp = 0x7f13020d;
    }

    public static final class xml {
        private xml() { }

        public static int backup_rules = 0x7f150000;

        public static int data_extraction_rules = 0x7f150002;
    }
}
