/*
 * Groups helpers that depend on the application's resources (dimension lookup and dp/px conversion
 * through display density) with plain Java helpers: byte and char stream copying, min and max over
 * part of a Number array, decimal and percent formatting, URL encoding, blank checks and amount
 * formatting in 万, 亿 or 千亿 units. Amount strings flow from formatFixed to formatWithUnit to
 * divideFormat, with the unit chosen from the count of integer digits. The resources are read from
 * the application instance in the static block, so the class must not be loaded before that
 * instance exists. The stream helpers never close their streams.
 */
package com.zenverex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.garsanex.mobile.WfatcApplication;
import com.garsanex.mobile.WfatcConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 文本操作工具类<br>
 * 1. 提供常用的一些文本转换、检查、读写操作方法<br>
 * 2. 包含Android Dimension和Text相关的操作方法<br>
 * 
 */
public class TextUtils {

    public static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
    private static final int bufferSize=1024*4;
    /**
     * Uppercase nibble lookup used by urlEncode, so escapes come out as %2F rather than %2f.
     */
    private static final String hexDigits="0123456789ABCDEF";
    static Resources resources=null;

    public static final DecimalFormat
                    integerFormat=new DecimalFormat("#0"),
                    oneDecimalFormat=new DecimalFormat("#0.0"),
                    twoDecimalFormat=new DecimalFormat("#0.00"),
                    threeDecimalFormat=new DecimalFormat("#0.000");
    
    static{
        resources=WfatcApplication.getInstance().getResources();
    }

    /**
     * 获取Dimension值
     * 
     * @param id 资源Id
     * @return float 返回尺寸值
     */
    public static float getDimension(int id){
        return resources.getDimension(id);
    }

    public static int dpToPx(float dp){
        // Adds 0.5 before the int cast to round to the nearest pixel: at density 2.0, 10.3 dp
        // gives 20.6+0.5=21.1, so 21.
        return (int)(dp*resources.getDisplayMetrics().density+0.5f);
    }

    /**
     * 实现 Java copyStream 方法<br>
     * 复制字节数超过int范围时返回-1
     */
    public static int copyStream(InputStream input,OutputStream output) throws IOException{
        long count=0;
        byte[] buffer=new byte[bufferSize];
        int n=0;
        // Reads until the stream reports end of input with -1; the output is neither flushed nor
        // closed here.
        while(-1!=(n=input.read(buffer))){
            output.write(buffer,0,n);
            count+=n;
        }
        // The count is kept as long so this check can see totals past Integer.MAX_VALUE; the copy
        // has already finished when -1 is returned.
        if(count>Integer.MAX_VALUE){
            return -1;
        }
        return (int)count;
    }

    /**
     * 实现 Java copyChars 方法<br>
     * 复制字符数超过int范围时返回-1
     */
    public static int copyChars(Reader input,Writer output) throws IOException{
        long count=0;
        char[] buffer=new char[bufferSize];
        int n=0;
        while(-1!=(n=input.read(buffer))){
            output.write(buffer,0,n);
            count+=n;
        }
        if(count>Integer.MAX_VALUE){
            return -1;
        }
        return (int)count;
    }

    /**
     * 取Numbers最小值
     * 
     * @param values 需要计算的数组
     * @param offset 从第几个开始取值
     * @param num 一共需要取多少个
     * @return 数组指定范围中的最小值，如果指定范围无效，则返回参数中的默认值
     */
    public static <T extends Number> T findMin(T[] values,int offset,int num,T defaultv){
        T mv=defaultv;
        if(values!=null){
            // offset must not be negative, since values[offset] is read without a lower-bound
            // check. A range running past the end is clipped: length 5, offset 3, num 10 gives
            // max=2, so only values[3] and values[4] are compared.
            if(offset<values.length&&num>=1){
                int max=num;
                if(offset+num>values.length){
                    max=values.length-offset;
                }
                mv=values[offset];
                for(int i=1;i<max;i++){
                    T iv=values[offset+i];
                    // Both values go through BigDecimal via toString, so mixed Number types
                    // compare by decimal value; a Double NaN or infinity makes this throw
                    // NumberFormatException.
                    BigDecimal n1=new BigDecimal(iv.toString());
                    BigDecimal n2=new BigDecimal(mv.toString());
                    boolean bRet=(n1.compareTo(n2)>=0);// nv>=minv
                    // An equal value skips the assignment, so ties keep the earlier element.
                    if(bRet){
                        continue;
                    }
                    mv=iv;
                }
            }
        }
        return mv;
    }

