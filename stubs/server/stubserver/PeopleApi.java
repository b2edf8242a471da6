/*
 * Part of the stand-in server (stubs/server): the endpoints of people, my dynamic, attention, collections and messages (area 7).
 */
package stubserver;

class PeopleApi {

    static void register(StubServer s) {
    }
}
