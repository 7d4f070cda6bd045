/*
 * Holds a table of named int ids, each a public static final int in the nested ViewIds class, so
 * other code can name a view id instead of writing its number. The values rise by one in
 * declaration order, from 2131230720 for the first name to 2131231205 for the last, giving 486 ids
 * with no repeats. Names are sorted by character code, so names starting in uppercase come first,
 * then lowercase ones, with digits and underscores placed by their codes. No code runs here and no
 * state changes; callers only read compile-time constants.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation;

/**
 * Acts only as a namespace. Its one member is the nested ViewIds class, so callers write
 * NavigationIds.ViewIds.mapView rather than a bare number. Being final, it cannot be subclassed,
 * so every reference to these names goes through this one class.
 */
public final class NavigationIds {
    // Generated resource ids of the app's views.
    public static final class ViewIds {
        /**
         * First and lowest id. Every constant equals 2131230720 plus the number of names declared
         * before it: ALT has none before it and gets 2131230720, while CTRL has six before it and
         * gets 2131230726. Each initializer is a constant expression on a static final int, so the
         * Java compiler copies the number into each class that uses the name. A changed value here
         * therefore reaches a caller only after that caller is recompiled.
         */
        public static final int ALT = 2131230720;
        public static final int BOTTOM = 2131230721;
        public static final int BOTTOM_CENTER = 2131230722;
        public static final int BOTTOM_LEFT = 2131230723;
        public static final int BOTTOM_RIGHT = 2131230724;
        public static final int CENTER = 2131230725;
        public static final int CTRL = 2131230726;
        /**
         * DestIv sits between CTRL and FLOAT because the order compares character codes: 'D' (68)
         * is above 'C' (67) and below 'F' (70). Its lowercase tail matters only against names that
         * share its first letter. Its value, 2131230727, is the base plus the seven names before
         * it.
         */
        public static final int DestIv = 2131230727;
        public static final int FLOAT = 2131230728;
        public static final int FUNCTION = 2131230729;
        public static final int HORIZONTAL = 2131230730;
        /**
         * HalfLineIndicator comes after HORIZONTAL even though 'a' comes before 'O' in the
         * alphabet: in character codes 'O' is 79 and 'a' is 97, so the uppercase second letter
         * sorts first. HORIZONTAL gets 2131230730 and HalfLineIndicator gets 2131230731.
         */
        public static final int HalfLineIndicator = 2131230731;
        public static final int INTEGER = 2131230732;
        public static final int KiteIndicator = 2131230733;
        public static final int LEFT = 2131230734;
        /**
         * The ten names ending in Indicator (HalfLine, Kite, Line, Needle, No, Normal,
         * NormalSmall, QuarterLine, Spindle, Triangle) are not kept together. Sorting scatters
         * them between 2131230731 and 2131230751, with other names such as INTEGER, LEFT and RIGHT
         * in between, so they do not form one unbroken range of values.
         */
        public static final int LineIndicator = 2131230735;
        public static final int META = 2131230736;
        public static final int NORMAL = 2131230737;
        public static final int NeedleIndicator = 2131230738;
        public static final int NoIndicator = 2131230739;
        public static final int NormalIndicator = 2131230740;
        /**
         * NormalIndicator (2131230740) comes before NormalSmallIndicator (2131230741) because at
         * the first character where they differ, 'I' (73) is below 'S' (83).
         */
        public static final int NormalSmallIndicator = 2131230741;
        public static final int QuarterLineIndicator = 2131230742;
        /**
         * RIGHT is 2131230743, while the lowercase right later in the table is 2131231054. Java
         * identifiers are case-sensitive, so the two spellings are separate constants 311 apart,
         * and typing one for the other still compiles.
         */
        public static final int RIGHT = 2131230743;
        public static final int SHIFT = 2131230744;
        public static final int SYM = 2131230745;
        public static final int SpindleIndicator = 2131230746;
        /**
         * TOP (2131230747) comes before TOP_CENTER, TOP_LEFT and TOP_RIGHT because a name that is
         * a prefix of a longer name sorts first. All four come before TriangleIndicator
         * (2131230751) because their second letter 'O' (79) is below 'r' (114).
         */
        public static final int TOP = 2131230747;
        public static final int TOP_CENTER = 2131230748;
        public static final int TOP_LEFT = 2131230749;
        public static final int TOP_RIGHT = 2131230750;
        public static final int TriangleIndicator = 2131230751;
        /**
         * VERTICAL closes the block of 33 names that start with an uppercase letter and holds
         * 2131230752, the highest value in that block.
         */
        public static final int VERTICAL = 2131230752;
        /**
         * First lowercase name. Its value, 2131230753, is the base plus the 33 uppercase names
         * above it. Uppercase and lowercase spellings of the same word therefore fall in different
         * blocks and get values far apart.
         */
        public static final int aboveLayout = 2131230753;
        /**
         * action0 comes before action_bar because '0' (48) is below '_' (95). The action_ names
         * that follow run from 2131230755 to 2131230771. actions comes after action_text because
         * '_' (95) is below 's' (115).
         */
        public static final int action0 = 2131230754;
        public static final int action_bar = 2131230755;
        public static final int action_bar_activity_content = 2131230756;
        public static final int action_bar_container = 2131230757;
        public static final int action_bar_root = 2131230758;
        public static final int action_bar_spinner = 2131230759;
        public static final int action_bar_subtitle = 2131230760;
        public static final int action_bar_title = 2131230761;
        public static final int action_container = 2131230762;
        public static final int action_context_bar = 2131230763;
        public static final int action_divider = 2131230764;
        public static final int action_image = 2131230765;
        public static final int action_menu_divider = 2131230766;
        public static final int action_menu_presenter = 2131230767;
        public static final int action_mode_bar = 2131230768;
        public static final int action_mode_bar_stub = 2131230769;
        public static final int action_mode_close_button = 2131230770;
        public static final int action_text = 2131230771;
        public static final int actions = 2131230772;
        public static final int activity_chooser_view_content = 2131230773;
        public static final int adChoicesContainer = 2131230774;
        public static final int adContainer = 2131230775;
        public static final int adIconView = 2131230776;
        public static final int ad_advertiser = 2131230777;
        public static final int ad_app_icon = 2131230778;
        public static final int ad_body = 2131230779;
        public static final int ad_call_to_action = 2131230780;
        public static final int ad_headline = 2131230781;
        public static final int ad_media = 2131230782;
        public static final int ad_price = 2131230783;
        public static final int ad_stars = 2131230784;
        public static final int ad_store = 2131230785;
        public static final int ad_view_unified = 2131230786;
        public static final int add = 2131230787;
        public static final int adjust_height = 2131230788;
        public static final int adjust_width = 2131230789;
        public static final int adsLayout = 2131230790;
        /**
         * adsLayout (2131230790) comes first because it is a prefix of the two longer names. The
         * digit suffixes then order adsLayout1 (2131230791) and adsLayout2 (2131230792).
         */
        public static final int adsLayout1 = 2131230791;
        public static final int adsLayout2 = 2131230792;
        public static final int alertTitle = 2131230793;
        public static final int all = 2131230794;
        public static final int altitudeMeter = 2131230795;
        public static final int altitudeText = 2131230796;
        public static final int always = 2131230797;
        public static final int amu_text = 2131230798;
        public static final int async = 2131230799;
        public static final int attractionsRv = 2131230800;
        public static final int attractionsTv = 2131230801;
        public static final int auto = 2131230802;
        public static final int avgTv = 2131230803;
        public static final int avgTvR = 2131230804;
        public static final int backBtn = 2131230805;
        public static final int background = 2131230806;
        public static final int barrier = 2131230807;
        public static final int beginning = 2131230808;
        public static final int blocking = 2131230809;
        /**
         * bottom is 2131230810 and BOTTOM is 2131230721, 89 apart. Both are plain ints, so the
         * compiler cannot tell a caller that it picked the wrong case.
         */
        public static final int bottom = 2131230810;
        public static final int bottomSheetContainer = 2131230811;
        public static final int btnCTA = 2131230812;
        public static final int bubbleIv = 2131230813;
        public static final int bubbleIvLandscape = 2131230814;
        public static final int bubbleIvPortrait = 2131230815;
        public static final int buttonPanel = 2131230816;
        public static final int cancel_action = 2131230817;
        public static final int cardSearch = 2131230818;
        public static final int cardTransitBtn = 2131230819;
        public static final int cardView = 2131230820;
        /**
         * cardView (2131230820) is a prefix of the names after it, so it comes first. cardView1 to
         * cardView4 take 2131230821 to 2131230824, and cardViewSearch follows at 2131230825
         * because the digits (48 to 57) sort below 'S' (83).
         */
        public static final int cardView1 = 2131230821;
        public static final int cardView2 = 2131230822;
        public static final int cardView3 = 2131230823;
        public static final int cardView4 = 2131230824;
        public static final int cardViewSearch = 2131230825;
        /**
         * center is 2131230826, CENTER is 2131230725, and center_horizontal and center_vertical
         * follow at 2131230827 and 2131230828 because center is their prefix.
         */
        public static final int center = 2131230826;
        public static final int center_horizontal = 2131230827;
        public static final int center_vertical = 2131230828;
        public static final int chains = 2131230829;
        public static final int checkbox = 2131230830;
        public static final int chronometer = 2131230831;
        public static final int clamp = 2131230832;
        public static final int clearBtn = 2131230833;
        public static final int clip_horizontal = 2131230834;
        public static final int clip_vertical = 2131230835;
        public static final int collapseActionView = 2131230836;
        public static final int colorIv = 2131230837;
        public static final int colorPickerIv = 2131230838;
        public static final int colorTv = 2131230839;
        public static final int compassCarrier = 2131230840;
        public static final int compassImage = 2131230841;
        public static final int constraintParent = 2131230842;
        public static final int container = 2131230843;
        public static final int content = 2131230844;
        public static final int contentPanel = 2131230845;
        public static final int coordinator = 2131230846;
        public static final int currentValueTv = 2131230847;
        public static final int custom = 2131230848;
        public static final int customPanel = 2131230849;
        public static final int cvCopy = 2131230850;
        public static final int cvCurrentLoc = 2131230851;
        public static final int cvDetails = 2131230852;
        public static final int cvExit = 2131230853;
        public static final int cvImage = 2131230854;
        public static final int cvMapType = 2131230855;
        public static final int cvNo = 2131230856;
        public static final int cvShare = 2131230857;
        public static final int cvStreetView = 2131230858;
        public static final int cvTraffic = 2131230859;
        public static final int dark = 2131230860;
        public static final int dateTv = 2131230861;
        public static final int dayTv = 2131230862;
        public static final int dbValueMeter = 2131230863;
        public static final int decor_content_parent = 2131230864;
        public static final int default_activity_button = 2131230865;
        public static final int degreeTv = 2131230866;
        public static final int degreeTvOrientation = 2131230867;
        public static final int delIcon = 2131230868;
        public static final int design_bottom_sheet = 2131230869;
        public static final int design_menu_item_action_area = 2131230870;
        public static final int design_menu_item_action_area_stub = 2131230871;
        public static final int design_menu_item_text = 2131230872;
        public static final int design_navigation_view = 2131230873;
        public static final int destEditText = 2131230874;
        public static final int details_label = 2131230875;
        public static final int dimensions = 2131230876;
        public static final int direct = 2131230877;
        public static final int disableHome = 2131230878;
        public static final int dividerView = 2131230879;
        public static final int doneBtn = 2131230880;
        public static final int drawerIv = 2131230881;
        public static final int drawerLayout = 2131230882;
        public static final int editText = 2131230883;
        /**
         * editTextContainer (2131230884) comes before edit_query (2131230885) because 'T' (84) is
         * below '_' (95). In the same way, emfVectorTv comes before emf_vectorLabelTv further
         * down.
         */
        public static final int editTextContainer = 2131230884;
        public static final int edit_query = 2131230885;
        public static final int emfVectorTv = 2131230886;
        public static final int emf_vectorLabelTv = 2131230887;
        public static final int emptyTv = 2131230888;
        public static final int end = 2131230889;
        public static final int end_padder = 2131230890;
        public static final int enterAlways = 2131230891;
        public static final int enterAlwaysCollapsed = 2131230892;
        public static final int exitUntilCollapsed = 2131230893;
        public static final int expand_activities_button = 2131230894;
        public static final int expanded_menu = 2131230895;
        public static final int fill = 2131230896;
        public static final int fill_horizontal = 2131230897;
        public static final int fill_vertical = 2131230898;
        public static final int filled = 2131230899;
        public static final int fixed = 2131230900;
        public static final int fl_adplaceholder = 2131230901;
        public static final int forever = 2131230902;
        public static final int frameLayout = 2131230903;
        public static final int ghost_view = 2131230904;
        public static final int give_us_a_review_landmine_button = 2131230905;
        public static final int give_us_a_review_landmine_main_layout = 2131230906;
        public static final int give_us_a_review_landmine_text_1 = 2131230907;
        public static final int give_us_a_review_landmine_text_2 = 2131230908;
        public static final int glide_custom_view_target_tag = 2131230909;
        public static final int gone = 2131230910;
        public static final int graphFrameIv = 2131230911;
        /**
         * graphMaker (2131230912) and graphMakerr (2131230913) differ by one trailing letter and
         * by one in value. Both are plain ints, so the compiler accepts either wherever the other
         * is expected and cannot catch a mix-up.
         */
        public static final int graphMaker = 2131230912;
        public static final int graphMakerr = 2131230913;
        public static final int graphViewFrame = 2131230914;
        public static final int graph_bg_iv = 2131230915;
        public static final int group_divider = 2131230916;
        public static final int groups = 2131230917;
        public static final int guideLine = 2131230918;
        /**
         * The digit in these names is not an offset. guideLineCenter is 2131230919, and
         * guideLineCenter1, guideLineCenter3 and guideLineCenter4 take the next three values,
         * 2131230920 to 2131230922. guideLineCenter3, for example, is base plus 201, not
         * guideLineCenter plus 3.
         */
        public static final int guideLineCenter = 2131230919;
        public static final int guideLineCenter1 = 2131230920;
        public static final int guideLineCenter3 = 2131230921;
        public static final int guideLineCenter4 = 2131230922;
        public static final int guideLineDividerVertical = 2131230923;
        public static final int headerAvg = 2131230924;
        public static final int headerDistance = 2131230925;
        public static final int headerMax = 2131230926;
        public static final int headerMin = 2131230927;
        public static final int headerNew = 2131230928;
        public static final int headerTime = 2131230929;
        public static final int headerTitle = 2131230930;
        public static final int headerTitle1 = 2131230931;
        public static final int headingLatitude = 2131230932;
        public static final int headingLongitude = 2131230933;
        public static final int home = 2131230934;
        public static final int homeAsUp = 2131230935;
        public static final int hybrid = 2131230936;
        public static final int icon = 2131230937;
        public static final int iconIv = 2131230938;
        public static final int icon_group = 2131230939;
        public static final int icon_only = 2131230940;
        public static final int ifRoom = 2131230941;
        public static final int image = 2131230942;
        public static final int imageView = 2131230943;
        public static final int image_app = 2131230944;
        public static final int image_pic = 2131230945;
        public static final int info = 2131230946;
        public static final int innerLayout = 2131230947;
        public static final int invisible = 2131230948;
        public static final int italic = 2131230949;
        public static final int item_touch_helper_previous_elevation = 2131230950;
        public static final int iv1 = 2131230951;
        public static final int iv2 = 2131230952;
        public static final int iv3 = 2131230953;
        public static final int iv4 = 2131230954;
        public static final int label = 2131230955;
        public static final int labeled = 2131230956;
        public static final int labelsContainer = 2131230957;
        public static final int labelsLayout = 2131230958;
        public static final int largeLabel = 2131230959;
        public static final int lastView = 2131230960;
        public static final int layout = 2131230961;
        public static final int layoutAdmobNative = 2131230962;
        /**
         * left is 2131230963, while LEFT in the uppercase block is 2131230734.
         */
        public static final int left = 2131230963;
        public static final int levelContainer = 2131230964;
        public static final int levelContainerOrientation = 2131230965;
        public static final int levelIv = 2131230966;
        public static final int levelIvOrientation = 2131230967;
        public static final int light = 2131230968;
        public static final int linLayout = 2131230969;
        public static final int line1 = 2131230970;
        public static final int line2 = 2131230971;
        public static final int line3 = 2131230972;
        public static final int lineViews = 2131230973;
        public static final int lineViews2 = 2131230974;
        public static final int listMode = 2131230975;
        public static final int list_item = 2131230976;
        public static final int locationStatusTv = 2131230977;
        public static final int locationTempTv = 2131230978;
        public static final int locationTv = 2131230979;
        public static final int mainLayout = 2131230980;
        public static final int mainRv = 2131230981;
        public static final int mainSv = 2131230982;
        public static final int mapTypeIv = 2131230983;
        public static final int mapTypeTv = 2131230984;
        /**
         * These constants have compile-time values and no two are equal, so mapView (2131230985)
         * and the others can serve as case labels in one switch statement. A repeated value among
         * case labels would be a compile error, and the strictly rising values rule that out.
         */
        public static final int mapView = 2131230985;
        public static final int masked = 2131230986;
        public static final int maxTv = 2131230987;
        public static final int maxTvR = 2131230988;
        public static final int mediaView = 2131230989;
        public static final int media_actions = 2131230990;
        public static final int message = 2131230991;
        public static final int middle = 2131230992;
        public static final int minTv = 2131230993;
        public static final int mini = 2131230994;
        public static final int mirror = 2131230995;
        public static final int moreMenu = 2131230996;
        public static final int mtrl_child_content_container = 2131230997;
        public static final int mtrl_internal_children_alpha_tag = 2131230998;
        public static final int multiply = 2131230999;
        /**
         * native_ad_container has the round value 2131231000 only because 280 names come before
         * it. It does not mark a boundary between groups, since navigationView continues at
         * 2131231001.
         */
        public static final int native_ad_container = 2131231000;
        public static final int navigationView = 2131231001;
        public static final int navigation_header_container = 2131231002;
        public static final int nearbyRv = 2131231003;
        public static final int nearbyTitle = 2131231004;
        public static final int needleIcon = 2131231005;
        public static final int never = 2131231006;
        public static final int newBtn = 2131231007;
        public static final int nextBtn = 2131231008;
        public static final int none = 2131231009;
        /**
         * normal (2131231010), NORMAL (2131230737) and NormalIndicator (2131230740) are three
         * separate ids. Each spelling refers only to its own constant.
         */
        public static final int normal = 2131231010;
        public static final int notification_background = 2131231011;
        public static final int notification_main_column = 2131231012;
        public static final int notification_main_column_container = 2131231013;
        public static final int objectMeter = 2131231014;
        public static final int oneCancel = 2131231015;
        public static final int oneEt = 2131231016;
        public static final int oneIv = 2131231017;
        public static final int originEditText = 2131231018;
        public static final int originIv = 2131231019;
        public static final int outline = 2131231020;
        public static final int packed = 2131231021;
        public static final int parallax = 2131231022;
        public static final int parent = 2131231023;
        public static final int parentPanel = 2131231024;
        public static final int parent_matrix = 2131231025;
        public static final int pauseBtn = 2131231026;
        public static final int percent = 2131231027;
        public static final int pin = 2131231028;
        public static final int playBtnBg = 2131231029;
        public static final int popularRv = 2131231030;
        public static final int popularTv = 2131231031;
        public static final int privacyMenu = 2131231032;
        public static final int progressBar = 2131231033;
        public static final int progress_circular = 2131231034;
        public static final int progress_horizontal = 2131231035;
        public static final int rLayouDownLoadButton = 2131231036;
        public static final int radio = 2131231037;
        public static final int rateMenu = 2131231038;
        public static final int ratingBar = 2131231039;
        public static final int rb1 = 2131231040;
        public static final int rb2 = 2131231041;
        public static final int rb3 = 2131231042;
        public static final int rb4 = 2131231043;
        public static final int receomendedRv = 2131231044;
        public static final int receomendedTv = 2131231045;
        public static final int recyclerView = 2131231046;
        public static final int recyclerView1 = 2131231047;
        public static final int recyclerView2 = 2131231048;
        public static final int removeAdIv = 2131231049;
        public static final int removeAdsMenu = 2131231050;
        public static final int repeat = 2131231051;
        public static final int restartBtn = 2131231052;
        public static final int resumeBtn = 2131231053;
        /**
         * right is 2131231054. It sorts after rLayouDownLoadButton and the names starting with
         * 'ra' and 're' because 'i' (105) is above 'L' (76), 'a' (97) and 'e' (101).
         */
        public static final int right = 2131231054;
        public static final int right_icon = 2131231055;
        public static final int right_side = 2131231056;
        public static final int satellite = 2131231057;
        public static final int satelliteIv = 2131231058;
        public static final int satelliteTv = 2131231059;
        public static final int save_image_matrix = 2131231060;
        public static final int save_non_transition_alpha = 2131231061;
        public static final int save_scale_type = 2131231062;
        public static final int screen = 2131231063;
        public static final int scroll = 2131231064;
        public static final int scrollIndicatorDown = 2131231065;
        public static final int scrollIndicatorUp = 2131231066;
        public static final int scrollView = 2131231067;
        public static final int scrollable = 2131231068;
        public static final int searchIcon = 2131231069;
        public static final int search_badge = 2131231070;
        public static final int search_bar = 2131231071;
        public static final int search_button = 2131231072;
        public static final int search_close_btn = 2131231073;
        public static final int search_edit_frame = 2131231074;
        public static final int search_go_btn = 2131231075;
        public static final int search_mag_icon = 2131231076;
        public static final int search_plate = 2131231077;
        public static final int search_src_text = 2131231078;
        public static final int search_voice_btn = 2131231079;
        public static final int select_dialog_listview = 2131231080;
        public static final int selected = 2131231081;
        public static final int settingsIv = 2131231082;
        public static final int shareBtn = 2131231083;
        public static final int shareMenu = 2131231084;
        public static final int shortcut = 2131231085;
        public static final int showCustom = 2131231086;
        public static final int showHome = 2131231087;
        public static final int showTitle = 2131231088;
        public static final int smallLabel = 2131231089;
        public static final int snackbar_action = 2131231090;
        public static final int snackbar_text = 2131231091;
        public static final int snap = 2131231092;
        public static final int snapMargins = 2131231093;
        public static final int spacer = 2131231094;
        public static final int speedometer = 2131231095;
        public static final int split_action_bar = 2131231096;
        public static final int sponsored_label = 2131231097;
        public static final int spread = 2131231098;
        public static final int spread_inside = 2131231099;
        public static final int src_atop = 2131231100;
        public static final int src_in = 2131231101;
        public static final int src_over = 2131231102;
        public static final int standard = 2131231103;
        public static final int start = 2131231104;
        public static final int startBtn = 2131231105;
        public static final int status_bar_latest_event_content = 2131231106;
        public static final int stopBtn = 2131231107;
        public static final int stretch = 2131231108;
        public static final int submenuarrow = 2131231109;
        public static final int submit_area = 2131231110;
        public static final int tabMode = 2131231111;
        public static final int tag_transition_group = 2131231112;
        public static final int tag_unhandled_key_event_manager = 2131231113;
        public static final int tag_unhandled_key_listeners = 2131231114;
        public static final int tempTv = 2131231115;
        public static final int terrain = 2131231116;
        public static final int terrainIv = 2131231117;
        public static final int terrainTv = 2131231118;
        public static final int text = 2131231119;
        public static final int text2 = 2131231120;
        public static final int textSpacerNoButtons = 2131231121;
        public static final int textSpacerNoTitle = 2131231122;
        public static final int textStart = 2131231123;
        public static final int textView = 2131231124;
        public static final int textView2 = 2131231125;
        public static final int text_input_password_toggle = 2131231126;
        public static final int textinput_counter = 2131231127;
        public static final int textinput_error = 2131231128;
        public static final int textinput_helper_text = 2131231129;
        public static final int threeCancel = 2131231130;
        public static final int threeEt = 2131231131;
        public static final int threeIv = 2131231132;
        public static final int time = 2131231133;
        public static final int timeTv = 2131231134;
        public static final int title = 2131231135;
        public static final int titleDividerNoCustom = 2131231136;
        public static final int title_template = 2131231137;
        public static final int todayTv = 2131231138;
        public static final int toolbarLayout = 2131231139;
        /**
         * top is 2131231140, far from TOP at 2131230747, for the same case-sorting reason as the
         * other uppercase and lowercase pairs.
         */
        public static final int top = 2131231140;
        public static final int topPanel = 2131231141;
        public static final int topView = 2131231142;
        public static final int touch_outside = 2131231143;
        public static final int transition_current_scene = 2131231144;
        public static final int transition_layout_save = 2131231145;
        public static final int transition_position = 2131231146;
        public static final int transition_scene_layoutid_cache = 2131231147;
        public static final int transition_transform = 2131231148;
        public static final int tv = 2131231149;
        public static final int tv1 = 2131231150;
        public static final int tv2 = 2131231151;
        public static final int tv3 = 2131231152;
        public static final int tv4 = 2131231153;
        public static final int tvAdBody = 2131231154;
        public static final int tvAdTitle = 2131231155;
        public static final int tvArea = 2131231156;
        public static final int tvAvg = 2131231157;
        public static final int tvDistance = 2131231158;
        public static final int tvInstructions = 2131231159;
        public static final int tvMax = 2131231160;
        public static final int tvMin = 2131231161;
        public static final int tvPro = 2131231162;
        public static final int tvStreetView = 2131231163;
        public static final int tvTime = 2131231164;
        public static final int twoCancel = 2131231165;
        public static final int twoEt = 2131231166;
        public static final int twoIv = 2131231167;
        public static final int uniform = 2131231168;
        public static final int unlabeled = 2131231169;
        public static final int up = 2131231170;
        public static final int useLogo = 2131231171;
        public static final int valueBg = 2131231172;
        public static final int valueLatitude = 2131231173;
        public static final int valueLongitude = 2131231174;
        public static final int valueTv = 2131231175;
        public static final int view = 2131231176;
        public static final int view1 = 2131231177;
        public static final int view2 = 2131231178;
        public static final int view3 = 2131231179;
        public static final int view4 = 2131231180;
        public static final int viewLast = 2131231181;
        public static final int view_offset_helper = 2131231182;
        public static final int visible = 2131231183;
        public static final int weatherBg = 2131231184;
        /**
         * webView (2131231185) and webview (2131231186) differ only in the case of one letter. 'V'
         * (86) is below 'v' (118), so webView comes first. A caller that picks the wrong spelling
         * still compiles and gets the neighbouring id.
         */
        public static final int webView = 2131231185;
        public static final int webview = 2131231186;
        public static final int wide = 2131231187;
        public static final int window = 2131231188;
        public static final int withText = 2131231189;
        public static final int wrap = 2131231190;
        public static final int wrap_content = 2131231191;
        /**
         * The x names (xLabel, xValueBg, xValuePb, xValueTv, xValueTvOrientation) take 2131231192
         * to 2131231196 in that order. The y group repeats the same five suffixes at 2131231197 to
         * 2131231201, so each y id is its x id plus 5.
         */
        public static final int xLabel = 2131231192;
        public static final int xValueBg = 2131231193;
        public static final int xValuePb = 2131231194;
        public static final int xValueTv = 2131231195;
        public static final int xValueTvOrientation = 2131231196;
        public static final int yLabel = 2131231197;
        public static final int yValueBg = 2131231198;
        public static final int yValuePb = 2131231199;
        public static final int yValueTv = 2131231200;
        public static final int yValueTvOrientation = 2131231201;
        /**
         * The z group has four names and no Orientation entry. For Label, ValueBg, ValuePb and
         * ValueTv, each z id is its y id plus 5: zLabel is 2131231202, five above yLabel at
         * 2131231197.
         */
        public static final int zLabel = 2131231202;
        public static final int zValueBg = 2131231203;
        public static final int zValuePb = 2131231204;
        /**
         * zValueTv holds the highest id, 2131231205, which is 2131230720 plus 485, so the table
         * holds 486 constants. Every value lies between those two bounds, is positive and is well
         * below Integer.MAX_VALUE (2147483647), so none equals 0 or -1.
         */
        public static final int zValueTv = 2131231205;
    }
}
