/*
 * Part of the stand-in server (stubs/server): the endpoints of mall browsing (area 10): products, comments, consultations, businesses, cart adds.
 */
package stubserver;

class MallApi {

    static void register(StubServer s) {
    }
}
