package com.norlenex.adscornmart;

/**
 * Wrapper class for accessing resources in this application.
 */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
        public static int goback = 2130771997;
        public static int gobackup = 2130771998;
        public static int slide_in_right = 2130772014;
        public static int slide_in_up = 2130772015;
    }

    public static final class color {
        private color() {}
        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int gold = 2131034222;
        public static int gray = 2131034223;
        public static int green = 2131034224;
        public static int ic_launcher_background = 2131034227;
        public static int light_gray = 2131034228;
        public static int purple_200 = 2131034893;
        public static int purple_500 = 2131034894;
        public static int purple_700 = 2131034895;
        public static int teal_200 = 2131034908;
        public static int teal_700 = 2131034909;
        public static int white = 2131034912;
    }

    public static final class drawable {
        private drawable() {}
        public static int active_notf = 2131165304;
        public static int angrybird = 2131165305;
        public static int back = 2131165308;
        public static int background = 2131165309;
        public static int baseline_ads_click_24 = 2131165310;
        public static int baseline_home_24 = 2131165311;
        public static int baseline_menu_24 = 2131165312;
        public static int baseline_notifications_none_24 = 2131165313;
        public static int bird = 2131165314;
        public static int bkash = 2131165315;
        public static int bl = 2131165316;
        public static int button_gradient = 2131165325;
        public static int cloud = 2131165326;
        public static int coin = 2131165327;
        public static int currency_24 = 2131165347;
        public static int dashbtn = 2131165348;
        public static int dashbtninactive = 2131165349;
        public static int game = 2131165355;
        public static int gram = 2131165358;
        public static int help_24 = 2131165359;
        public static int ic_coin = 2131165369;
        public static int ic_info = 2131165370;
        public static int ic_launcher_background = 2131165372;
        public static int ic_launcher_foreground = 2131165373;
        public static int ic_plus = 2131165381;
        public static int logout_24 = 2131165384;
        public static int mainlogo = 2131165396;
        public static int menubg = 2131165407;
        public static int microtask = 2131165408;
        public static int nogod = 2131165447;
        public static int person = 2131165461;
        public static int policy_24 = 2131165462;
        public static int profile = 2131165463;
        public static int profileicon = 2131165464;
        public static int profileicon2 = 2131165465;
        public static int refer = 2131165466;
        public static int robi = 2131165467;
        public static int rock = 2131165468;
        public static int rounded_edit_text = 2131165469;
        public static int share_24 = 2131165470;
        public static int task = 2131165471;
        public static int watch = 2131165475;
    }

    public static final class id {
        private id() {}
        public static int LoginaText = 2131230725;
        public static int Loginpassword = 2131230726;
        public static int LoginphoneNumber = 2131230727;
        public static int LoginphoneNumberOTP = 2131230728;
        public static int LogoApp = 2131230729;
        public static int Noint = 2131230732;
        public static int Otp = 2131230733;
        public static int PaysubmitButton = 2131230734;
        public static int PrivacyPolicy1 = 2131230735;
        public static int PrivacyPolicy2 = 2131230736;
        public static int RegText = 2131230737;
        public static int VerifyOTP = 2131230745;
        public static int accountNoEditText = 2131230780;
        public static int age = 2131230806;
        public static int ageInputLayout = 2131230807;
        public static int appLogo = 2131230817;
        public static int balanceAmount = 2131230826;
        public static int banglalink = 2131230827;
        public static int bkash = 2131230833;
        public static int city = 2131230862;
        public static int cityInputLayout = 2131230863;
        public static int claimButton = 2131230864;
        public static int claim_card_button = 2131230865;
        public static int confirmPassword = 2131230873;
        public static int confirmPasswordInputLayout = 2131230874;
        public static int confromtos = 2131230876;
        public static int copyrightFooter = 2131230884;
        public static int copyrightFooter2 = 2131230885;
        public static int createAccountButton = 2131230889;
        public static int currentBalance = 2131230890;
        public static int dialogTitle = 2131230908;
        public static int email = 2131230934;
        public static int emailInputLayout = 2131230935;
        public static int footerText = 2131230958;
        public static int forgotPassword = 2131230960;
        public static int fullName = 2131230963;
        public static int fullNameInputLayout = 2131230964;
        public static int giftCode = 2131230968;
        public static int giftImage = 2131230969;
        public static int giftMessage = 2131230970;
        public static int grameen = 2131230972;
        public static int headerText = 2131230979;
        public static int help_support_button = 2131230981;
        public static int homeicon = 2131230986;
        public static int invite_button = 2131231001;
        public static int loginButton = 2131231018;
        public static int loginLink = 2131231019;
        public static int loginPasswordInputLayout = 2131231020;
        public static int loginPhoneInputLayout = 2131231021;
        public static int login_layout = 2131231022;
        public static int logout_button = 2131231023;
        public static int microTaskButton = 2131231052;
        public static int myWebView = 2131231086;
        public static int nogod = 2131231099;
        public static int nointernet = 2131231100;
        public static int noteTextView = 2131231104;
        public static int noticeListView = 2131231105;
        public static int notificationIcon = 2131231106;
        public static int operator = 2131231127;
        public static int otpresend = 2131231128;
        public static int otpsubmit = 2131231129;
        public static int password = 2131231139;
        public static int passwordInputLayout = 2131231140;
        public static int paymentAmountEditText = 2131231144;
        public static int paymentCardView = 2131231145;
        public static int paymentMethodEditText = 2131231146;
        public static int paymentNoticeTextView = 2131231147;
        public static int payment_button = 2131231148;
        public static int payment_notice = 2131231149;
        public static int payment_notice_desc = 2131231150;
        public static int phoneNumber = 2131231153;
        public static int phoneNumberInputLayout = 2131231154;
        public static int playGamesButton = 2131231156;
        public static int privacy_policy_button = 2131231160;
        public static int profileIcon = 2131231161;
        public static int profile_button = 2131231162;
        public static int recharge_card_label = 2131231167;
        public static int recharge_card_notice = 2131231168;
        public static int referralButton = 2131231170;
        public static int referralInfo = 2131231171;
        public static int reg_layout = 2131231172;
        public static int request_payment_button = 2131231174;
        public static int robi = 2131231182;
        public static int rocket = 2131231183;
        public static int showAdButton1 = 2131231212;
        public static int showAdButton2 = 2131231213;
        public static int showAdButton3 = 2131231214;
        public static int showAdButton4 = 2131231215;
        public static int showAdButton5 = 2131231216;
        public static int signupButton = 2131231220;
        public static int termsConditions1 = 2131231268;
        public static int termsConditions2 = 2131231269;
        public static int textOverLottie = 2131231273;
        public static int titleTextView = 2131231290;
        public static int top_section = 2131231295;
        public static int toppaneluser = 2131231296;
        public static int total_earnings = 2131231297;
        public static int tramsPrivacy = 2131231299;
        public static int tramsPrivacy2 = 2131231300;
        public static int transaction_history_label = 2131231301;
        public static int transaction_table = 2131231302;
        public static int tvNoticeBody = 2131231314;
        public static int tvNoticeCreateDate = 2131231315;
        public static int tvNoticeSubject = 2131231316;
        public static int tvNoticeType = 2131231317;
        public static int userName = 2131231323;
        public static int userPhone = 2131231324;
        public static int watchAdsButton = 2131231334;
        public static int welcomeText = 2131231335;
        public static int welcomeTextB = 2131231336;
        public static int welcomeTextOTP = 2131231337;
    }

    public static final class layout {
        private layout() {}
        public static int activity_dashboard = 2131427356;
        public static int activity_game = 2131427357;
        public static int activity_login = 2131427358;
        public static int activity_payment = 2131427359;
        public static int activity_referral = 2131427360;
        public static int activity_reward_coin = 2131427361;
        public static int activity_splash = 2131427362;
        public static int menubar = 2131427402;
        public static int notice_item = 2131427435;
        public static int notification = 2131427436;
        public static int req_minute = 2131427443;
        public static int req_payment = 2131427444;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class raw {
        private raw() {}
        public static int adsconmart = 2131689472;
        public static int coinsound = 2131689473;
        public static int nointer = 2131689476;
        public static int spanam = 2131689477;
        public static int tapsound = 2131689478;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131755037;
        public static int gcm_defaultSenderId = 2131755083;
        public static int google_api_key = 2131755084;
        public static int google_app_id = 2131755085;
        public static int google_crash_reporting_api_key = 2131755086;
        public static int google_storage_bucket = 2131755087;
        public static int project_id = 2131755196;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 2131820555;
        public static int CustomHintTextAppearance = 2131820835;
        public static int DialogAnimation = 2131820836;
        public static int NotificationAnimation = 2131820857;
        public static int Theme_AdsConMart = 2131821071;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951620;
    }
}
