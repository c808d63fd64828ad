package com.xe.currency;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_left = 2130772006;
        public static int slide_in_right = 2130772007;
        public static int slide_out_left = 2130772008;
        public static int slide_out_right = 2130772009;

        private anim() {}
    }

    public static final class color {
        public static int cdv_splashscreen_background = 2131099700;
        public static int iterable_icon_color = 2131099782;
        public static int kc_hint_color = 2131099783;
        public static int kc_success_color = 2131099784;
        public static int kc_warning_color = 2131099785;
        public static int primary_dark_garsavex = 2131099929;
        public static int primary_garsavex = 2131099936;
        public static int white_garsavex = 2131099987;
        public static int widget_activity_gradient_background_end = 2131099988;
        public static int widget_activity_gradient_background_start = 2131099989;
        public static int widget_bg = 2131099990;
        public static int widget_btn_border_color = 2131099991;
        public static int widget_btn_border_color_dark = 2131099992;
        public static int widget_btn_txt_color = 2131099993;
        public static int widget_btn_txt_color_dark = 2131099994;
        public static int widget_currency_txt_color = 2131099995;
        public static int widget_currency_txt_color_dark = 2131099996;
        public static int widget_dark_background_color = 2131099997;
        public static int widget_dark_bg = 2131099998;
        public static int widget_date_time_txt_color = 2131099999;
        public static int widget_date_time_txt_color_dark = 2131100000;
        public static int widget_dim = 2131100001;
        public static int widget_divider_color = 2131100002;
        public static int widget_divider_color_dark = 2131100003;
        public static int widget_light_background_color = 2131100004;
        public static int widget_main_bg = 2131100005;
        public static int widget_open_app_text_color = 2131100006;
        public static int widget_text = 2131100007;
        public static int widget_text_color = 2131100008;
        public static int widget_title_color = 2131100009;
        public static int widget_title_color_dark = 2131100010;
        public static int widget_transparent_color = 2131100011;

        private color() {}
    }

    public static final class dimen {
        public static int image_xx_small = 2131165358;
        public static int padding_x_small = 2131165607;
        public static int padding_xx_small = 2131165608;
        public static int text_large = 2131165683;
        public static int text_x_large = 2131165684;
        public static int text_x_small = 2131165685;
        public static int text_xx_small = 2131165686;
        public static int text_xxx_small = 2131165687;
        public static int widget_btn_height = 2131165735;
        public static int widget_btn_margin_left = 2131165736;
        public static int widget_btn_margin_right = 2131165737;
        public static int widget_btn_width = 2131165738;
        public static int widget_btns_item_height = 2131165739;
        public static int widget_currency_font_size = 2131165740;
        public static int widget_currency_icon_height = 2131165741;
        public static int widget_currency_icon_width = 2131165742;
        public static int widget_currency_item_height = 2131165743;
        public static int widget_divider_height = 2131165744;
        public static int widget_footer_font_size = 2131165745;
        public static int widget_title_font_size = 2131165746;
        public static int widget_title_height = 2131165747;
        public static int widget_update_txt_item_height = 2131165748;

        private dimen() {}
    }

    public static final class drawable {
        public static int aed = 2131230817;
        public static int afn = 2131230818;
        public static int all = 2131230819;
        public static int amd = 2131230820;
        public static int android_robot = 2131230821;
        public static int ang = 2131230822;
        public static int aoa = 2131230823;
        public static int arrow_left = 2131230824;
        public static int arrow_right = 2131230825;
        public static int ars = 2131230826;
        public static int aud = 2131230827;
        public static int awg = 2131230830;
        public static int azn = 2131230831;
        public static int bam = 2131230832;
        public static int bbd = 2131230833;
        public static int bdt = 2131230834;
        public static int bgn = 2131230835;
        public static int bhd = 2131230836;
        public static int bif = 2131230837;
        public static int bmd = 2131230838;
        public static int bnd = 2131230839;
        public static int bob = 2131230840;
        public static int brl = 2131230841;
        public static int bsd = 2131230842;
        public static int btn = 2131230843;
        public static int btn_border_bg = 2131230844;
        public static int btn_border_bg_dark = 2131230845;
        public static int bwp = 2131230854;
        public static int byn = 2131230855;
        public static int byr = 2131230856;
        public static int bzd = 2131230857;
        public static int cad = 2131230858;
        public static int cdf = 2131230859;
        public static int chf = 2131230860;
        public static int clp = 2131230861;
        public static int cnh = 2131230862;
        public static int cny = 2131230863;
        public static int cop = 2131230908;
        public static int crc = 2131230909;
        public static int cuc = 2131230916;
        public static int cup = 2131230917;
        public static int cve = 2131230918;
        public static int cyp = 2131230919;
        public static int czk = 2131230920;
        public static int djf = 2131230926;
        public static int dkk = 2131230927;
        public static int dop = 2131230928;
        public static int dzd = 2131230929;
        public static int eek = 2131230930;
        public static int egp = 2131230931;
        public static int ern = 2131230932;
        public static int etb = 2131230933;
        public static int eur = 2131230934;
        public static int fjd = 2131230937;
        public static int fkp = 2131230938;
        public static int gbp = 2131230939;
        public static int gel = 2131230940;
        public static int ggp = 2131230941;
        public static int ghs = 2131230942;
        public static int gip = 2131230943;
        public static int gmd = 2131230944;
        public static int gnf = 2131230945;
        public static int gtq = 2131230950;
        public static int gyd = 2131230951;
        public static int hkd = 2131230952;
        public static int hnl = 2131230953;
        public static int hrk = 2131230954;
        public static int htg = 2131230955;
        public static int huf = 2131230956;
        public static int ic_action_next_item = 2131230957;
        public static int ic_action_previous_item = 2131230958;
        public static int ic_action_remove = 2131230959;
        public static int ic_cdv_splashscreen = 2131230966;
        public static int ic_checkmark = 2131230967;
        public static int ic_fingerprint_error = 2131230969;
        public static int ic_fingerprint_success = 2131230970;
        public static int ic_fp_40px = 2131230971;
        public static int ic_widget_black_arrow = 2131230977;
        public static int ic_widget_white_arrow = 2131230978;
        public static int ic_xe_logo = 2131230979;
        public static int idr = 2131230981;
        public static int ils = 2131230982;
        public static int imp = 2131230983;
        public static int inr = 2131230984;
        public static int iqd = 2131230985;
        public static int irr = 2131230986;
        public static int isk = 2131230987;
        public static int jep = 2131230988;
        public static int jmd = 2131230989;
        public static int jod = 2131230990;
        public static int jpy = 2131230991;
        public static int kes = 2131230992;
        public static int kgs = 2131230993;
        public static int khr = 2131230994;
        public static int kmf = 2131230995;
        public static int kpw = 2131230996;
        public static int krw = 2131230997;
        public static int kwd = 2131230998;
        public static int kyd = 2131230999;
        public static int kzt = 2131231000;
        public static int lak = 2131231001;
        public static int lbp = 2131231002;
        public static int lkr = 2131231003;
        public static int lrd = 2131231004;
        public static int lsl = 2131231005;
        public static int ltl = 2131231006;
        public static int lvl = 2131231007;
        public static int lyd = 2131231008;
        public static int mad = 2131231009;
        public static int mdl = 2131231020;
        public static int mga = 2131231030;
        public static int mkd = 2131231031;
        public static int mmk = 2131231032;
        public static int mnt = 2131231033;
        public static int mop = 2131231034;
        public static int mro = 2131231035;
        public static int mru = 2131231036;
        public static int mur = 2131231047;
        public static int mvr = 2131231048;
        public static int mwk = 2131231049;
        public static int mxn = 2131231050;
        public static int myr = 2131231051;
        public static int mzn = 2131231052;
        public static int nad = 2131231053;
        public static int ngn = 2131231055;
        public static int nio = 2131231056;
        public static int nok = 2131231057;
        public static int notification_icon = 2131231065;
        public static int npr = 2131231072;
        public static int nzd = 2131231073;
        public static int omr = 2131231074;
        public static int pab = 2131231075;
        public static int pen = 2131231080;
        public static int pgk = 2131231081;
        public static int php = 2131231082;
        public static int pkg = 2131231083;
        public static int pkr = 2131231084;
        public static int pln = 2131231318;
        public static int pyg = 2131231319;
        public static int qar = 2131231320;
        public static int ron = 2131231321;
        public static int rsd = 2131231322;
        public static int rub = 2131231323;
        public static int rwf = 2131231324;
        public static int sar = 2131231325;
        public static int sbd = 2131231326;
        public static int scr = 2131231327;
        public static int sdg = 2131231328;
        public static int sek = 2131231330;
        public static int sgd = 2131231331;
        public static int shp = 2131231332;
        public static int sll = 2131231333;
        public static int sos = 2131231334;
        public static int spl = 2131231335;
        public static int srd = 2131231336;
        public static int std = 2131231337;
        public static int stn = 2131231338;
        public static int svc = 2131231339;
        public static int syp = 2131231340;
        public static int szl = 2131231341;
        public static int thb = 2131231344;
        public static int tjs = 2131231345;
        public static int tmm = 2131231346;
        public static int tmt = 2131231347;
        public static int tnd = 2131231348;
        public static int top = 2131231351;
        public static int ttd = 2131231352;
        public static int tur = 2131231353;
        public static int tvd = 2131231354;
        public static int twd = 2131231355;
        public static int tzs = 2131231356;
        public static int uah = 2131231357;
        public static int ugx = 2131231358;
        public static int usd = 2131231359;
        public static int uyu = 2131231360;
        public static int uzs = 2131231361;
        public static int vef = 2131231362;
        public static int verifflogo = 2131231363;
        public static int vnd = 2131231364;
        public static int vuv = 2131231452;
        public static int widget_dark_bg = 2131231453;
        public static int widget_light_bg = 2131231454;
        public static int widget_main_bg = 2131231455;
        public static int wst = 2131231456;
        public static int xaf = 2131231457;
        public static int xag = 2131231458;
        public static int xau = 2131231459;
        public static int xbt = 2131231460;
        public static int xcd = 2131231461;
        public static int xdr = 2131231462;
        public static int xe_logo = 2131231463;
        public static int xe_logo_dark = 2131231464;
        public static int xof = 2131231465;
        public static int xpd = 2131231466;
        public static int xpf = 2131231467;
        public static int xpt = 2131231468;
        public static int yer = 2131231469;
        public static int zar = 2131231470;
        public static int zmk = 2131231471;
        public static int zmw = 2131231472;
        public static int zwd = 2131231473;

        private drawable() {}
    }

    public static final class font {
        public static int nunitosans_bold = 2131296256;
        public static int nunitosans_regular = 2131296257;
        public static int nunitosans_semibold = 2131296258;
        public static int roboto_regular = 2131296265;
        public static int widget_main_font = 2131296266;

        private font() {}
    }

    public static final class id {
        public static int arrow_left_btn = 2131361932;
        public static int arrow_right_btn = 2131361933;
        public static int btn_widget_charts = 2131361982;
        public static int btn_widget_charts_small = 2131361983;
        public static int btn_widget_send = 2131361984;
        public static int btn_widget_send_small = 2131361985;
        public static int buttonPanel = 2131361988;
        public static int buttonsLayout = 2131361996;
        public static int buttonsLayout_small = 2131361997;
        public static int cancel_button = 2131362038;
        public static int content_main = 2131362106;
        public static int currency_code_flag_layout = 2131362128;
        public static int dividerAboveButtons = 2131362167;
        public static int dividerAboveButtons_small = 2131362168;
        public static int dividerBetweenCurrency = 2131362169;
        public static int dividerFooter = 2131362170;
        public static int dividerHeader = 2131362171;
        public static int fingerprint_container = 2131362237;
        public static int fingerprint_description = 2131362238;
        public static int fingerprint_icon = 2131362240;
        public static int fingerprint_status = 2131362241;
        public static int flag_separator = 2131362249;
        public static int flag_separator_horiz = 2131362250;
        public static int img_widget_currencyBaseIcon = 2131362306;
        public static int img_widget_currencyBaseIcon_horiz = 2131362307;
        public static int img_widget_currencyBaseIcon_small = 2131362308;
        public static int img_widget_currencyToIcon = 2131362309;
        public static int img_widget_currencyToIcon_horiz = 2131362310;
        public static int img_widget_currencyToIcon_small = 2131362311;
        public static int left_flag_layout = 2131362361;
        public static int left_flag_layout_horiz = 2131362362;
        public static int rates_and_time_vertical_layout = 2131362609;
        public static int right_flag_layout = 2131362632;
        public static int right_flag_layout_horiz = 2131362633;
        public static int spacer = 2131362702;
        public static int txt_widget_CurrencyBaseLbl = 2131362795;
        public static int txt_widget_CurrencyBaseLbl_horiz = 2131362796;
        public static int txt_widget_CurrencyBaseLbl_small = 2131362797;
        public static int txt_widget_CurrencyBaseValueLbl = 2131362798;
        public static int txt_widget_CurrencyToLbl = 2131362799;
        public static int txt_widget_CurrencyToLbl_horiz = 2131362800;
        public static int txt_widget_CurrencyToLbl_small = 2131362801;
        public static int txt_widget_CurrencyToValueLbl = 2131362802;
        public static int txt_widget_CurrencyToValueLbl_horiz = 2131362803;
        public static int txt_widget_CurrencyToValueLbl_small = 2131362804;
        public static int txt_widget_state = 2131362805;
        public static int txt_widget_state_horiz = 2131362806;
        public static int txt_widget_state_small = 2131362807;
        public static int txt_widget_updated_time = 2131362808;
        public static int txt_widget_updated_time_horiz = 2131362809;
        public static int txt_widget_updated_time_small = 2131362810;
        public static int webView = 2131362883;
        public static int webview = 2131362885;
        public static int widgetAppIcon = 2131362888;
        public static int widgetBackground = 2131362889;
        public static int widgetCurrency = 2131362890;
        public static int widgetCurrencyBig = 2131362891;
        public static int widgetCurrencyHoriz = 2131362892;
        public static int widgetCurrencySmall = 2131362893;
        public static int widgetFooter = 2131362894;
        public static int widgetHeader = 2131362895;
        public static int widgetTitleLbl = 2131362896;

        private id() {}
    }

    public static final class layout {
        public static int activity_empty = 2131558428;
        public static int activity_plaid = 2131558429;
        public static int content_main = 2131558437;
        public static int fingerprint_dialog_container = 2131558456;
        public static int fingerprint_dialog_content = 2131558457;
        public static int plugin_widget = 2131558569;
        public static int volt_web_view = 2131558590;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;

        private mipmap() {}
    }

    public static final class raw {
        public static int ixlevia_config = 2131820544;

        private raw() {}
    }

    public static final class string {
        public static int ACCERTIFY_PASSWORD_CREDENTIALS = 2131886080;
        public static int ACCERTIFY_USERNAME_CREDENTIALS = 2131886081;
        public static int APPSFLYER_ANDROID_DEV_KEY = 2131886082;
        public static int ITERABLE_ANDROID_API_KEY = 2131886083;
        public static int SEGMENT_ANDROID_API_KEY = 2131886084;
        public static int activity_name = 2131886112;
        public static int app_name = 2131886114;
        public static int cancel = 2131886125;
        public static int chartsBtnTxt = 2131886129;
        public static int clickUpdateBtnTxt = 2131886132;
        public static int click_to_update = 2131886133;
        public static int com_crashlytics_android_build_id = 2131886134;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886135;
        public static int default_web_client_id = 2131886185;
        public static int fingerprint_auth_dialog_title = 2131886194;
        public static int fingerprint_description = 2131886195;
        public static int fingerprint_hint = 2131886202;
        public static int fingerprint_not_recognized = 2131886203;
        public static int fingerprint_success = 2131886204;
        public static int fingerprint_too_many_attempts = 2131886205;
        public static int firebase_database_url = 2131886206;
        public static int gcm_defaultSenderId = 2131886207;
        public static int google_api_key = 2131886211;
        public static int google_app_id = 2131886212;
        public static int google_crash_reporting_api_key = 2131886213;
        public static int google_storage_bucket = 2131886214;
        public static int iterable_apk_key = 2131886220;
        public static int launcher_name = 2131886221;
        public static int new_fingerprint_enrolled_description = 2131886278;
        public static int ok = 2131886279;
        public static int project_id = 2131886332;
        public static int secure_lock_screen_required = 2131886334;
        public static int sendBtnTxt = 2131886335;
        public static int thisIsRiaTxt = 2131886338;
        public static int this_is_ria = 2131886339;
        public static int titleWidget = 2131886340;
        public static int updatedTxt = 2131886341;
        public static int use_backup = 2131886342;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131951624;
        public static int AppTheme_AppBarOverlay = 2131951625;
        public static int AppTheme_NoActionBar = 2131951626;
        public static int AppTheme_PopupOverlay = 2131951627;
        public static int Theme_App_SplashScreen = 2131952089;

        private style() {}
    }

    public static final class xml {
        public static int camera_provider_paths = 2132082689;
        public static int cdv_core_file_provider_paths = 2132082690;
        public static int config = 2132082691;
        public static int emailcomposer_provider_paths = 2132082692;
        public static int opener_paths = 2132082695;
        public static int sharing_paths = 2132082697;
        public static int widget_small_info = 2132082703;

        private xml() {}
    }
}
