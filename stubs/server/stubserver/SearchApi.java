/*
 * Part of the stand-in server (stubs/server): the endpoints of search (area 9).
 */
package stubserver;

class SearchApi {

    static void register(StubServer s) {
    }
}
