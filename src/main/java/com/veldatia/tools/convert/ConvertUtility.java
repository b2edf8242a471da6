/*
 * Provides static helpers that turn strings or arbitrary objects into numbers with a fallback,
 * format byte counts, convert dip to pixels and read a stream into text. Every integer and long
 * conversion first parses to a Double and then truncates, so all parsing rules live in StrToFloat
 * and ObjectToDouble.
 */
package com.veldatia.tools.convert;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtility {
    @SuppressWarnings("deprecation")
    public static Integer StrToInt(String string) {
        return StrToInt(string, -1);
    }
    @SuppressWarnings("deprecation")
    public static Integer StrToInt(String string, int defauleVal) {
        // Truncates toward zero after parsing a double, so "3.7" gives 3, "-2.9" gives -2, and
        // "abc" gives the default value.
        return (int) StrToFloat(string,defauleVal).doubleValue();
    }
    
    public static Integer ObjectToInt(Object object, int defauleVal) {
    	return  (int) ObjectToDouble(object,defauleVal).doubleValue();
    }
    @SuppressWarnings("deprecation")
	public static Integer ObjectToInt(Object object) {
    	return  ObjectToInt(object,-1);
    }
    @SuppressWarnings("deprecation")
    public static Long StrToLong(String string) {
        return StrToLong(string, -1);
    }
    
    @SuppressWarnings("deprecation")
    public static Long StrToLong(String string, long defauleVal) {
        return (long) StrToFloat(string,defauleVal).doubleValue();
    }
    
    @SuppressWarnings("deprecation")
    public static Long ObjectToLong(Object object, long defauleVal) {
    	return (long) ObjectToDouble(object,defauleVal).doubleValue();
    	
    }
    @SuppressWarnings("deprecation")
    public static Long ObjectToLong(Object object) {
    	return ObjectToLong(object,-1);
    }
    @SuppressWarnings("deprecation")
    public static Double StrToFloat(String string) {
        return StrToFloat(string, -1);
    }
    
    /**
     * A null input returns the default straight away; a NumberFormatException is swallowed and
     * leaves df at the default.
     */
    public static Double StrToFloat(String string, double defauleVal) {
        Double df = defauleVal;
        if (string == null) {
            return df;
        }
        try {
            df = Double.valueOf(string);
        } catch (NumberFormatException e) {
        }
        return df;
    }

    public static Double ObjectToDouble(Object object , double defauleVal) {
    	Double df = defauleVal;
        if (object == null) {
            return df;
        }
        try {
            // The object's toString is parsed, so Integer 5 becomes "5" and then 5.0. Any other
            // exception, such as one thrown from toString, also falls back to the default.
            df = Double.valueOf(object.toString());
        } catch (NumberFormatException e) {
        	e.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
		}
        return df;
    }
    
	@SuppressWarnings("deprecation")
    public static Double ObjectToDouble(Object object) {
    	return ObjectToDouble(object, -1);
    }
	
    /**
     * Uses binary units. For example, 1536 gives "1.5 KB"; 153600 gives 150.0, which is above 100,
     * so the output is "150 KB" with no decimal place.
     */
    public static String formatFileSize(long size) {  
        long kb = 1024L;
        long mb = kb * 1024L;
        long gb = mb * 1024L;
        float temp = 0f;  
        String fileSizeString = "";  
        if(size >= gb) {  
            temp = (float)size/gb;  
            fileSizeString = String.format("%.1f GB", temp);  
        } else if(size >= mb) {  
            temp = (float)size/mb;  
            fileSizeString = String.format(temp > 100 ? "%.0f MB" : "%.1f MB", temp);  
        } else if(size >= kb) {  
            temp = (float)size/kb;  
            fileSizeString = String.format(temp > 100 ? "%.0f KB" : "%.1f KB", temp);  
        } else {  
            fileSizeString = String.format("%d B", size);  
        }  
        return fileSizeString;  
    }  
    
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dipValue * scale + 0.5f);
    }
    
    /**
     * Reads one byte at a time and decodes with the platform default charset. On an IOException it
     * returns the bytes read so far. The stream is not closed here, so the caller stays
     * responsible for closing it.
     */
    public static String inputStream2String(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;  
        try {
            while ((i = is.read()) != -1) {  
                baos.write(i);  
            }
        } catch (IOException e) {
            e.printStackTrace();  
        }  
        return baos.toString();  
    }
}
