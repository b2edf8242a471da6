/*
 * Part of the stand-in server (stubs/server): the endpoints of the start and main screen (area 3) and the base every screen rests on: user info, plates, views, messages state.
 */
package stubserver;

class HomeApi {

    static void register(StubServer s) {
    }
}
