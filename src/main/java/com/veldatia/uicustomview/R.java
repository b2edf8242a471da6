package com.veldatia.uicustomview;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int activity_translate_in=0x7f040000;
        public static final int activity_translate_out=0x7f040001;
        public static final int popup_enter=0x7f040009;
        public static final int popup_exit=0x7f04000a;
        public static final int slide_in=0x7f04000d;
        public static final int slide_out=0x7f04000e;
    }
    public static final class attr {
        /**  for TipPointView 
        */
        public static final int default_point=0x7f01000f;
        public static final int max_point=0x7f010010;
        /**  for FlowIndicator 
        */
        public static final int count=0x7f010026;
        public static final int space=0x7f010027;
        public static final int point_size=0x7f010028;
        public static final int point_seleted_color=0x7f010029;
        public static final int point_normal_color=0x7f01002a;
        public static final int point_radius=0x7f01002b;
        /**  Sytleable attributes for the JazzyViewPager 
        */
        public static final int style=0x7f010012;
        public static final int fadeEnabled=0x7f010013;
        public static final int outlineEnabled=0x7f010014;
        public static final int outlineColor=0x7f010015;
        /**  Sytleable attributes for the SlidingMenu 
        */
        public static final int menu_fadeEnabled=0x7f010020;
        public static final int fadeDegree=0x7f010021;
        /**  Sytleable attributes for the ViewPagerIndicator 
        */
        public static final int vpiCirclePageIndicatorStyle=0x7f01002c;
        public static final int vpiIconPageIndicatorStyle=0x7f01002d;
        public static final int vpiLinePageIndicatorStyle=0x7f01002e;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010031;
        public static final int vpiTabPageIndicatorStyle=0x7f010030;
        public static final int vpiTitlePageIndicatorStyle=0x7f01002f;
        /**  Sytleable attributes for the UIButton 
        */
        public static final int title=0x7f01000c;
        public static final int subtitle=0x7f01000d;
        public static final int image=0x7f01000e;
        /**  Sytleable attributes for the RoundImageView 
        */
        public static final int borderRadius=0x7f010024;
        public static final int type=0x7f010025;
        /**  Sytleable attributes for the UIGallery 
        */
        public static final int animtimes=0x7f010011;
        /**  Sytleable attributes for the page indicators 
        */
        public static final int centered=0x7f010032;
        public static final int selectedColor=0x7f010033;
        public static final int strokeWidth=0x7f010034;
        public static final int unselectedColor=0x7f010035;
        public static final int fillColor=0x7f010036;
        public static final int pageColor=0x7f010037;
        public static final int radius=0x7f010038;
        public static final int snap=0x7f010039;
        public static final int strokeColor=0x7f01003a;
        /**  Sytleable attributes for the LinePageIndicator 
        */
        public static final int gapWidth=0x7f01003c;
        public static final int lineWidth=0x7f01003b;
        /**  Sytleable attributes for the TitlePageIndicator 
        */
        public static final int clipPadding=0x7f01003d;
        public static final int footerColor=0x7f01003e;
        public static final int footerLineHeight=0x7f01003f;
        public static final int footerIndicatorStyle=0x7f010040;
        public static final int footerIndicatorHeight=0x7f010041;
        public static final int footerIndicatorUnderlinePadding=0x7f010042;
        public static final int footerPadding=0x7f010043;
        public static final int linePosition=0x7f010044;
        public static final int selectedBold=0x7f010045;
        public static final int titlePadding=0x7f010046;
        public static final int topPadding=0x7f010047;
        public static final int behindOffset=0x7f010019;
        public static final int behindScrollScale=0x7f01001b;
        public static final int behindWidth=0x7f01001a;
        public static final int fadeDelay=0x7f010049;
        public static final int fadeLength=0x7f01004a;
        public static final int fades=0x7f010048;
        public static final int mode=0x7f010016;
        public static final int selectorDrawable=0x7f010023;
        public static final int selectorEnabled=0x7f010022;
        public static final int shadowDrawable=0x7f01001e;
        public static final int shadowWidth=0x7f01001f;
        public static final int touchModeAbove=0x7f01001c;
        public static final int touchModeBehind=0x7f01001d;
        public static final int viewAbove=0x7f010017;
        public static final int viewBehind=0x7f010018;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f090000;
        public static final int default_circle_indicator_snap=0x7f090001;
        public static final int default_line_indicator_centered=0x7f090002;
        public static final int default_title_indicator_selected_bold=0x7f090003;
        public static final int default_underline_indicator_fades=0x7f090004;
    }
    public static final class color {
        public static final int province_line_border=0x7f070000;
        public static final int calendar_background=0x7f07001b;
        public static final int selection=0x7f07001c;
        public static final int calendar_zhe_day=0x7f07001d;
        public static final int event_center=0x7f07001e;
        public static final int noMonth=0x7f07001f;
        public static final int title_text_6=0x7f070020;
        public static final int title_text_7=0x7f070021;
        public static final int text_6=0x7f070022;
        public static final int text_7=0x7f070023;
        public static final int tempColor=0x7f070024;
        public static final int frame=0x7f070025;
        public static final int forecast_point=0x7f070026;
        public static final int br0=0x7f070027;
        public static final int Text=0x7f070028;
        public static final int ToDayText=0x7f070029;
        public static final int Noteback=0x7f07002a;
        public static final int albumback=0x7f07004a;
        public static final int white=0x7f07002b;
        public static final int common_bg=0x7f07002c;
        public static final int common_list_item=0x7f07002d;
        public static final int common_item_bg=0x7f07002e;
        public static final int common_title_theme=0x7f07002f;
        public static final int common_theme=0x7f070030;
        public static final int common_theme1=0x7f070031;
        public static final int orange=0x7f070032;
        public static final int word_main=0x7f070033;
        public static final int word_hiti=0x7f070034;
        public static final int line_color=0x7f070035;
        public static final int red=0x7f070036;
        public static final int green=0x7f070037;
        public static final int white_btn_focus=0x7f070038;
        public static final int common_yellow_word=0x7f070039;
        public static final int vifrification=0x7f07003b;
        public static final int common_dialog_bg=0x7f07003a;
        public static final int map_bottom_tips=0x7f07003c;
        public static final int order_line_bg=0x7f07003d;
        public static final int black=0x7f07003e;
        public static final int gold=0x7f07003f;
        public static final int background=0x7f070040;
        public static final int radiobg_press=0x7f070041;
        public static final int radiobg_normal=0x7f070042;
        public static final int result_view=0x7f070043;
        public static final int viewfinder_mask=0x7f070044;
        public static final int text_color_default=0x7f070045;
        public static final int text_color_pressed=0x7f070046;
        public static final int blue=0x7f070047;
        public static final int none_color=0x7f070048;
        public static final int plugin_camera_black=0x7f070049;
        public static final int style_red=0x7f07004b;
        public static final int style_divider_color=0x7f07004c;
        public static final int vpi__background_holo_dark=0x7f07004d;
        public static final int vpi__background_holo_light=0x7f07004e;
        public static final int vpi__bright_foreground_holo_dark=0x7f07004f;
        public static final int vpi__bright_foreground_holo_light=0x7f070050;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f070051;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f070052;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f070053;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f070054;
        public static final int default_circle_indicator_fill_color=0x7f070055;
        public static final int default_circle_indicator_page_color=0x7f070056;
        public static final int default_circle_indicator_stroke_color=0x7f070057;
        public static final int default_line_indicator_selected_color=0x7f070058;
        public static final int default_line_indicator_unselected_color=0x7f070059;
        public static final int default_title_indicator_footer_color=0x7f07005a;
        public static final int default_title_indicator_selected_color=0x7f07005b;
        public static final int default_title_indicator_text_color=0x7f07005c;
        public static final int default_underline_indicator_selected_color=0x7f07005d;
        public static final int vpi__dark_theme=0x7f070080;
        public static final int vpi__light_theme=0x7f070081;
        public static final int text_color_selector=0x7f07007d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int ui_10_dip=0x7f080018;
        public static final int default_circle_indicator_radius=0x7f080019;
        public static final int default_circle_indicator_stroke_width=0x7f08001a;
        public static final int default_line_indicator_line_width=0x7f08001b;
        public static final int default_line_indicator_gap_width=0x7f08001c;
        public static final int default_line_indicator_stroke_width=0x7f08001d;
        public static final int default_title_indicator_clip_padding=0x7f08001e;
        public static final int default_title_indicator_footer_line_height=0x7f08001f;
        public static final int default_title_indicator_footer_indicator_height=0x7f080020;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f080021;
        public static final int default_title_indicator_footer_padding=0x7f080022;
        public static final int default_title_indicator_text_size=0x7f080023;
        public static final int default_title_indicator_title_padding=0x7f080024;
        public static final int default_title_indicator_top_padding=0x7f080025;
    }
    public static final class drawable {
        public static final int bg_def_btn=0x7f02001e;
        public static final int bg_def_btn_focus=0x7f02001f;
        public static final int bg_transparent=0x7f02005a;
        public static final int bt_nobgd=0x7f020065;
        public static final int def_btn_selector=0x7f020079;
        public static final int dir_choose=0x7f02007e;
        public static final int emotionstore_progresscancelbtn=0x7f02007f;
        public static final int ic_common_progress_gray=0x7f02009d;
        public static final int ic_launcher=0x7f0200ae;
        public static final int icon_addpic_focused=0x7f020101;
        public static final int icon_addpic_unfocused=0x7f020102;
        public static final int icon_data_select=0x7f020103;
        public static final int icon_queding_focused=0x7f020104;
        public static final int icon_queding_unfocused=0x7f020105;
        public static final int icon_quxiao_focused=0x7f020107;
        public static final int icon_quxiao_unfocused=0x7f020108;
        public static final int icon_shanchu_focused=0x7f020109;
        public static final int icon_shanchu_unfocused=0x7f02010a;
        public static final int loading_image=0x7f02010f;
        public static final int no_photo=0x7f020119;
        public static final int pic_dir=0x7f02011b;
        public static final int picture_unselected=0x7f02011c;
        public static final int pictures_no=0x7f02011d;
        public static final int pictures_selected=0x7f02011e;
        public static final int plubin_camera_del_focused=0x7f02011f;
        public static final int plugin_camera_album_back=0x7f020120;
        public static final int plugin_camera_albumbackground=0x7f020121;
        public static final int plugin_camera_back_btn=0x7f020122;
        public static final int plugin_camera_back_btn_pressed=0x7f020123;
        public static final int plugin_camera_bottom_bar=0x7f020124;
        public static final int plugin_camera_cancel=0x7f020125;
        public static final int plugin_camera_cancel_pressed=0x7f020126;
        public static final int plugin_camera_choose_back=0x7f020127;
        public static final int plugin_camera_choosed=0x7f020128;
        public static final int plugin_camera_del_state=0x7f020129;
        public static final int plugin_camera_del_unfocused=0x7f02012a;
        public static final int plugin_camera_filenum=0x7f02012b;
        public static final int plugin_camera_no_pictures=0x7f02012c;
        public static final int plugin_camera_ok_btn_state=0x7f02012d;
        public static final int plugin_camera_pic_choose_selector=0x7f02012e;
        public static final int plugin_camera_preview_focused=0x7f02012f;
        public static final int plugin_camera_preview_pressed=0x7f020130;
        public static final int plugin_camera_preview_unselected=0x7f020131;
        public static final int plugin_camera_send_focused=0x7f020132;
        public static final int plugin_camera_send_pressed=0x7f020133;
        public static final int plugin_camera_send_unselected=0x7f020134;
        public static final int plugin_camera_title_bar=0x7f020135;
        public static final int plugin_camera_title_btn_back=0x7f020136;
        public static final int plugin_camera_title_btn_cancel=0x7f020137;
        public static final int plugin_camera_title_btn_preview=0x7f020138;
        public static final int progress_gray=0x7f020139;
        public static final int text_while=0x7f020147;
        public static final int ua_rlv_list_head_bluearrow=0x7f020148;
        public static final int vpi__tab_indicator=0x7f0201c1;
        public static final int vpi__tab_selected_focused_holo=0x7f0201c2;
        public static final int vpi__tab_selected_holo=0x7f0201c3;
        public static final int vpi__tab_selected_pressed_holo=0x7f0201c4;
        public static final int vpi__tab_unselected_focused_holo=0x7f0201c5;
        public static final int vpi__tab_unselected_holo=0x7f0201c6;
        public static final int vpi__tab_unselected_pressed_holo=0x7f0201c7;
        public static final int wheel_bg=0x7f0201c8;
        public static final int wheel_val=0x7f0201c9;
    }
    public static final class id {
        public static final int accordion=0x7f0d0012;
        public static final int activity_selectimg_cancle=0x7f0d019d;
        public static final int activity_selectimg_send=0x7f0d019e;
        public static final int back=0x7f0d01a7;
        public static final int bottom=0x7f0d000c;
        public static final int bottom_layout=0x7f0d01a9;
        public static final int btn_list_footer_more=0x7f0d016e;
        public static final int button3=0x7f0d019c;
        public static final int cancel=0x7f0d01a8;
        public static final int choose_back=0x7f0d01b8;
        public static final int choosedbt=0x7f0d01be;
        public static final int circle=0x7f0d001f;
        public static final int cubein=0x7f0d0013;
        public static final int cubeout=0x7f0d0014;
        public static final int file=0x7f0d01b5;
        public static final int fileGridView=0x7f0d01b3;
        public static final int file_back=0x7f0d01b6;
        public static final int file_image=0x7f0d01b7;
        public static final int filenum=0x7f0d01b9;
        public static final int fliphorizontal=0x7f0d0015;
        public static final int flipvertical=0x7f0d0016;
        public static final int fullscreen=0x7f0d001d;
        public static final int gallery01=0x7f0d01b1;
        public static final int gallery_back=0x7f0d01ae;
        public static final int gallery_del=0x7f0d01af;
        public static final int headerTitle=0x7f0d01b2;
        public static final int headview=0x7f0d01a6;
        public static final int imageView1=0x7f0d019b;
        public static final int image_view=0x7f0d01bb;
        public static final int item_grida_image=0x7f0d01a5;
        public static final int item_popupwindows_Photo=0x7f0d01a3;
        public static final int item_popupwindows_camera=0x7f0d01a2;
        public static final int item_popupwindows_cancel=0x7f0d01a4;
        public static final int left=0x7f0d0010;
        public static final int ll_list_footer_view_loading=0x7f0d016c;
        public static final int ll_popup=0x7f0d01a1;
        public static final int margin=0x7f0d001e;
        public static final int myGrid=0x7f0d01ac;
        public static final int myText=0x7f0d01ad;
        public static final int name=0x7f0d01ba;
        public static final int noScrollgridview=0x7f0d019f;
        public static final int no_picture_confirm=0x7f0d01b4;
        public static final int none=0x7f0d0021;
        public static final int ok_button=0x7f0d01ab;
        public static final int parent=0x7f0d01a0;
        public static final int pb_list_footer_progressBar=0x7f0d016d;
        public static final int preview=0x7f0d01aa;
        public static final int right=0x7f0d0011;
        public static final int rotatedown=0x7f0d0017;
        public static final int rotateup=0x7f0d0018;
        public static final int round=0x7f0d0020;
        public static final int send_button=0x7f0d01b0;
        public static final int showallphoto_back=0x7f0d01c0;
        public static final int showallphoto_bottom_layout=0x7f0d01c3;
        public static final int showallphoto_cancel=0x7f0d01c2;
        public static final int showallphoto_headtitle=0x7f0d01c1;
        public static final int showallphoto_headview=0x7f0d01bf;
        public static final int showallphoto_myGrid=0x7f0d01c6;
        public static final int showallphoto_ok_button=0x7f0d01c5;
        public static final int showallphoto_preview=0x7f0d01c4;
        public static final int showallphoto_progressbar=0x7f0d01c7;
        public static final int stack=0x7f0d0019;
        public static final int standard=0x7f0d000b;
        public static final int tablet=0x7f0d001a;
        public static final int toggle=0x7f0d01bc;
        public static final int toggle_button=0x7f0d01bd;
        public static final int top=0x7f0d000e;
        public static final int triangle=0x7f0d0022;
        public static final int ua_rlv_head_arrowImageView=0x7f0d0168;
        public static final int ua_rlv_head_contentLayout=0x7f0d0167;
        public static final int ua_rlv_head_lastUpdatedTextView=0x7f0d016b;
        public static final int ua_rlv_head_progressBar=0x7f0d0169;
        public static final int ua_rlv_head_tipsTextView=0x7f0d016a;
        public static final int underline=0x7f0d0023;
        public static final int view_pager=0x7f0d01df;
        public static final int zoomin=0x7f0d001b;
        public static final int zoomout=0x7f0d001c;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0a0000;
        public static final int default_title_indicator_footer_indicator_style=0x7f0a0001;
        public static final int default_title_indicator_line_position=0x7f0a0002;
        public static final int default_underline_indicator_fade_delay=0x7f0a0003;
        public static final int default_underline_indicator_fade_length=0x7f0a0004;
    }
    public static final class layout {
        /**  pull refresh list view 
        */
        public static final int common_rlv_head=0x7f0300a7;
        public static final int def_list_footer=0x7f0300a8;
        public static final int photo_activity_main=0x7f0300c4;
        public static final int photo_activity_selectimg=0x7f0300c5;
        public static final int photo_item_popupwindows=0x7f0300c6;
        public static final int photo_item_published_grida=0x7f0300c7;
        public static final int plugin_camera_album=0x7f0300c8;
        public static final int plugin_camera_gallery=0x7f0300c9;
        public static final int plugin_camera_image_file=0x7f0300ca;
        public static final int plugin_camera_no_image_file=0x7f0300cb;
        public static final int plugin_camera_select_folder=0x7f0300cc;
        public static final int plugin_camera_select_imageview=0x7f0300cd;
        public static final int plugin_camera_show_all_photo=0x7f0300ce;
        public static final int slideshowviewpager=0x7f0300da;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        /**  Ua Pull List View 
        */
        public static final int ua_rlv_list_head_down_update_str=0x7f050097;
        public static final int ua_rlv_list_head_least_update_str=0x7f050096;
        public static final int ua_rlv_list_head_up_update_str=0x7f050099;
        public static final int ua_rlv_list_head_waitting_update_str=0x7f050098;
        public static final int only_choose_num=0x7f05008d;
        public static final int finish=0x7f05008e;
        public static final int invalidSD=0x7f05008f;
        public static final int photo=0x7f050090;
        public static final int album=0x7f050091;
        public static final int preview=0x7f050092;
        public static final int unfinished=0x7f050093;
        public static final int camera_cancel=0x7f050094;
        public static final int no_photo=0x7f050095;
        public static final int list_footer_loading_msg=0x7f05009a;
        public static final int list_footer_more=0x7f05009b;
        public static final int list_footer_reload=0x7f05009c;
        public static final int list_footer_nodata=0x7f05009d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int PopupAnimation=0x7f060025;
        public static final int PopupAnimation1=0x7f060026;
        public static final int Theme_PageIndicatorDefaults=0x7f060027;
        public static final int Widget=0x7f060028;
        public static final int Widget_TabPageIndicator=0x7f060029;
        public static final int TextAppearance_TabPageIndicator=0x7f06002a;
        public static final int Widget_IconPageIndicator=0x7f06002b;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010032, 0x7f010034, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a
        };
        /**  <p>This symbol is the offset of where the <code>background</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name android:background
        */
        public static final int CirclePageIndicator_android_background = 1;
        /**  <p>This symbol is the offset of where the <code>orientation</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name android:orientation
        */
        public static final int CirclePageIndicator_android_orientation = 0;
        /**  <p>This symbol is the offset of where the <code>centered</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_centered = 2;
        /**  <p>This symbol is the offset of where the <code>fillColor</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_fillColor = 4;
        /**  <p>This symbol is the offset of where the <code>pageColor</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        /**  <p>This symbol is the offset of where the <code>strokeColor</code>
          attribute's value can be found in the {@link #CirclePageIndicator} array.
        */
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        /**  TipPointView 
        */
        public static final int[] TipPointView = {
            0x7f01000f, 0x7f010010
        };
        /**  <p>This symbol is the offset of where the <code>default_point</code>
          attribute's value can be found in the {@link #TipPointView} array.
        */
        public static final int TipPointView_default_point = 0;
        /**  <p>This symbol is the offset of where the <code>max_point</code>
          attribute's value can be found in the {@link #TipPointView} array.
        */
        public static final int TipPointView_max_point = 1;
        public static final int[] FlowIndicator = {
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b
        };
        /**  <p>This symbol is the offset of where the <code>count</code>
          attribute's value can be found in the {@link #FlowIndicator} array.
        */
        public static final int FlowIndicator_count = 0;
        public static final int FlowIndicator_point_normal_color = 4;
        /**  <p>This symbol is the offset of where the <code>point_radius</code>
          attribute's value can be found in the {@link #FlowIndicator} array.
        */
        public static final int FlowIndicator_point_radius = 5;
        /**  <p>This symbol is the offset of where the <code>point_seleted_color</code>
          attribute's value can be found in the {@link #FlowIndicator} array.
        */
        public static final int FlowIndicator_point_seleted_color = 3;
        public static final int FlowIndicator_point_size = 2;
        /**  <p>This symbol is the offset of where the <code>space</code>
          attribute's value can be found in the {@link #FlowIndicator} array.
        */
        public static final int FlowIndicator_space = 1;
        public static final int[] JazzyViewPager = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int JazzyViewPager_fadeEnabled = 1;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 0;
        /**  LinePageIndicator 
        */
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f01003b, 0x7f01003c
        };
        /**  <p>This symbol is the offset of where the <code>background</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name android:background
        */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        /**  <p>This symbol is the offset of where the <code>selectedColor</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
        */
        public static final int LinePageIndicator_selectedColor = 2;
        /**  <p>This symbol is the offset of where the <code>strokeWidth</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
        */
        public static final int LinePageIndicator_strokeWidth = 3;
        /**  <p>This symbol is the offset of where the <code>unselectedColor</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
        */
        public static final int LinePageIndicator_unselectedColor = 4;
        /**  <p>This symbol is the offset of where the <code>gapWidth</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
        */
        public static final int LinePageIndicator_gapWidth = 6;
        /**  <p>This symbol is the offset of where the <code>lineWidth</code>
          attribute's value can be found in the {@link #LinePageIndicator} array.
        */
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int[] RoundImageView = {
            0x7f010024, 0x7f010025
        };
        /**  <p>This symbol is the offset of where the <code>borderRadius</code>
          attribute's value can be found in the {@link #RoundImageView} array.
        */
        public static final int RoundImageView_borderRadius = 0;
        /**  <p>This symbol is the offset of where the <code>type</code>
          attribute's value can be found in the {@link #RoundImageView} array.
        */
        public static final int RoundImageView_type = 1;
        public static final int[] SlidingMenu = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
        };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_menu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f010033, 0x7f01003d,
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047
        };
        /**  <p>This symbol is the offset of where the <code>textSize</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:textSize
        */
        public static final int TitlePageIndicator_android_textSize = 0;
        /**  <p>This symbol is the offset of where the <code>textColor</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:textColor
        */
        public static final int TitlePageIndicator_android_textColor = 1;
        /**  <p>This symbol is the offset of where the <code>background</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:background
        */
        public static final int TitlePageIndicator_android_background = 2;
        /**  <p>This symbol is the offset of where the <code>selectedColor</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_selectedColor = 3;
        /**  <p>This symbol is the offset of where the <code>clipPadding</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_clipPadding = 4;
        /**  <p>This symbol is the offset of where the <code>footerColor</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerColor = 5;
        /**  <p>This symbol is the offset of where the <code>footerLineHeight</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerLineHeight = 6;
        /**  <p>This symbol is the offset of where the <code>footerIndicatorStyle</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        /**  <p>This symbol is the offset of where the <code>footerIndicatorHeight</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        /**  <p>This symbol is the offset of where the <code>footerIndicatorUnderlinePadding</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        /**  <p>This symbol is the offset of where the <code>footerPadding</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_footerPadding = 10;
        /**  <p>This symbol is the offset of where the <code>linePosition</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_linePosition = 11;
        /**  <p>This symbol is the offset of where the <code>selectedBold</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_selectedBold = 12;
        /**  <p>This symbol is the offset of where the <code>titlePadding</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_titlePadding = 13;
        /**  <p>This symbol is the offset of where the <code>topPadding</code>
          attribute's value can be found in the {@link #TitlePageIndicator} array.
        */
        public static final int TitlePageIndicator_topPadding = 14;
        /**  UIButton 
        */
        public static final int[] UIButton = {
            0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /**  <p>This symbol is the offset of where the <code>title</code>
          attribute's value can be found in the {@link #UIButton} array.
        */
        public static final int UIButton_title = 0;
        /**  <p>This symbol is the offset of where the <code>subtitle</code>
          attribute's value can be found in the {@link #UIButton} array.
        */
        public static final int UIButton_subtitle = 1;
        public static final int UIButton_image = 2;
        public static final int[] UIGallery = {
            0x7f010011
        };
        public static final int UIGallery_animtimes = 0;
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f010033, 0x7f010048, 0x7f010049, 0x7f01004a
        };
        /**  <p>This symbol is the offset of where the <code>background</code>
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name android:background
        */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        /**  <p>This symbol is the offset of where the <code>selectedColor</code>
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
        */
        public static final int UnderlinePageIndicator_selectedColor = 1;
        /**  ViewPagerIndicator 
        */
        public static final int[] ViewPagerIndicator = {
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031
        };
        /**  <p>This symbol is the offset of where the <code>vpiCirclePageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**  <p>This symbol is the offset of where the <code>vpiIconPageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**  <p>This symbol is the offset of where the <code>vpiLinePageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**  <p>This symbol is the offset of where the <code>vpiTabPageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**  <p>This symbol is the offset of where the <code>vpiTitlePageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**  <p>This symbol is the offset of where the <code>vpiUnderlinePageIndicatorStyle</code>
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
