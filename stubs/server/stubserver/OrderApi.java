/*
 * Part of the stand-in server (stubs/server): the endpoints of cart, orders, addresses, payment, wallet, coupons and rebates (area 11).
 */
package stubserver;

class OrderApi {

    static void register(StubServer s) {
    }
}