    /**
     * 取Numbers最大值
     * 
     * @param values 需要计算的数组
     * @param offset 从第几个开始取值
     * @param num 一共需要取多少个
     * @return 数组指定范围中的最大值，如果指定范围无效，则返回参数中的默认值
     */
    public static <T extends Number> T findMax(T[] values,int offset,int num,T defaultv){
        T mv=defaultv;
        if(values!=null){
            if(offset<values.length&&num>=1){
                int max=num;
                if(offset+num>values.length){
                    max=values.length-offset;
                }
                mv=values[offset];
                for(int i=1;i<max;i++){
                    T iv=values[offset+i];
                    BigDecimal n1=new BigDecimal(iv.toString());
                    BigDecimal n2=new BigDecimal(mv.toString());
                    // Same clipping and BigDecimal comparison as findMin; ties again keep the
                    // earlier element.
                    boolean bRet=(n1.compareTo(n2)<=0);// nv<=maxv
                    if(bRet){
                        continue;
                    }
                    mv=iv;
                }
            }
        }
        return mv;
    }

    private static final DecimalFormat percentFormat=new DecimalFormat("0.00");

    /**
     * 百分比格式化
     * 
     * @param d
     * @return 保留两位小数，转化为%形式
     */
    public static String formatPercent(double d){
        // The argument is already a percentage: 12.5 becomes "12.50%", with DecimalFormat's
        // default half-even rounding.
        return percentFormat.format(d)+"%";
    }

    /**
     * 除法
     * 
     * @param dividend 被除数
     * @param scale 保留小数点位数
     * @param divisor 除数
     * @return 如果除数为 0 或 scale 小于 0，则返回"0.00"，否则返回``scale''精度的运算结果
     */
    public static String divideToString(double dividend,int scale,double divisor){
        // Both invalid cases return "0.00" whatever scale is.
        if(divisor==0)return "0.00";
        if(scale<0)return "0.00";
        // new BigDecimal(double) takes the exact binary value of each operand, then divides with
        // half-up rounding; for example 7, 2, 3 gives "2.33".
        return new BigDecimal(dividend).divide(new BigDecimal(divisor),scale,RoundingMode.HALF_UP).toString();
    }

    /**
     * 按数值大小加单位（万、亿）格式化
     * 
     * @param value
     * @param rate 大于0时先乘以该倍数
     */
    public static String formatAmount(double value,long rate){
        String outValue="";
        if(rate>0)value=value*rate;
        if(value==0.0){
            outValue="0";
        }else{
            outValue=value+"";
            // Thresholds are strict: 250000000 gives "2.50亿", 123456 gives "12万", and 100000
            // itself falls to the plain branch as "100000". Negative values always take the plain
            // branch, so -500000 prints "-500000".
            if(value>100000000){
                outValue=divideToString(value,2,100000000.0)+"亿";
            }else if(value>100000){
                outValue=divideToString(value,0,10000.0)+"万";
            }else{
                outValue=divideToString(value,0,1.0d);
            }
        }
        return outValue;
    }

    /**
     * 根据char set读取Stream（简化方法）<br>
     * 本方法不关闭InputStream<br>
     */
    public static String readStreamToString(InputStream in,String charset) throws IOException{
        StringWriter out=new StringWriter();
        readToWriterWithCharset(in,out,charset);
        return out.toString();
    }

