/*
 * Collects string constants for app actions: adding an @ user, recycling slides, refreshing the
 * message count, child info changes, positioning success and stop, adding and selecting addresses,
 * closing the input method, using and unusing coupons, and cart price changes. Every value is
 * distinct and shares one prefix, so no two constants collide.
 */
package com.veldatia.bamahui.config;

public class ActionManager {

    public static final String Action_AddAtUser = "com.veldatia.damon.service.addatuser";

    public static final String Action_Recycle = "com.veldatia.damon.service.RecycleSlide";

    public static final String Action_Refresh_Message_Number = "com.veldatia.damon.service.refreshmessagenumber";

    public static final String Action_Children_Info_Changed = "com.veldatia.damon.service.childreninfochanged";

    public static final String Action_Positioning_Success = "com.veldatia.damon.service.positioningsuccess";

    public static final String Action_Stop_Positioning = "com.veldatia.damon.service.stoppositioning";

    public static final String Action_Add_Receive_Address = "com.veldatia.damon.service.addreceiveaddress";

    public static final String Action_Select_Address = "com.veldatia.damon.service.selectaddress";

    public static final String Action_Close_Input_Method = "com.veldatia.damon.service.closeinputmethod";

    public final static String Action_UseCoupon = "com.veldatia.damon.service.usecoupon";

    public final static String Action_UnUseCoupon = "com.veldatia.damon.service.unusecoupon";

    public static final String Action_ShoppingCart_Price_Change = "com.veldatia.damon.service.shoppingcartpricechange";
}
