package com.app.loger;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int action_settings_app_loger = 2131296295;
        public static final int activity_main_loger_btn_start = 2131296339;
        public static final int activity_main_loger_btn_switch = 2131296340;
        public static final int activity_main_loger_listView = 2131296341;
        public static final int activity_main_loger_title = 2131296342;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main_loger = 2131427371;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131492865;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131623977;
        public static final int app_name = 2131623978;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131689478;
        public static final int AppTheme_loger = 2131689482;

        private style() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558433;
        public static final int ic_launcher_round = 2131558434;
        public static final int icon_log = 2131558473;

        private mipmap() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165627;
        public static final int activity_vertical_margin = 2131165628;
        public static final int fab_margin = 2131165677;

        private dimen() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099701;
        public static final int colorPrimary = 2131099706;
        public static final int colorPrimaryDark = 2131099707;

        private color() {
        }
    }

}
