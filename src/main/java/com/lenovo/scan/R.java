package com.lenovo.scan;

public final class R {

  public static final class attr {
    public static final int qr_scanFrame = 2130968905;
    public static final int qr_scanLine = 2130968906;
    public static final int qr_angleColor = 2130968899;
    public static final int qr_offsetX = 2130968903;
    public static final int qr_offsetY = 2130968904;
    public static final int qr_showPossiblePoint = 2130968907;

    public static final int qr_textDrawable = 2130968908;
    public static final int qr_textHintColor = 2130968910;
    public static final int qr_hint = 2130968901;
    public static final int qr_hintTextSize = 2130968902;
    public static final int qr_textErrorHintColor = 2130968909;
    public static final int qr_errorHint = 2130968900;
  }

  public static final class color {
    public static final int qr_blue = 2131099849;


    public static final int header = 2131099781;



    public static final int viewfinder_laser = 2131099909;

    public static final int viewfinder_mask = 2131099910;


    public static final int result_view = 2131099858;

    public static final int possible_result_points = 2131099839;

    public static final int result_image_border = 2131099854;

    public static final int encode_view = 2131099763;

    public static final int help_button_view = 2131099782;

    public static final int help_view = 2131099783;

    public static final int contents_text = 2131099734;

    public static final int sbc_list_item = 2131099864;

    public static final int sbc_page_number_text = 2131099865;

    public static final int sbc_snippet_text = 2131099866;

    public static final int sbc_header_text = 2131099861;



    public static final int share_text = 2131099873;
    public static final int share_view = 2131099874;

    public static final int bg_color = 2131099685;

    public static final int result_minor_text = 2131099855;

    public static final int colorPrimary = 2131099723;
    public static final int colorPrimaryDark = 2131099724;
    public static final int colorAccent = 2131099721;
    public static final int status_view = 2131099879;
    public static final int result_points = 2131099856;
    public static final int result_text = 2131099857;
    // 播放器界面主要颜色
    public static final int player_white = 2131099837;
    public static final int player_black = 2131099829;
    public static final int player_blue = 2131099830;
    public static final int player_blue2 = 2131099831;
    public static final int player_grey = 2131099833;
    public static final int player_red = 2131099836;
    public static final int player_yellow = 2131099838;
    public static final int player_green = 2131099832;
    public static final int player_purple = 2131099835;
    public static final int status_text = 2131099878;

    public static final int transparent = 2131099904;
    public static final int player_panel = 2131099834;

    public static final int colorblack = 2131099729;

    public static final int sbc_header_view = 2131099862;

    public static final int sbc_layout_view = 2131099863;

        public static final int viewfinder_frame = 2131099908;

  }

  public static final class string {
    public static final int app_name = 2131624020;
    public static final int scan_failed = 2131624516;
  }

  public static final class id {
    public static final int viewfinder_view = 2131297057;
    public static final int preview_view = 2131296720;

    public static final int return_scan_result = 2131296763;
    public static final int launch_product_query = 2131296576;
    public static final int restart_preview = 2131296762;
    public static final int decode = 2131296395;
    public static final int search_book_contents_failed = 2131296813;
    public static final int quit = 2131296747;

    public static final int gallery_tv = 2131296469;
    public static final int flash_ibtn = 2131296458;
    public static final int back_ibtn = 2131296308;

    public static final int decode_succeeded = 2131296397;
    public static final int decode_failed = 2131296396;
    public static final int auto_focus = 2131296306;


    public static final int encode_succeeded = 2131296424;
    public static final int encode_failed = 2131296423;
    public static final int search_book_contents_succeeded = 2131296814;
  }

  public static final class layout {
    public static final int qr_camera = 2131427572;
  }

  public static final class drawable {
    public static final int scan_frame = 2131231270;
    public static final int scan = 2131231269;


    public static final int ic_flash_off_white_24dp = 2131231116;
    public static final int ic_flash_on_white_24dp = 2131231117;
    public static final int ic_back = 2131231115;
  }

  public static final class raw {
    public static final int beep = 2131558400;
  }

  public static final class styleable {
    public static final int[] qr_ViewfinderView = {2130968899, 2130968900, 2130968901, 2130968902, 2130968903,
            2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910};
    public static final int qr_ViewfinderView_qr_scanFrame = 6;
    public static final int qr_ViewfinderView_qr_scanLine = 7;
    public static final int qr_ViewfinderView_qr_angleColor = 0;
    public static final int qr_ViewfinderView_qr_offsetX = 4;
    public static final int qr_ViewfinderView_qr_offsetY = 5;
    public static final int qr_ViewfinderView_qr_showPossiblePoint = 8;

    public static final int qr_ViewfinderView_qr_textDrawable = 9;
    public static final int qr_ViewfinderView_qr_textHintColor = 11;
    public static final int qr_ViewfinderView_qr_hint = 2;
    public static final int qr_ViewfinderView_qr_hintTextSize = 3;
    public static final int qr_ViewfinderView_qr_textErrorHintColor = 10;
    public static final int qr_ViewfinderView_qr_errorHint = 1;
  }
}
