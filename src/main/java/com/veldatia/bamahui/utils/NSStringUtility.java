/*
 * Formats prices and addresses for display and builds spannable text for TextViews. The price
 * helpers round half-up to two decimals with BigDecimal and print with String.format.
 * formatPriceStyle restyles a TextView's existing price text so the decimal part is smaller.
 * createSpannableString draws a styled TextView into a bitmap through convertViewToBitmap and
 * shows it as an ImageSpan over a four-character placeholder. paddingNumberContent then appends a
 * title after it.
 */
package com.veldatia.bamahui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.tools.convert.ConvertUtility;
import com.veldatia.tools.image.ImageUtility;
import com.veldatia.tools.string.StringUtility;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NSStringUtility extends StringUtility{

    /**
     * 格式化显示，保留两位小数
     *
     * @param amount
     * @return
     */
    public static String formatPrice(String amount) {
        // The string is parsed via ConvertUtility.StrToFloat with 0.0 as the fallback argument,
        // then rounded. It is printed with exactly two decimals in the default locale, so "3"
        // becomes "3.00".
        return String.format("%.2f",
                roundPrice(ConvertUtility.StrToFloat(amount, 0.0).doubleValue()));
    }

    public static String removeRedundantPrice(String price) {
        // Only strings with a dot after the first character are trimmed. "100" keeps its zeros,
        // "12.500" becomes "12.5", and "12.0" loses the zero and then the dot, giving "12". A null
        // price throws.
        if (price.indexOf(".") > 0) {
            // 去掉多余的0
            price = price.replaceAll("0+?$", "");
            // 如最后一位是.则去掉
            price = price.replaceAll("[.]$", "");
        }
        return price;

    }

    public static double roundPrice(double price) {
        // new BigDecimal(double) holds the double's exact binary value, so 1.005, stored as
        // 1.00499..., rounds to 1.0.
        BigDecimal b = new BigDecimal(price);
        double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f;
    }

    public static String formatDisplayPrice(double price) {
        // The value is rounded here and again inside formatPrice after the round trip through a
        // string.
        return NSStringUtility.formatPrice(String.valueOf(roundPrice(price)));
    }

    /**
     * 切割字符串
     * @param stringList
     * @return
     */
    public static List<String> parseStringList(String stringList){
        List<String> list_all = new ArrayList<String>();
        // TextUtils.split returns an empty array for an empty string and keeps trailing empty
        // items, so "a,b," gives "a", "b" and "".
        String [] items = TextUtils.split(stringList, ",");
        for(int i = 0;i<items.length;i++){
            list_all.add(items[i]);
        }
        return list_all;
    }

    public static void paddingNumberContent(Context context,TextView tv_content,String readCount,String title){
        tv_content.setText(createSpannableString(context,new StringBuilder().append(readCount).toString()));
        tv_content.append("  "+title);
    }

    public static SpannableString createSpannableString(Context context,String numberText){
        // This TextView is only drawn, never shown; its colour, padding, two-em minimum width and
        // rounded background are baked into the bitmap.
        TextView tv_content = new TextView(context);
        tv_content.setText(numberText);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setTextColor(context.getResources().getColor(R.color.text_color_orange));
        tv_content.setMinEms(2);
        tv_content.setPadding(5, 1, 5, 1);
        tv_content.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius20);

        Bitmap b = convertViewToBitmap(tv_content);
        ImageSpan imgSpan = new ImageSpan(context, b);
        // The span covers all four placeholder characters (0 to 4), so only the image shows. The
        // span end must match the placeholder length.
        SpannableString spanString = new SpannableString("数量显示");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    public static SpannableString createEditSpannableString(Context context){
        Bitmap bitmap = ImageUtility.drawableTobitmap(context.getResources().getDrawable(R.drawable.ic_new_add_answer));
        ImageSpan imgSpan = new ImageSpan(context, bitmap);
        SpannableString spanString = new SpannableString("数量显示");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED lets the view take its natural content size. Without measure and layout it
        // would have zero width and height, leaving nothing to draw into the cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    //获取文章内容中@的ID
    public static String getAtUserIDListFromArticleContent(String content){
        String atUserIDList = "";
        Pattern p = Pattern.compile("objc://[0-9]*");
        Matcher m = p.matcher(content);
        while(m.find()){
            String atID = m.group();
            atID = atID.replace("objc://", "");
            atUserIDList += atID + ",";
        }
        return removeLastChar(atUserIDList);
    }

    /**
     * 给价格设置样式，小数位变小
     * @param view {@link TextView}
     */
    public static void formatPriceStyle(TextView view) {
        String amount = view.getText().toString();
        // The text size in pixels is rounded to a whole number because AbsoluteSizeSpan takes an
        // int pixel size, as is the small size read from dimens.
        int bigsize = Integer.parseInt(new DecimalFormat("0").format(view.getTextSize()));
        int smallsize = view.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_small);
        if (!TextUtils.isEmpty(amount) && amount.contains(".")) {
            String[] strs = amount.split("\\.");
            // Only text with exactly one dot and digits after it is restyled. For "12.50",
            // characters 0 to 2 keep the full size and ".50" gets the small size. "12." splits
            // into a single part and is left unchanged.
            if (strs != null && strs.length == 2) {
                Spannable wordtoSpan = new SpannableString(amount);

                wordtoSpan.setSpan(new AbsoluteSizeSpan(bigsize), 0, strs[0].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new AbsoluteSizeSpan(smallsize), strs[0].length(),
                        amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                view.setText(wordtoSpan);
            }
        }
    }

    /**
     * 根据获取到的省，市，区来判断显示的地址
     * 北京，上海，天津，重庆只显示市和区，其他显示省市区
     * @return
     */
    public static String getDisplayAddressName(String province, String city,
                                               String area) {
        String displayAddressName = "";
        // Any empty part yields "". For the four municipalities the province is dropped; otherwise
        // 省 is inserted between province and city.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(area)) {
            if (TextUtils.equals(province, "北京") || TextUtils.equals(province, "上海")
                    || TextUtils.equals(province, "重庆") || TextUtils.equals(province, "天津")) {
                displayAddressName = TextUtils.concat(city, area).toString();
            } else {
                displayAddressName = TextUtils.concat(province, "省", city, area).toString();
            }
        }
        return displayAddressName;
    }
}
