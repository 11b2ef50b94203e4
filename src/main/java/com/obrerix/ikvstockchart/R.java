package com.obrerix.ikvstockchart;

public final class R {
    public static final class attr {
        public static final int axisColor = 2130772320;
        public static final int axisSize = 2130772319;
        public static final int backgroundColor = 2130772312;
        public static final int bollLineSize = 2130772350;
        public static final int bollLowerLineColor = 2130772353;
        public static final int bollMidLineColor = 2130772351;
        public static final int bollTextColor = 2130772369;
        public static final int bollTextSize = 2130772368;
        public static final int bollUpperLineColor = 2130772352;
        public static final int candleBorderSize = 2130772334;
        public static final int candleExtremumLabelSize = 2130772335;
        public static final int candleExtremumLableColor = 2130772336;
        public static final int deaLineColor = 2130772360;
        public static final int decreasingColor = 2130772339;
        public static final int decreasingStyle = 2130772345;
        public static final int diffLineColor = 2130772361;
        public static final int errorText = 2130772381;
        public static final int errorTextColor = 2130772380;
        public static final int errorTextSize = 2130772379;
        public static final int gridColor = 2130772322;
        public static final int gridSize = 2130772321;
        public static final int highlightColor = 2130772324;
        public static final int highlightSize = 2130772323;
        public static final int increasingColor = 2130772338;
        public static final int increasingStyle = 2130772344;
        public static final int kdjDLineColor = 2130772356;
        public static final int kdjJLineColor = 2130772357;
        public static final int kdjKLineColor = 2130772355;
        public static final int kdjLineSize = 2130772354;
        public static final int kdjTextColor = 2130772371;
        public static final int kdjTextSize = 2130772370;
        public static final int loadingText = 2130772378;
        public static final int loadingTextColor = 2130772377;
        public static final int loadingTextSize = 2130772376;
        public static final int ma10Color = 2130772348;
        public static final int ma20Color = 2130772349;
        public static final int ma5Color = 2130772347;
        public static final int maLineSize = 2130772346;
        public static final int maTextColor = 2130772367;
        public static final int maTextSize = 2130772366;
        public static final int macdHighlightTextColor = 2130772359;
        public static final int macdLineSize = 2130772358;
        public static final int macdTextColor = 2130772373;
        public static final int macdTextSize = 2130772372;
        public static final int markerBorderColor = 2130772326;
        public static final int markerBorderSize = 2130772325;
        public static final int markerTextColor = 2130772328;
        public static final int markerTextSize = 2130772327;
        public static final int neutralColor = 2130772340;
        public static final int portraitDefaultVisibleCount = 2130772341;
        public static final int rsi1LineColor = 2130772363;
        public static final int rsi2LineColor = 2130772364;
        public static final int rsi3LineColor = 2130772365;
        public static final int rsiLineSize = 2130772362;
        public static final int rsiTextColor = 2130772375;
        public static final int rsiTextSize = 2130772374;
        public static final int shadowSize = 2130772337;
        public static final int timeLineColor = 2130772332;
        public static final int timeLineMaxCount = 2130772333;
        public static final int timeLineSize = 2130772331;
        public static final int xLabelColor = 2130772314;
        public static final int xLabelSize = 2130772313;
        public static final int xLabelViewHeight = 2130772315;
        public static final int xMarkerAlign = 2130772329;
        public static final int yLabelAlign = 2130772318;
        public static final int yLabelColor = 2130772317;
        public static final int yLabelSize = 2130772316;
        public static final int yMarkerAlign = 2130772330;
        public static final int zoomInTimes = 2130772342;
        public static final int zoomOutTimes = 2130772343;
    }
    
    public static final class dimen {
        public static final int stock_index_tab_height = 2131300169;
        public static final int stock_index_view_height = 2131300170;
        public static final int stock_marker_view_height = 2131300171;
    }
    
    public static final class drawable {
        public static final int bg_spinner_text = 2130837633;
        public static final int text_tab = 2130837723;
    }
    
    public static final class id {
        public static final int But_Group = 2131690813;
        public static final int auto = 2131689556;
        public static final int bottom = 2131689557;
        public static final int fill = 2131689571;
        public static final int left = 2131689563;
        public static final int right = 2131689564;
        public static final int spinner = 2131690076;
        public static final int stroke = 2131689589;
        public static final int top = 2131689566;
        public static final int tv_sp = 2131690677;
    }
    
    public static final class layout {
        public static final int item_spinner = 2130968749;
        public static final int tab_stockindex = 2130968807;
    }

    public static final class array {
        public static final int flag = 2131623936;
    }
    
    public static final class string {
        public static final int boll_highlight = 2131231326;
        public static final int boll_normal = 2131231327;
        public static final int kdj_highlight = 2131231336;
        public static final int kdj_normal = 2131231337;
        public static final int ma_highlight = 2131231338;
        public static final int ma_normal = 2131231339;
        public static final int macd_highlight = 2131231340;
        public static final int macd_normal = 2131231341;
        public static final int rsi_highlight = 2131231356;
        public static final int rsi_normal = 2131231357;
        public static final int volume_highlight = 2131231369;
    }

    public static final class style {
        public static final int StockIndexTabStyle = 2131362029;
    }

