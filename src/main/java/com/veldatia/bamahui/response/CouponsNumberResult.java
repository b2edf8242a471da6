/*
 * Holds a coupon count response whose countNum is one comma-separated string. Each getter marked
 * with a view ID splits that string again and formats one part into a label: part 0 feeds both the
 * total and the unused count, part 1 the used count, and part 2 the expired count.
 */
package com.veldatia.bamahui.response;

import android.text.TextUtils;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.tools.convert.ConvertUtility;

public class CouponsNumberResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private String countNum;

    public String getCountNum() {
        return countNum;
    }

    @BindView(id = R.id.tv_coupons_name)
    public String getDisplayCountNum() {
        // countNum needs at least three comma-separated parts, or later indexes go out of bounds.
        // For example, "3,1,2" yields 优惠券(3), 未使用(3), 已使用(1) and 已过期(2).
        String[] numbers = TextUtils.split(countNum, ",");
        // Only this label parses its part, with 0 as the fallback. A non-numeric first part gives
        // 优惠券(0), while the other getters insert the raw text.
        int allNumber = ConvertUtility.StrToInt(numbers[0], 0);
        return String.format("优惠券(%d)", allNumber);
    }

    @BindView(id = R.id.btn_unused)
    public String getUnUseNum() {
        String[] numbers = TextUtils.split(countNum, ",");
        return String.format("未使用(%s)", numbers[0]);
    }

    @BindView(id = R.id.btn_overtime)
    public String getOutDateNum() {
        String[] numbers = TextUtils.split(countNum, ",");
        return String.format("已过期(%s)", numbers[2]);
    }

    @BindView(id = R.id.btn_used)
    public String getUsedNum() {
        String[] numbers = TextUtils.split(countNum, ",");
        return String.format("已使用(%s)", numbers[1]);
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }
}