    /**
     * UrlEncode方法
     */
    public static String urlEncode(String str){
        // str must not be null; the builder gets spare room because escaped characters lengthen
        // the output.
        StringBuilder sb=new StringBuilder(str.length()+16);
        for(int index=0;index<str.length();index++){
            char c=str.charAt(index);
            // Letters, digits and ". - * _" pass through unchanged and every other char, space
            // included, is percent-encoded, so "a b" gives "a%20b" under an ASCII-compatible
            // default charset.
            if(c>='a'&&c<='z'||c>='A'&&c<='Z'||c>='0'&&c<='9'||".-*_".indexOf(c)>-1){
                sb.append(c);
            }else{
                // getBytes uses the platform default charset, so the percent bytes are UTF-8 only
                // where that is the default; a surrogate pair is encoded together as one code
                // point.
                int end=index+1;
                if(Character.isHighSurrogate(c)&&end<str.length()&&Character.isLowSurrogate(str.charAt(end)))end++;
                byte[] utf8s=str.substring(index,end).getBytes();
                // Moves index to the last char consumed, so the loop's increment steps past a low
                // surrogate already encoded.
                index=end-1;
                for(int j=0;j<utf8s.length;j++){
                    sb.append('%');
                    sb.append(hexDigits.charAt((utf8s[j]&0xf0)>>4));
                    sb.append(hexDigits.charAt((utf8s[j]&0xf)));
                }
            }
        }
        String d=sb.toString();
        return d;
    }

    /**
     * 科学计数法的数据先转为8位小数，再加单位格式化
     */
    public static String formatFixed(String value,int decimalNumber){
        // Either case of the exponent marker triggers a plain 8-decimal rewrite: "1.5E9" becomes
        // "1500000000.00000000", which has 10 integer digits and so, with 2 decimals, ends as
        // "15.00亿".
        if((value.contains("E"))||(value.contains("e"))){
            value=""+new DecimalFormat("0.00000000").format(new BigDecimal(value));
        }
        return formatWithUnit(value,decimalNumber,true);
    }

    /**
     * 对传入数据进行除法运算，返回可转化为double类型数据。
     * 
     * @param decimalNumber 除法运算需要保留的小数位数
     */
    public static String divideFormat(String value,int decimalNumber,long rate){
        // Throws NumberFormatException on an unparsable value; String.format uses the default
        // locale and rounds half-up, so "123456", 2, 10000 gives "12.35".
        double _value=Double.parseDouble(value)/rate;
        return String.format("%."+decimalNumber+"f",_value);
    }

    /**
     * 对数据进行加单位（万、亿）的操作
     * 
     * @param decimalNumber 除法操作保留小数位数
     */
    public static String formatWithUnit(String value,int decimalNumber,boolean isAddUnit){
        if(value.endsWith("-")){
            // Strings ending in "-", such as a dash placeholder, are returned unchanged.
            return value;
        }
        String unit="";
        long rate=1;
        // The unit depends on the characters before the first '.', a leading minus sign included:
        // up to 4 stays plain, 5 to 8 uses 万, 9 to 11 uses 亿, 12 or more uses 千亿. For example
        // "123456789.5" has 9, so with 2 decimals it becomes "1.23亿".
        long idx=value.indexOf(".");
        if(idx<0){
            idx=value.length();
        }
        if(idx<5){
            rate=1;// value
        }else if(idx<9){
            rate=10000;// 万
            unit="万";
        }else if(idx<12){
            rate=100000000;// 亿
            unit="亿";
        }else{
            rate=100000000000L;// 千亿
            unit="千亿";
        }
        value=divideFormat(value,decimalNumber,rate);
        if(isAddUnit){
            value+=unit;
        }
        return value;
    }

    public static DecimalFormat getPercentFormat(){
        // Returns the shared instance, so a caller that changes its pattern also changes
        // formatPercent's output.
        return percentFormat;
    }