    public static final class styleable {
        public static final int InteractiveKLineView_axisColor = 8;
        public static final int InteractiveKLineView_axisSize = 7;
        public static final int InteractiveKLineView_backgroundColor = 0;
        public static final int InteractiveKLineView_bollLineSize = 38;
        public static final int InteractiveKLineView_bollLowerLineColor = 41;
        public static final int InteractiveKLineView_bollMidLineColor = 39;
        public static final int InteractiveKLineView_bollTextColor = 57;
        public static final int InteractiveKLineView_bollTextSize = 56;
        public static final int InteractiveKLineView_bollUpperLineColor = 40;
        public static final int InteractiveKLineView_candleBorderSize = 22;
        public static final int InteractiveKLineView_candleExtremumLabelSize = 23;
        public static final int InteractiveKLineView_candleExtremumLableColor = 24;
        public static final int InteractiveKLineView_deaLineColor = 48;
        public static final int InteractiveKLineView_decreasingColor = 27;
        public static final int InteractiveKLineView_decreasingStyle = 33;
        public static final int InteractiveKLineView_diffLineColor = 49;
        public static final int InteractiveKLineView_errorText = 69;
        public static final int InteractiveKLineView_errorTextColor = 68;
        public static final int InteractiveKLineView_errorTextSize = 67;
        public static final int InteractiveKLineView_gridColor = 10;
        public static final int InteractiveKLineView_gridSize = 9;
        public static final int InteractiveKLineView_highlightColor = 12;
        public static final int InteractiveKLineView_highlightSize = 11;
        public static final int InteractiveKLineView_increasingColor = 26;
        public static final int InteractiveKLineView_increasingStyle = 32;
        public static final int InteractiveKLineView_kdjDLineColor = 44;
        public static final int InteractiveKLineView_kdjJLineColor = 45;
        public static final int InteractiveKLineView_kdjKLineColor = 43;
        public static final int InteractiveKLineView_kdjLineSize = 42;
        public static final int InteractiveKLineView_kdjTextColor = 59;
        public static final int InteractiveKLineView_kdjTextSize = 58;
        public static final int InteractiveKLineView_loadingText = 66;
        public static final int InteractiveKLineView_loadingTextColor = 65;
        public static final int InteractiveKLineView_loadingTextSize = 64;
        public static final int InteractiveKLineView_ma10Color = 36;
        public static final int InteractiveKLineView_ma20Color = 37;
        public static final int InteractiveKLineView_ma5Color = 35;
        public static final int InteractiveKLineView_maLineSize = 34;
        public static final int InteractiveKLineView_maTextColor = 55;
        public static final int InteractiveKLineView_maTextSize = 54;
        public static final int InteractiveKLineView_macdHighlightTextColor = 47;
        public static final int InteractiveKLineView_macdLineSize = 46;
        public static final int InteractiveKLineView_macdTextColor = 61;
        public static final int InteractiveKLineView_macdTextSize = 60;
        public static final int InteractiveKLineView_markerBorderColor = 14;
        public static final int InteractiveKLineView_markerBorderSize = 13;
        public static final int InteractiveKLineView_markerTextColor = 16;
        public static final int InteractiveKLineView_markerTextSize = 15;
        public static final int InteractiveKLineView_neutralColor = 28;
        public static final int InteractiveKLineView_portraitDefaultVisibleCount = 29;
        public static final int InteractiveKLineView_rsi1LineColor = 51;
        public static final int InteractiveKLineView_rsi2LineColor = 52;
        public static final int InteractiveKLineView_rsi3LineColor = 53;
        public static final int InteractiveKLineView_rsiLineSize = 50;
        public static final int InteractiveKLineView_rsiTextColor = 63;
        public static final int InteractiveKLineView_rsiTextSize = 62;
        public static final int InteractiveKLineView_shadowSize = 25;
        public static final int InteractiveKLineView_timeLineColor = 20;
        public static final int InteractiveKLineView_timeLineMaxCount = 21;
        public static final int InteractiveKLineView_timeLineSize = 19;
        public static final int InteractiveKLineView_xLabelColor = 2;
        public static final int InteractiveKLineView_xLabelSize = 1;
        public static final int InteractiveKLineView_xLabelViewHeight = 3;
        public static final int InteractiveKLineView_xMarkerAlign = 17;
        public static final int InteractiveKLineView_yLabelAlign = 6;
        public static final int InteractiveKLineView_yLabelColor = 5;
        public static final int InteractiveKLineView_yLabelSize = 4;
        public static final int InteractiveKLineView_yMarkerAlign = 18;
        public static final int InteractiveKLineView_zoomInTimes = 30;
        public static final int InteractiveKLineView_zoomOutTimes = 31;
        public static final int[] InteractiveKLineView = new int[] {
                2130772312,
                2130772313,
                2130772314,
                2130772315,
                2130772316,
                2130772317,
                2130772318,
                2130772319,
                2130772320,
                2130772321,
                2130772322,
                2130772323,
                2130772324,
                2130772325,
                2130772326,
                2130772327,
                2130772328,
                2130772329,
                2130772330,
                2130772331,
                2130772332,
                2130772333,
                2130772334,
                2130772335,
                2130772336,
                2130772337,
                2130772338,
                2130772339,
                2130772340,
                2130772341,
                2130772342,
                2130772343,
                2130772344,
                2130772345,
                2130772346,
                2130772347,
                2130772348,
                2130772349,
                2130772350,
                2130772351,
                2130772352,
                2130772353,
                2130772354,
                2130772355,
                2130772356,
                2130772357,
                2130772358,
                2130772359,
                2130772360,
                2130772361,
                2130772362,
                2130772363,
                2130772364,
                2130772365,
                2130772366,
                2130772367,
                2130772368,
                2130772369,
                2130772370,
                2130772371,
                2130772372,
                2130772373,
                2130772374,
                2130772375,
                2130772376,
                2130772377,
                2130772378,
                2130772379,
                2130772380,
                2130772381
        };
    }
}
