package com.brivatix.sdk.player;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0c002d;
    	public static final int activity_vertical_margin=0x7f0c0080;
    }
    public static final class menu {
        public static final int menu_file_list = 0x7f120022;
    }
    
    public static final class color{
    	public static final int black_overlay = 0x7f100058;
    }
    
    public static final class id{
    	public static final int action_sort=0x7f110b8e;
    	/*VideoView*/
    	public static final int buffering_progress = 0x7f11032d;
    	public static final int buffering_msg = 0x7f11032c;
    	public static final int buffering_indicator=0x7f11032b;
    	public static final int video_view=0x7f11032a;
    	public static final int fileListView=0x7f110247;//视频列表
    	
    	public static final int mediacontroller_file_name=0x7f11075b;
    	public static final int mediacontroller_play_pause=0x7f110757;
		public static final int mediacontroller_seekbar=0x7f110758;
		public static final int mediacontroller_time_current=0x7f110759;
		public static final int mediacontroller_time_total=0x7f11075a;
		
		
    }
    
    public static final class drawable{
        public static final int scrubber_control_disabled_holo = 0x7f02038c;
		public static final int scrubber_control_focused_holo = 0x7f02038d;
		public static final int scrubber_control_normal_holo = 0x7f02038e;
		public static final int scrubber_control_pressed_holo = 0x7f02038f;
		public static final int scrubber_control_selector = 0x7f020390;
		public static final int scrubber_control_selector_holo = 0x7f020391;
		public static final int scrubber_primary_holo = 0x7f020392;
		public static final int scrubber_progress_horizontal = 0x7f020393;
		public static final int scrubber_progress_horizontal_holo_dark = 0x7f020394;
		public static final int scrubber_secondary_holo = 0x7f020395;
		public static final int scrubber_track_holo_dark = 0x7f020396;
		
		public static final int playback_icon_broadcast=0x7f020364;
		public static final int playback_icon_progress_points=0x7f020365;
		public static final int playback_icon_stop=0x7f020366;
		
		public static final int mediacontroller_bg=0x7f02031b;
		public static final int mediacontroller_pause01=0x7f02031c;
		public static final int mediacontroller_pause02=0x7f02031d;
		public static final int mediacontroller_pause_button=0x7f02031e;
		public static final int mediacontroller_pause_button_bak=0x7f02031f;
		public static final int mediacontroller_play01=0x7f020320;
		public static final int mediacontroller_play02=0x7f020321;
		public static final int mediacontroller_play_button=0x7f020322;
		public static final int mediacontroller_play_button_bak=0x7f020323;
		public static final int mediacontroller_seekbar01=0x7f020324;
		public static final int mediacontroller_seekbar02=0x7f020325;

    }
    
    public static final class string{
        public static final int buffering = 0x7f09047a;
		public static final int dummy_content=0x7f090703;
		public static final int dummy_button=0x7f090702;
		public static final int app_name=0x7f090568;
		public static final int mediacontroller_play_pause=0x7f09047b;
		public static final int sort=0x7f09047c; 
		
		public static final int vitamio_name=0x7f09047e;
		public static final int vitamio_init_decoders=0x7f09047d;
		public static final int vitamio_videoview_error_title=0x7f090482;
		public static final int vitamio_videoview_error_text_invalid_progressive_playback=0x7f090480;
		public static final int vitamio_videoview_error_text_unknown=0x7f090481;
		public static final int vitamio_videoview_error_button=0x7f09047f;
			
    }
    public static final class style {
        public static final int MediaController_SeekBar=0x7f0d00e7;
        public static final int MediaController_Text=0x7f0d00e9;
        
        public static final int AppTheme=0x7f0d0095;
        public static final int MediaController_SeekBar_yzb=0x7f0d00e8;
    }   
    
    public static final class  layout{
    	public static final int activity_file_list=0x7f040070;
    	public static final int activity_player_demo=0x7f0400a6;
    	
    	public static final int mediacontroller=0x7f0402e8;
    	public static final int media_controller=0x7f0402e7;
    }
  }