    /**
     * 读取Stream到Writer（简化方法）<br>
     * 本方法不关闭InputStream<br>
     */
    public static void readToWriter(InputStream in,Writer out) throws IOException{
        // Decodes with the platform default charset.
        copyChars(new InputStreamReader(in),out);
    }

    /**
     * 读取Stream到Writer（简化方法），按指定字符集解码，字符集为null时使用默认字符集<br>
     * 本方法不关闭InputStream<br>
     */
    public static void readToWriterWithCharset(InputStream in,Writer out,String charset) throws IOException{
        if(charset==null){
            readToWriter(in,out);
        }else{
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException.
            copyChars(new InputStreamReader(in,charset),out);
        }
    }

    public static boolean allZero(float a,float b,float c,float d){
        // Non-short-circuit | evaluates all four tests; NaN counts as non-zero and -0.0 as zero.
        return !((a!=0)|(b!=0)|(c!=0)|(d!=0));
    }

    /**
     * 判断是否WFAC客户端Intent
     */
    public static boolean isWfatcIntent(Intent intent){
        if(intent!=null){
            Uri uri=intent.getData();
            // The scheme must equal "wfatc" exactly, in lower case; an intent without data gives
            // false.
            return (uri!=null)&&("wfatc".equals(uri.getScheme()));
        }
        return false;
    }

    /**
     * 检查字符串中是否有空白<br>
     * 如果输入为空，或其中有null或空白字符串，则返回true<br>
     */
    public static boolean isAllBlank(String... strs){
        boolean blank=true;
        if(strs!=null&&strs.length!=0){
            for(String s:strs){
                // trim strips only chars up to U+0020, so a string holding only other whitespace,
                // such as an ideographic space, is not blank; the loop returns at the first blank
                // entry.
                blank=(s==null)||(s.trim().length()==0);
                if(blank)return blank;
            }
            blank=false;
        }
        return blank;
    }

    public static int PXToDP(float pxValue){
        final float scale=resources.getDisplayMetrics().density;
        // Inverse of dpToPx with the same rounding: 100 px at density 3.0 gives 33.33+0.5, so 33.
        return (int)(pxValue/scale+0.5f);
    }

    public static int PXToDP(Context context,float pxValue){
        // Reads density from the given context instead of the static resources.
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int)(pxValue/scale+0.5f);
    }

    /**
     * 统计字符串中的空白个数<br>
     * null或只含空格的字符串视为空白<br>
     */
    public static int countBlank(String... strs){
        int count=0;
        // A null or empty array counts 0; blankness uses the same trim rule as isAllBlank.
        if(strs!=null&&strs.length!=0){
            for(String s:strs){
                boolean blank=(s==null)||(s.trim().length()==0);
                if(blank){
                    count++;
                }
            }
        }
        return count;
    }

    public static long copyStreamCount(InputStream input,OutputStream output) throws IOException{
        long count=0;
        byte[] buffer=new byte[4096];
        int n=0;
        while(-1!=(n=input.read(buffer))){
            output.write(buffer,0,n);
            count+=n;
        }
        // Unlike copyStream, returns the full long count and never -1.
        return count;
    }

    public static long copyCharsCount(Reader input,Writer output) throws IOException{
        long count=0;
        char[] buffer=new char[4096];
        int n=0;
        while(-1!=(n=input.read(buffer))){
            output.write(buffer,0,n);
            count+=n;
        }
        return count;
    }

    public static int compareResultColor(float f1,float f2){
        // Colors come from WfatcConstants rather than ColorUtils; a NaN argument fails both tests
        // and yields the fall color.
        return f1==f2?WfatcConstants.QUOTE_DRAW_COLOR:f1>f2?WfatcConstants.QUOTE_RISE_COLOR:WfatcConstants.QUOTE_FALL_COLOR;
    }

    public static int dpToPxWithContext(Context context,float dp){
        // Same rounding as dpToPx but with the given context's density.
        return (int)(dp*context.getResources().getDisplayMetrics().density+0.5f);
    }
}
