/*
 * Turns a numeric order state into calls on a listener that name the action controls to show for
 * the list item at viewPosition.
 */
package com.veldatia.bamahui.manager;

public class OrderStateManager {

    /**
     * A null listener does nothing. State 1 shows pay and cancel, 3 shows confirm receipt, and 4
     * shows delete and comment. States 5, 6, 11, 12 and 20 show delete only, and any other state,
     * such as 2, calls nothing. The listener has no hide callbacks, so resetting reused views is
     * left to the caller.
     */
    public static void analyzeState(int orderState, OrderStateListener orderStateListener, int viewPosition) {
        if (orderStateListener != null) {
            switch (orderState) {
                case 1:
                    orderStateListener.showPayOrder(viewPosition);
                    orderStateListener.showCancelOrder(viewPosition);
                    break;
                case 3:
                    orderStateListener.showConfirmReceipt(viewPosition);
                    break;
                case 4:
                    orderStateListener.showDeleteOrder(viewPosition);
                    orderStateListener.showComment(viewPosition);
                    break;
                case 5:
                case 6:
                case 11:
                case 12:
                case 20:
                    orderStateListener.showDeleteOrder(viewPosition);
                    break;
            }
        }
    }

    public interface OrderStateListener {
        void showPayOrder(int viewPosition);

        void showCancelOrder(int viewPosition);

        void showConfirmReceipt(int viewPosition);

        void showDeleteOrder(int viewPosition);

        void showComment(int viewPosition);
    }
}
