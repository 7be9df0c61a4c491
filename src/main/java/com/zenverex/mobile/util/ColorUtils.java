/*
 * Maps numeric comparisons, order-book volume sums and percent strings to ARGB colors for rise,
 * fall and flat display, using the color fields declared here. A static block loads the
 * application's resources once, and getColor and the detail text color depend on them, so the
 * class must not be loaded before the application instance can supply its resources. A flat result
 * gives white in every chooser except compareColorWithZero, which can give black.
 */
package com.zenverex.mobile.util;

import android.content.res.Resources;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.network.cache.StockRealTimeData;

/**
 * Android Color工具类
 * 
 */
public class ColorUtils {

    public static final int 
                    colorWhite=0xffffffff,
                    colorDarkGray=0xff373737,
                    colorBlack=0xff000000,
                    colorOpaqueBlack=0xff000000,
                    colorRise=0xffff1717,
                    colorFall=0xff17e100,
                    colorWhiteText=0xffffffff,
                    colorYellow=0xfff2e400,
                    colorBlackBorder=0xff000000,
                    colorBlue=0xff0042ff;
    /**
     * Unlike the final constants above, the fields from here on can be reassigned at run time, so
     * readers see whatever value was last stored.
     */
    public static int colorGrey=0xff737e85;
    public static int colorHalfWhite=0x75000000;
    public static int colorWhiteBackground=0xffffffff;
    public static int colorLightGray=0xffedd927;
    public static int colorMidGray=0xff5d8ba5;
    public static int colorSilver=0xffc20a0b;
    public static int colorSlate=0xff097c25;
    public static int colorBlackBackground=0xff000000;
    public static int colorDarkBlue=0xff00213f;
    public static int colorHalfWhiteBackground=0x75000000;
    public static int colorNavy=0xff132155;
    public static int detailTextColor=0xff1f518a;
    public static int colorWhiteHighlight=0xffffffff;
    public static int colorDarkGrayBackground=0xff333333;
    public static int colorWhiteIcon=0xffffffff;
    public static int colorYellowLight=0xfff2e400;
    public static int[] gradientColors=new int[]{0xfff00000,0xff109a01};
    public static int colorTranslucentRed=0xbb000000;
    public static int colorStrokeGray=0xff91a5c6;
    public static int detailTextColorDefault=0xff1f518a;
    public static int colorTealAccent=0xff132155;
    public static final int[] chartColors=new int[]{0xffffff00,0xff00ff00,0xff008aff};
    public static final int[] lineColors=new int[]{0xffffff00,0xff00ff00,0xff008aff};
    public static int colorBlackHint=0xff000000;
    public static int colorTealDark=0xff333333;
    
    static Resources resources=null;
    static{
        resources=WfatcApplication.getInstance().getResources();
        // Both detail text fields take the resource color, replacing their literal initializers
        // above.
        detailTextColorDefault=detailTextColor=resources.getColor(R.color.colligate_detail_text_color);
    }

    /**
     * 比较两个值的大小，为了满足"值正色升、值负色降"的视觉需求，给出字号颜色
     */
    public static int compareColor(float f1,float f2){
        int retColor=colorWhite;
        // A zero first value is flat whatever f2 is: compareColor(0, -3) gives white, not rise;
        // -0.0 also matches here.
        if(f1==0)return retColor;
        // Float.compare orders NaN above every number, so compareColor(NaN, 1) returns the rise
        // color.
        int t=Float.compare(f1,f2);
        if(t>0){
            retColor=colorRise;
        }else{
            if(t==0){
                return colorWhite;
            }else{
                retColor=colorFall;
            }
        }
        return retColor;
    }

    /**
     * 比较两个值的大小，为了满足"值正色升、值负色降"的视觉需求，给出字号颜色
     */
    public static int compareColorWithZero(float f,float min,boolean matchZero){
        int retColor=colorWhite;
        // matchZero picks white or black for both flat cases, a zero f and an f equal to min; for
        // example (0, 5, false) gives black even though 0 is below 5.
        if(f==0){
            return matchZero?colorWhite:colorBlack;
        }else{
            int t=Float.compare(f,min);
            if(t>0){
                retColor=colorRise;
            }else{
                if(t==0){
                    return matchZero?colorWhite:colorBlack;
                }else{
                    retColor=colorFall;
                }
            }
        }
        return retColor;
    }

    public static int getColor(int id){
        return resources.getColor(id);
    }

    /**
     * 前五个值之和减去后五个值之和，按差值正负给出颜色
     */
    public static int sumDiffColor(int f1,int f2,int f3,int f4,int f5,int f6,int f7,int f8,int f9,int f10){
        // Example: 100+10+10+10+10=140 against 50+20+20+20+20=130 leaves a difference of 10, so
        // the rise color.
        int diff=f1+f2+f3+f4+f5-(f6+f7+f8+f9+f10);
        if(diff==0)return colorWhite;
        return diff>0?colorRise:colorFall;
    }

    public static int colorOfItem(StockRealTimeData data){
        // Bid total and bid volumes 1 to 4 form the first five terms and ask total and ask volumes
        // 1 to 4 the last five; each getter result is cast to int, dropping any fraction, before
        // summing.
        return sumDiffColor((int)data.getBidTotal(),(int)data.getBidVolume1(),(int)data.getBidVolume2(),(int)data.getBidVolume3(),(int)data.getBidVolume4(),(int)data.getAskTotal(),(int)data.getAskVolume1(),(int)data
                .getAskVolume2(),(int)data.getAskVolume3(),(int)data.getAskVolume4());
    }

    public static int colorOfPercent(String percent){
        float p=0.00f;
        if(percent!=null){
            // Only one trailing percent sign is removed, so "+1.5%" parses as 1.5 and gives the
            // rise color.
            if(percent.endsWith("%")){
                percent=percent.substring(0,percent.length()-1);
            }
            try{
                // An unparsable string leaves p at 0, so input such as "--" comes out white, as
                // null does.
                p=Float.parseFloat(percent);
            }catch(Exception e){
            }
        }
        return p==0?colorWhite:(p>0?colorRise:colorFall);
    }
}
