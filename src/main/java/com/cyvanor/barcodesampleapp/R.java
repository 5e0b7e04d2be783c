package com.cyvanor.barcodesampleapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f050021;
        public static final int purple_200 = 0x7f05023b;
        public static final int purple_500 = 0x7f05023c;
        public static final int purple_700 = 0x7f05023d;
        public static final int teal_200 = 0x7f05024b;
        public static final int teal_700 = 0x7f05024c;
        public static final int white = 0x7f050252;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher_background = 0x7f070067;
        public static final int ic_launcher_foreground = 0x7f070068;
    }


    public static final class id {
        private id() {
        }

        public static final int barcode_text_view = 0x7f080057;
        public static final int clear_button = 0x7f080077;
        public static final int continuous_scan_checkbox = 0x7f080086;
        public static final int enable_fill_edit_text_checkbox = 0x7f0800b1;
        public static final int main = 0x7f0800f1;
        public static final int mainFragment = 0x7f0800f2;
        public static final int nav_graph = 0x7f08012c;
        public static final int nav_host_fragment = 0x7f08012d;
        public static final int non_stop_scan_checkbox = 0x7f08013b;
        public static final int sample_edit_text = 0x7f080162;
        public static final int scan_button = 0x7f080167;
        public static final int title = 0x7f0801c4;
    }


    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 0x7f0b001c;
        public static final int fragment_main = 0x7f0b002d;
    }


    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;
    }


    public static final class navigation {
        private navigation() {
        }

        public static final int nav_graph = 0x7f0e0000;
    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f10001c;
        public static final int clear = 0x7f100024;
        public static final int continuous_scan_physical_button = 0x7f100026;
        public static final int enable_fill_edit_text = 0x7f100027;
        public static final int no_barcode_content = 0x7f100082;
        public static final int please_scan_a_barcode = 0x7f100088;
        public static final int scan = 0x7f100089;
        public static final int scan_non_stop = 0x7f10008a;
        public static final int stop = 0x7f10008d;
    }


    public static final class style {
        private style() {
        }

        public static final int Theme_BarcodeSampleApp = 0x7f1101ee;
    }


    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
    }

}
